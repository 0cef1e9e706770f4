/*
 * Click handler for the deep-sleep page's buttons: mode 0 raises the goal and any other mode
 * lowers it, both through the fragment's view model.
 */
package com.zendatro.nexring.ui.settings.goal;

import android.view.View;

public final class GoalDeepClickListener implements View.OnClickListener {

    public GoalDeepClickListener(GoalDeepFragment goalDeepFragment, int mode) {
        this.mode = mode;
        this.fragment = goalDeepFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Mode 2 selects the view model branch that steps the deep-sleep percentage.
                fragment.getViewModel().increaseDurationGoal(2);
                break;
            default:
                fragment.getViewModel().reduceDurationGoal(2);
                break;
        }
    }

    public final int mode;
    public final GoalDeepFragment fragment;
}
