/*
 * Receives system back-invoked events through OnBackInvokedCallback and hands them to
 * MindfulnessFrameActivity.handleBackInvoked, together with the activity held since construction.
 */
package com.zendatro.nexring.ui.mindfulness;

import android.window.OnBackInvokedCallback;

public final class MindfulnessBackCallback implements OnBackInvokedCallback {
    public final MindfulnessFrameActivity activity;

    public MindfulnessBackCallback(MindfulnessFrameActivity mindfulnessFrameActivity) {
        this.activity = mindfulnessFrameActivity;
    }

    @Override
    public final void onBackInvoked() {
        MindfulnessFrameActivity.handleBackInvoked(this.activity);
    }
}
