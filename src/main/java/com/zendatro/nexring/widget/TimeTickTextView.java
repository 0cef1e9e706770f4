/*
 * Shows a timestamp as text. A time on today shows a relative age such as minutes or hours ago,
 * and any other time shows a clock time in HH:mm. updateTimeMillis stores the time and picks the
 * mode; for today it starts a Timer whose TickTask fires at once and then every minute, posting
 * each refresh to the view's thread. Attaching to a window re-runs updateTimeMillis with the
 * stored value, and detaching cancels the timer, so ticks run only while the view is attached.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.util.UtilsKt;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public final class TimeTickTextView extends MaterialTextView {
    /**
     * Set only in updateTimeMillis, so a view kept past midnight still counts its time as today
     * until updateTimeMillis or a reattach runs again.
     */
    private boolean isTodayTime;
    private long timeMillis;
    private Timer timer;

    public TimeTickTextView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public TimeTickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    public TimeTickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTimeMillis(this.timeMillis);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroyTimer();
    }

    private final void createTimer() {
        Timer timer = new Timer();
        timer.schedule(new TickTask(this), 0L, 60000L);
        this.timer = timer;
    }

    private final void destroyTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
    }

    final void updateTimeText() {
        setText(formatUpdateTime(this.timeMillis));
    }

    private final String formatUpdateTime(long timeMillis) {
        if (this.isTodayTime) {
            // Whole minutes elapsed, truncated; 90 seconds gives 1, and a time in the future gives
            // 0 or less, which shows the moment-ago text.
            long time = (System.currentTimeMillis() - timeMillis) / 60000;
            if (time < 1) {
                String string = getResources().getString(R.string.time_label_a_moment_ago);
                Intrinsics.checkNotNullExpressionValue(string, "if (it < 1) { //\u5c11\u4e8e1\u5206\u949f\n  \u2026, hour)\n                }");
                return string;
            }
            if (time < 60) {
                int minutes = (int) time;
                String quantityString = getResources().getQuantityString(R.plurals.time_label_within_one_hour, minutes, Integer.valueOf(minutes));
                Intrinsics.checkNotNullExpressionValue(quantityString, "if (it < 1) { //\u5c11\u4e8e1\u5206\u949f\n  \u2026, hour)\n                }");
                return quantityString;
            }
            // From 60 minutes on, whole hours are shown; 150 minutes gives 2.
            int hour = (int) (time / 60);
            String quantityString2 = getResources().getQuantityString(R.plurals.time_label_within_one_day, hour, Integer.valueOf(hour));
            Intrinsics.checkNotNullExpressionValue(quantityString2, "if (it < 1) { //\u5c11\u4e8e1\u5206\u949f\n  \u2026, hour)\n                }");
            return quantityString2;
        }
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Locale locale = UtilsKt.getLocale(context);
        return UtilsKt.toDateString(timeMillis, "HH:mm", locale);
    }

    public final void updateTimeMillis(long timeMillis) {
        // Cancelling first keeps at most one timer per view when this is called again or on
        // reattach.
        destroyTimer();
        this.timeMillis = timeMillis;
        // Zero or a negative value clears the text and starts no timer.
        if (timeMillis > 0) {
            long millis = timeMillis;
            this.isTodayTime = UtilsKt.isToday(UtilsKt.asCalendar(millis));
            if (this.isTodayTime) {
                // No text is set here; the first tick, scheduled with no delay, posts the first
                // update.
                createTimer();
                return;
            } else {
                updateTimeText();
                return;
            }
        }
        this.isTodayTime = false;
        setText("");
    }

    static final class TickTask extends TimerTask {
        final TimeTickTextView owner;

        TickTask(TimeTickTextView timeTickTextView) {
            this.owner = timeTickTextView;
        }

        public static void onTimerTick(TimeTickTextView view) {
            run$lambda$0(view);
        }

        @Override
        public void run() {
            TimeTickTextView timeTickTextView = this.owner;
            // run executes on the Timer's own thread, so the text update is posted to the view
            // instead of being called directly.
            timeTickTextView.post(() -> onTimerTick(timeTickTextView));
        }

        private static final void run$lambda$0(TimeTickTextView this$0) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            this$0.updateTimeText();
        }
    }
}
