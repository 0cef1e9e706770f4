package com.zendatro.nexring.widget;

import androidx.annotation.NonNull;

import com.zendatro.nexring.R;
import com.zendatro.nexring.util.UtilsKt;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so the view changes are posted to the view instead of being made here.
 */
public final class FinishTextView$createTimer$1$1 extends TimerTask {

    final FinishTextView owner;

    public FinishTextView$createTimer$1$1(FinishTextView target) {
        owner = target;
    }

    public static final void showInProgress(@NonNull FinishTextView viewArg) {
        FinishTextView$createTimer$1$1.renderInProgress(viewArg);
    }

    public static final void showFinished(@NonNull FinishTextView viewArg) {
        FinishTextView$createTimer$1$1.renderFinished(viewArg);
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
        // While the time is still ahead, this posts on every tick, not only when the state
        // changes.
        if (System.currentTimeMillis() < owner.timeMillis) {
            owner.post(new FinishTextRunnable(owner, 0));
        } else {
            // The timer is stopped before the finished update is posted, so no further ticks
            // follow it.
            owner.destroyTimer();
            owner.post(new FinishTextRunnable(owner, 1));
        }
    }
}
