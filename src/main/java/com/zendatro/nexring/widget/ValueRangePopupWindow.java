/*
 * Popup that shows a value range and a time line for one chart point, used in builder style: build
 * it, fill it with setHrRange or setSleepStage, then place it with showAsAbove. The fill methods
 * write into a view binding inflated in the constructor. showAsAbove reads the scale field that
 * setSleepStage may change, so the fill call must come first. dismiss drops the binding, after
 * which any fill call fails in getBinding.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.PopupwindowValueRangeBinding;
import com.zendatro.nexring.util.UtilsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ValueRangePopupWindow extends PopupWindow {
    private PopupwindowValueRangeBinding _binding;
    /**
     * Divisor for the anchor height in showAsAbove; it starts at 2.58, setSleepStage sets it to
     * 4.8, and nothing resets it afterwards.
     */
    private float scale;

    public ValueRangePopupWindow(Context context) {
        super();
        this.scale = 2.58f;
        Intrinsics.checkNotNullParameter(context, "context");
        this._binding = PopupwindowValueRangeBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(getBinding().getRoot());
        // The window sizes to its content.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Gets binding.
     *
     * @return the binding
     */
    private final PopupwindowValueRangeBinding getBinding() {
        PopupwindowValueRangeBinding popupwindowValueRangeBinding = this._binding;
        Intrinsics.checkNotNull(popupwindowValueRangeBinding);
        return popupwindowValueRangeBinding;
    }

    /**
     * Dismiss.
     */
    @Override
    public void dismiss() {
        this._binding = null;
        super.dismiss();
    }

    /**
     * Set hr range value range popup window.
     *
     * @param timeMillis timeMillis
     * @param max        max
     * @param min        min
     * @return the value range popup window
     */
    public final ValueRangePopupWindow setHrRange(long timeMillis, Number max, Number min) {
        Intrinsics.checkNotNullParameter(max, "max");
        Intrinsics.checkNotNullParameter(min, "min");
        PopupwindowValueRangeBinding binding = getBinding();
        View tvTitle = binding.tvTitle;
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
        tvTitle.setVisibility(View.VISIBLE);
        Context context = binding.getRoot().getContext();
        // Timestamps within the current year use the format without a year; all others use the
        // format that includes it.
        String formatKey = context.getString(UtilsKt.isThisYear(Long.valueOf(timeMillis)) ? R.string.datetime_format_range_window : R.string.datetime_with_year_format_range_window);
        Locale locale = UtilsKt.getLocale(context);
        SimpleDateFormat sdf = new SimpleDateFormat(formatKey, locale);
        // Both bounds are truncated by intValue and shown min first; for example, max 120.7 and
        // min 58.2 give 58 and 120.
        binding.tvValueRange.setText(context.getString(R.string.content_text_sleep_duration, String.valueOf(min.intValue()), String.valueOf(max.intValue())));
        View tvUnit = binding.tvUnit;
        Intrinsics.checkNotNullExpressionValue(tvUnit, "tvUnit");
        tvUnit.setVisibility(View.VISIBLE);
        binding.tvUnit.setText(R.string.label_unit_hr);
        TextView textView = binding.tvDatetime;
        long millis = timeMillis;
        String formattedTime = UtilsKt.toFormat(sdf, millis);
        Object[] args = new Object[2];
        args[0] = formattedTime;
        // This Calendar uses the default time zone and the hour is not wrapped, so a time of 23:40
        // gives 24.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // The second value is the next hour of the day; for example, 14:20 gives 15.
        args[1] = UtilsKt.toNumberString(calendar.get(Calendar.HOUR_OF_DAY) + 1);
        String bedTime = context.getString(R.string.content_text_sleep_duration, args);
        textView.setText(bedTime);
        return this;
    }

    /**
     * Sets sleep stage.
     *
     * @param data the data
     * @return the sleep stage
     */
    public final ValueRangePopupWindow setSleepStage(SleepAnalysis data) {
        Context context;
        Intrinsics.checkNotNullParameter(data, "data");
        // The change lasts for later calls: showAsAbove on this window now divides the anchor
        // height by 4.8 instead of 2.58.
        this.scale = 4.8f;
        PopupwindowValueRangeBinding binding = getBinding();
        View tvTitle = binding.tvTitle;
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
        // Gone, the title takes no space in this layout.
        tvTitle.setVisibility(View.GONE);
        Context context2 = binding.getRoot().getContext();
        TextView textView = binding.tvValueRange;
        Intrinsics.checkNotNullExpressionValue(textView, "setSleepStage$lambda$6$lambda$5$lambda$4");
        UtilsKt.textSize(textView, 16.0f);
        int durationMinutes = UtilsKt.floatTimeMinutes(data.getEndT(), data.getStartT());
        int hour = durationMinutes / 60;
        int minute = durationMinutes % 60;
        // With at least one hour the text is hours and minutes, so 95 minutes gives 1h 35m; under
        // an hour it is minutes only, so 45 gives 45min and 0 gives 0min.
        String durationContent = (hour > 0 ? hour + "h " + minute + "m" : minute + "min").toString();
        // States 0 to 3 select the desc_sleep_state_wake, _rem, _light and _deep strings, each
        // filled with the duration text; any other state leaves the range text empty.
        switch (data.getState()) {
            case 0:
                context = context2;
                textView.setText(context.getString(R.string.desc_sleep_state_wake, durationContent));
                break;
            case 1:
                context = context2;
                textView.setText(context.getString(R.string.desc_sleep_state_rem, durationContent));
                break;
            case 2:
                context = context2;
                textView.setText(context.getString(R.string.desc_sleep_state_light, durationContent));
                break;
            case 3:
                context = context2;
                textView.setText(context.getString(R.string.desc_sleep_state_deep, durationContent));
                break;
            default:
                context = context2;
                textView.setText("");
                break;
        }
        // The time line shows the span's start and end, each converted by floatTimeString, in the
        // same two-argument string used for the range.
        binding.tvDatetime.setText(context.getString(R.string.content_text_sleep_duration, UtilsKt.floatTimeString(data.getStartT()), UtilsKt.floatTimeString(data.getEndT())));
        return this;
    }

    /**
     * Show as above value range popup window.
     *
     * @param anchorView anchorView
     * @param centerX    centerX
     * @return the value range popup window
     */
    public final ValueRangePopupWindow showAsAbove(View anchorView, int centerX) {
        Intrinsics.checkNotNullParameter(anchorView, "anchorView");
        // getLocationOnScreen fills index 0 with x and index 1 with y; only y is used below.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // x centers the anchor's measured width on centerX; for example, centerX 500 and a 200 px
        // anchor give 400.
        int locationOnScreenX = centerX - (anchorView.getMeasuredWidth() / 2);
        // y is the anchor's screen top minus its height divided by scale; for example, a 240 px
        // anchor with scale 4.8 gives 50 px above.
        showAtLocation(anchorView, Gravity.TOP, locationOnScreenX, location[1] - ((int) (anchorView.getMeasuredHeight() / this.scale)));
        return this;
    }
}
