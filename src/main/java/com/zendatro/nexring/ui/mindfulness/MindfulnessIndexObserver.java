/*
 * Routes an observed value to the onBleStateChanged handler of a mindfulness fragment picked by
 * the constructor index. Index 0 goes to the prepare fragment, 1 to the start fragment, and any
 * other index to the training fragment.
 */
package com.zendatro.nexring.ui.mindfulness;

import androidx.lifecycle.Observer;

import com.zendatro.nexring.ui.base.RootFragment;

public final class MindfulnessIndexObserver implements Observer {
    public final int index;
    public final RootFragment fragment;

    public MindfulnessIndexObserver(RootFragment rootFragment, int i) {
        this.index = i;
        this.fragment = rootFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.index;
        RootFragment rootFragment = this.fragment;
        // Both the fragment and the value are cast here. The index must match the fragment's type,
        // and the observed data must be Integer or null, or a ClassCastException is thrown.
        switch (i) {
            case 0:
                MindfulnessPrepareFragment.onBleStateChanged((MindfulnessPrepareFragment) rootFragment, (Integer) obj);
                return;
            case 1:
                MindfulnessStartFragment.onBleStateChanged((MindfulnessStartFragment) rootFragment, (Integer) obj);
                return;
            default:
                MindfulnessTrainingFragment.onBleStateChanged((MindfulnessTrainingFragment) rootFragment, (Integer) obj);
                return;
        }
    }
}
