package com.zendatro.nexring.widget;

import c4.Intrinsics;

import java.util.TimerTask;

public final class TimeTickTextView$createTimer$1$1 extends TimerTask {
    final TimeTickTextView $this_apply;

    public TimeTickTextView$createTimer$1$1(TimeTickTextView timeTickTextView) {
        this.$this_apply = timeTickTextView;
    }

    public static void onTimerTick(TimeTickTextView view) {
        run$lambda$0(view);
    }

    @Override
    public void run() {
        TimeTickTextView timeTickTextView = this.$this_apply;
        // run() is called on the Timer's background thread. Posting to the view hands the work to
        // the UI thread, where views may be changed.
        timeTickTextView.post(() -> onTimerTick(timeTickTextView));
    }

    /**
     * Refreshes the relative time text; it must run on the UI thread.
     */
    private static final void run$lambda$0(TimeTickTextView this$0) {
        Intrinsics.v(this$0, "this$0");
        this$0.updateTimeText();
    }
}
