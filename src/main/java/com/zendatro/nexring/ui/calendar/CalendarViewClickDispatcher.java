/*
 * Sends a click to one of two places: a CalendarAdapter, to select the cell at a stored index, or
 * SettingsActivityKt's general settings handler, with a view target and that index.
 */
package com.zendatro.nexring.ui.calendar;

import android.view.View;

import com.zendatro.nexring.ui.settings.SettingsActivityKt;

public final class CalendarViewClickDispatcher implements View.OnClickListener {
    public final int dispatchId;
    public final Object target;
    public final int index;

    public CalendarViewClickDispatcher(int index, int dispatchId, Object target) {
        this.dispatchId = dispatchId;
        this.target = target;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.dispatchId;
        int index = this.index;
        Object obj = this.target;
        // Id 0 needs a CalendarAdapter target and any other id a View; the cast fails otherwise.
        switch (id) {
            case 0:
                ((CalendarAdapter) obj).changeSelectedDate(index);
                return;
            default:
                SettingsActivityKt.onGeneralSettingsClick((View) obj, index, view);
                return;
        }
    }
}
