/*
 * Runnable that hands the stored view to one of two static helpers on FinishTextView.TickTask:
 * kind 0 calls showInProgress, and any other kind calls showFinished.
 */
package com.zendatro.nexring.widget;

public final class FinishTextRunnable implements Runnable {
    public final int kind;
    public final FinishTextView finishTextView;

    public FinishTextRunnable(FinishTextView finishTextView, int kind) {
        this.kind = kind;
        this.finishTextView = finishTextView;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        FinishTextView finishTextView = this.finishTextView;
        switch (kind) {
            case 0:
                FinishTextView.TickTask.showInProgress(finishTextView);
                break;
            // Every non-zero kind goes here, including negative ones.
            default:
                FinishTextView.TickTask.showFinished(finishTextView);
                break;
        }
    }
}
