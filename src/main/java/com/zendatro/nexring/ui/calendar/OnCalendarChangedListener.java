/*
 * Lets a calendar source report date picks and month changes, along with flags marking the first
 * and last month.
 */
package com.zendatro.nexring.ui.calendar;

import java.util.Calendar;

public interface OnCalendarChangedListener {
    void onCalendarMonthChanged(Calendar calendar, boolean isFirstMonth, boolean isLastMonth);

    void onCalendarSelectedDateChanged(Calendar calendar);
}
