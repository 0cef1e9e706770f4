/*
 * Shows a month calendar in a full-width popup dropped below an anchor view and reports the day
 * the user picks. The constructor inflates the binding, wires both arrow buttons through
 * CalendarPopupClickDispatcher and gives a CalendarAdapter to the RecyclerView. The adapter gets
 * this popup as its OnCalendarChangedListener, so month changes come back to update the title and
 * arrows. A date choice comes back to run the callback and close the popup. Dismiss clears the
 * binding, so any later listener call that reads it throws.
 */
package com.zendatro.nexring.ui.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.PopupWindowCalendarSelectorBinding;
import com.zendatro.nexring.util.UtilsKt;

import java.util.Calendar;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CalendarSelectPopupWindow extends PopupWindow implements OnCalendarChangedListener {

    /**
     * Non-null from construction until dismiss; read it through getBinding.
     */
    private PopupWindowCalendarSelectorBinding _binding;
    private final View anchor;
    private final CalendarAdapter adapter;
    private final Context context;
    private final String dateFormat;
    /**
     * May be null; then picking a date neither reports it nor closes the popup.
     */
    private final Function1<? super Calendar, Unit> cb;

    public CalendarSelectPopupWindow(View view, Calendar calendar, Function1<? super Calendar, Unit> onCalendarSelected) {
        super();
        this.anchor = view;
        this.cb = onCalendarSelected;
        Context context = view.getContext();
        this.context = context;
        String string = context.getString(R.string.date_format_ym);
        this.dateFormat = string;
        this.adapter = new CalendarAdapter(context, calendar, this);
        this._binding = PopupWindowCalendarSelectorBinding.inflate(LayoutInflater.from(this.context), null, false);
        setContentView(getBinding().getRoot());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupWindowAnimationStyle);
        setFocusable(true);
        setOutsideTouchable(false);
        PopupWindowCalendarSelectorBinding binding = getBinding();
        binding.btnGoAhead.setOnClickListener(new CalendarPopupClickDispatcher(this, 0));
        binding.btnGoBack.setOnClickListener(new CalendarPopupClickDispatcher(this, 1));
        RecyclerView recyclerView = binding.rv;
        // With no item animator, cells redraw without change animations when the month or
        // selection changes.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(this.adapter);
    }

    public static void onGoBackClick(CalendarSelectPopupWindow window, View view) {
        rollPreviousMonth(window, view);
    }

    public static void onGoAheadClick(CalendarSelectPopupWindow window, View view) {
        rollNextMonth(window, view);
    }

    private final PopupWindowCalendarSelectorBinding getBinding() {
        PopupWindowCalendarSelectorBinding popupWindowCalendarSelectorBinding = this._binding;
        // Throws NullPointerException once dismiss has cleared the binding.
        Objects.requireNonNull(popupWindowCalendarSelectorBinding);
        return popupWindowCalendarSelectorBinding;
    }

    private static final void rollNextMonth(CalendarSelectPopupWindow calendarSelectPopupWindow, View view) {
        calendarSelectPopupWindow.adapter.rollNextMonth();
    }

    private static final void rollPreviousMonth(CalendarSelectPopupWindow calendarSelectPopupWindow, View view) {
        calendarSelectPopupWindow.adapter.rollPreviousMonth();
    }

    @Override // android.widget.PopupWindow
    public void dismiss() {
        super.dismiss();
        // Cleared only after the window is gone, which releases the inflated views the binding
        // held.
        this._binding = null;
    }

    @Override // com.zendatro.nexring.ui.calendar.OnCalendarChangedListener
    public void onCalendarMonthChanged(Calendar calendar, boolean isFirstMonth, boolean isLastMonth) {
        PopupWindowCalendarSelectorBinding binding = getBinding();
        // The title shows the month's time formatted with the date_format_ym pattern, in the
        // locale UtilsKt gives for this context.
        binding.tvCalendar.setText(UtilsKt.toDateString(calendar.getTimeInMillis(), this.dateFormat, UtilsKt.getLocale(this.context)));
        // Hide the arrow that would move past the last or first month.
        // A hidden arrow is GONE, so it also gives up its layout space.
        binding.btnGoAhead.setVisibility(!isLastMonth ? View.VISIBLE : View.GONE);
        binding.btnGoBack.setVisibility(!isFirstMonth ? View.VISIBLE : View.GONE);
    }

    @Override // com.zendatro.nexring.ui.calendar.OnCalendarChangedListener
    public void onCalendarSelectedDateChanged(Calendar calendar) {
        Function1<? super Calendar, Unit> cb = this.cb;
        if (cb != null) {
            cb.invoke(calendar);
            // Dismiss comes after the callback, so the callback runs while the popup is still
            // open.
            dismiss();
        }
    }

    /**
     * Must be called before dismiss, because the adapter's callbacks need the binding.
     */
    public final void show() {
        showAsDropDown(this.anchor);
        this.adapter.load();
    }
}
