/*
 * Forwards a DatePicker date change to the static onDateChanged of either CalendarSelectorDialog
 * or DatePickerDialog, passing year, month and day unchanged. The dialog is held as a plain
 * DialogFragment and cast only when the date changes.
 */
package com.zendatro.nexring.ui.calendar;

import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.zendatro.nexring.ui.personal.DatePickerDialog;

public final class CalendarDatePickerChangeDispatcher implements DatePicker.OnDateChangedListener {
    public final int dispatchId;
    public final DialogFragment dialogFragment;

    public CalendarDatePickerChangeDispatcher(DialogFragment dialogFragment, int dispatchId) {
        this.dispatchId = dispatchId;
        this.dialogFragment = dialogFragment;
    }

    @Override // android.widget.DatePicker.OnDateChangedListener
    public final void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        int id = this.dispatchId;
        DialogFragment dialogFragment = this.dialogFragment;
        // Id 0 needs a CalendarSelectorDialog and any other id a DatePickerDialog; a mismatched
        // dialog fails the cast on the first change.
        switch (id) {
            case 0:
                CalendarSelectorDialog.onDateChanged((CalendarSelectorDialog) dialogFragment, datePicker, year, monthOfYear, dayOfMonth);
                return;
            default:
                DatePickerDialog.onDateChanged((DatePickerDialog) dialogFragment, datePicker, year, monthOfYear, dayOfMonth);
                return;
        }
    }
}
