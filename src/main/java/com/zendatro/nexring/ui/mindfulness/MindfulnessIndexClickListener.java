/*
 * Routes a click by the index fixed at construction. Index 0 calls
 * MindfulnessCompletedFragment.onCompletedClick, 1 calls
 * MindfulnessPrepareFragment.onCancelClicked, and any other index calls
 * MindfulnessTrainingFragment.onEndNowClick.
 */
package com.zendatro.nexring.ui.mindfulness;

import android.view.View;

import com.zendatro.nexring.ui.base.RootFragment;

public final class MindfulnessIndexClickListener implements View.OnClickListener {
    public final int index;
    public final RootFragment fragment;

    public MindfulnessIndexClickListener(RootFragment rootFragment, int i) {
        this.index = i;
        this.fragment = rootFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        RootFragment rootFragment = this.fragment;
        // The fragment is cast to the type its index implies, so a mismatched pairing throws
        // ClassCastException on the first click.
        switch (i) {
            case 0:
                MindfulnessCompletedFragment.onCompletedClick((MindfulnessCompletedFragment) rootFragment, view);
                return;
            case 1:
                MindfulnessPrepareFragment.onCancelClicked((MindfulnessPrepareFragment) rootFragment, view);
                return;
            default:
                MindfulnessTrainingFragment.onEndNowClick((MindfulnessTrainingFragment) rootFragment, view);
                return;
        }
    }
}
