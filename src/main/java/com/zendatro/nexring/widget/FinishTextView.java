package com.zendatro.nexring.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.util.UtilsKt;

import java.util.Timer;

import kotlin.jvm.functions.Function1;

/**
 * Shows whether timeMillis is still ahead of the clock. A one-second timer updates the label and
 * reports the state through cbInProgress.
 */
public final class FinishTextView extends MaterialTextView {

    @Nullable
    private Function1 cbInProgress;

    @Nullable
    private Timer timer;

    /**
     * Package-visible so the timer task can read it. It is kept across detach so reattaching
     * restores the label.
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
        tmp.schedule(new FinishTextView$createTimer$1$1(this), 0, 1000);
        this.timer = tmp;
    }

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
        // Restarts the timer that onDetachedFromWindow stopped, using the last stored time.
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
        // The old timer is cancelled first, so at most one timer runs per view.
        destroyTimer();

        // Zero or a negative value only clears the text. The stored timeMillis stays as it was and
        // the callback is not called, so a later reattach can bring the old label back.
        if (timeMillis <= 0) {
            setText("");
        } else {
            this.timeMillis = timeMillis;

            if (System.currentTimeMillis() < this.timeMillis) {
                UtilsKt.setTextColorId(this, R.color.color_primary);
                setText(R.string.label_workout_mode_in_progress);
                cbResult(true);
                // The timer first fires at once (delay 0), then every 1000 ms.
                createTimer();
            } else {
                destroyTimer();
                UtilsKt.setTextColorId(this, R.color.color_text_sign_out);
                setText(R.string.label_workout_mode_finish);
                cbResult(false);
            }
        }
    }
}
