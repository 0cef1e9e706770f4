/*
 * Routes clicks to MindfulnessStartFragment: index 0 calls onAboutClicked, and every other index
 * calls onStartClicked.
 */
package com.zendatro.nexring.ui.mindfulness;

import android.view.View;

public final class MindfulnessStartClickListener implements View.OnClickListener {
    public final int index;
    public final MindfulnessStartFragment fragment;

    public MindfulnessStartClickListener(MindfulnessStartFragment mindfulnessStartFragment, int i) {
        this.index = i;
        this.fragment = mindfulnessStartFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        MindfulnessStartFragment mindfulnessStartFragment = this.fragment;
        // The default branch catches every non-zero index, including negative ones.
        switch (i) {
            case 0:
                MindfulnessStartFragment.onAboutClicked(mindfulnessStartFragment, view);
                return;
            default:
                MindfulnessStartFragment.onStartClicked(mindfulnessStartFragment, view);
                return;
        }
    }
}
