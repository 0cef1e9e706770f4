/*
 * Builds a CalendarSelectorDialog, optionally seeds it with a starting calendar, attaches the
 * change callback and shows it through the activity's support fragment manager.
 */
package com.zendatro.nexring.ui.calendar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zendatro.nexring.util.UtilsKt;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CalendarSelectorDialogKt {
    public static final void showCalendarSelectorDialog(AppCompatActivity appCompatActivity, Calendar calendar, Function1<? super Calendar, Unit> onCalendarChanged) {
        CalendarSelectorDialog calendarSelectorDialog = new CalendarSelectorDialog();
        // With a null calendar, no arguments bundle is set at all.
        if (calendar != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("selected_cal", calendar);
            calendarSelectorDialog.setArguments(bundle);
        }
        // The callback is set on the instance, not put in the arguments bundle.
        calendarSelectorDialog.setOnCalendarChangeCb(onCalendarChanged);
        FragmentManager supportFragmentManager = appCompatActivity.getSupportFragmentManager();
        UtilsKt.showDialog(calendarSelectorDialog, supportFragmentManager);
    }
}
