/*
 * Turns a click on one of the calendar popup's two arrow buttons into a month roll on the popup's
 * adapter.
 */
package com.zendatro.nexring.ui.calendar;

import android.view.View;

public final class CalendarPopupClickDispatcher implements View.OnClickListener {
    public final int dispatchId;
    public final CalendarSelectPopupWindow window;

    public CalendarPopupClickDispatcher(CalendarSelectPopupWindow calendarSelectPopupWindow, int dispatchId) {
        this.dispatchId = dispatchId;
        this.window = calendarSelectPopupWindow;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.dispatchId;
        CalendarSelectPopupWindow calendarSelectPopupWindow = this.window;
        // Id 0 is the forward arrow and moves to the next month. Any other id, such as the 1 the
        // back arrow uses, moves to the previous month.
        switch (i) {
            case 0:
                CalendarSelectPopupWindow.onGoAheadClick(calendarSelectPopupWindow, view);
                return;
            default:
                CalendarSelectPopupWindow.onGoBackClick(calendarSelectPopupWindow, view);
                return;
        }
    }
}
