/*
 * Shows whether a workout mode is still running before an end time given in milliseconds. While
 * that time is ahead, updateTimeMillis shows the in-progress label and starts a one-second Timer;
 * once it has passed, it shows the finished label. Either way it reports true or false through
 * cbInProgress. Each TickTask run checks the clock again and posts a FinishTextRunnable to the UI
 * thread, with code 0 while running and 1 once past. Attaching replays the stored time, and
 * detaching cancels the timer.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.util.UtilsKt;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.functions.Function1;

public final class FinishTextView extends MaterialTextView {

    @Nullable
    private Function1 cbInProgress;

    @Nullable
    private Timer timer;

    /**
     * Package-visible so TickTask reads it from the timer thread; it starts at 0, so attaching
     * before any update just clears the text.
     */
    long timeMillis;

    public FinishTextView(@NonNull Context context) {
        super(context);
    }

    public FinishTextView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FinishTextView(@NonNull Context context,
                          @NonNull AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    final void cbResult(boolean inProgress) {
        Function1 callback = this.cbInProgress;
        if (callback != null) {
            callback.invoke(inProgress);
        }
    }

    private final void createTimer() {
        Timer tmp = new Timer();
        // No initial delay, so the first tick runs at once, then every 1000 ms.
        tmp.schedule(new TickTask(this), 0, 1000);
        this.timer = tmp;
    }

    /**
     * TickTask calls this from the timer's own thread; Timer.cancel allows that and lets the
     * current run finish.
     */
    final void destroyTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
    }

    @Nullable
    public final Function1 getCbInProgress() {
        return cbInProgress;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTimeMillis(timeMillis);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroyTimer();
    }

    public final void setCbInProgress(@Nullable Function1<? super Boolean, kotlin.Unit> resultCallback) {
        this.cbInProgress = resultCallback;
    }

    public final void updateTimeMillis(long timeMillis) {
        // Cancels any previous timer first, so at most one timer ticks for this view.
        destroyTimer();

        // A non-positive time clears the text but keeps the stored timeMillis, so re-attaching to
        // the window shows the earlier status again.
        if (timeMillis <= 0) {
            setText("");
        } else {
            this.timeMillis = timeMillis;

            // With timeMillis at now plus 60000, this branch runs and ticks continue for about a
            // minute before one takes the finished path.
            if (System.currentTimeMillis() < this.timeMillis) {
                UtilsKt.setTextColorId(this, R.color.color_primary);
                setText(R.string.label_workout_mode_in_progress);
                cbResult(true);
                createTimer();
            } else {
                destroyTimer();
                UtilsKt.setTextColorId(this, R.color.color_text_sign_out);
                setText(R.string.label_workout_mode_finish);
                cbResult(false);
            }
        }
    }

    static final class TickTask extends TimerTask {

        final FinishTextView owner;

        TickTask(FinishTextView target) {
            owner = target;
        }

        public static final void showInProgress(@NonNull FinishTextView viewArg) {
            TickTask.renderInProgress(viewArg);
        }

        public static final void showFinished(@NonNull FinishTextView viewArg) {
            TickTask.renderFinished(viewArg);
        }

        private static final void renderInProgress(@NonNull FinishTextView view) {
            UtilsKt.setTextColorId(view, R.color.color_primary);
            view.setText(R.string.label_workout_mode_in_progress);
            view.cbResult(true);
        }

        private static final void renderFinished(@NonNull FinishTextView view) {
            UtilsKt.setTextColorId(view, R.color.color_text_sign_out);
            view.setText(R.string.label_workout_mode_finish);
            view.cbResult(false);
        }

        @Override
        public void run() {
            // Runs on the Timer thread, so view changes are posted to the UI thread instead of
            // made here.
            if (System.currentTimeMillis() < owner.timeMillis) {
                owner.post(new FinishTextRunnable(owner, 0));
            } else {
                // Cancelled before posting, so no further tick follows the finished update.
                owner.destroyTimer();
                owner.post(new FinishTextRunnable(owner, 1));
            }
        }
    }
}
