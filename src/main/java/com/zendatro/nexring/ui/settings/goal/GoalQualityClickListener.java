/*
 * Click handler for the quality page's buttons: mode 0 raises the goal and any other mode lowers
 * it, both through the fragment's view model.
 */
package com.zendatro.nexring.ui.settings.goal;

import android.view.View;

public final class GoalQualityClickListener implements View.OnClickListener {

    public GoalQualityClickListener(GoalQualityFragment goalQualityFragment, int mode) {
        this.mode = mode;
        this.fragment = goalQualityFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Mode 1 equals GOAL_SETTING_SECTION_QUALITY_SLEEP and selects the
                // quality-percentage branch in the view model.
                fragment.getViewModel().increaseDurationGoal(1);
                break;
            default:
                fragment.getViewModel().reduceDurationGoal(1);
                break;
        }
    }

    public final int mode;
    public final GoalQualityFragment fragment;
}
