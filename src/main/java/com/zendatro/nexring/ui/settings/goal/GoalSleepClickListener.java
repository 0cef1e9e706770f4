/*
 * Click listener that adjusts the sleep duration goal through the goal fragment's view model: type
 * 0 raises it and every other type lowers it, and both calls pass 0.
 */
package com.zendatro.nexring.ui.settings.goal;

import android.view.View;

public final class GoalSleepClickListener implements View.OnClickListener {
    public final int type;
    public final GoalSleepFragment fragment;

    public GoalSleepClickListener(GoalSleepFragment goalSleepFragment, int type) {
        this.type = type;
        this.fragment = goalSleepFragment;
    }

    // Forwards the click to the fragment handler chosen by type.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        GoalSleepFragment goalSleepFragment = this.fragment;
        // Any type other than 0, not only 1, takes the lowering branch.
        switch (type) {
            case 0:
                goalSleepFragment.getViewModel().increaseDurationGoal(0);
                return;
            default:
                goalSleepFragment.getViewModel().reduceDurationGoal(0);
                return;
        }
    }
}
