/*
 * Routes View clicks on the workout mode start screen to one of three static
 * WorkoutModeStartFragment handlers, picked by the int given at construction: 0 for running, 1 for
 * walking, and anything else for the start button.
 */
package com.zendatro.nexring.ui.workout;

import android.view.View;

public final class WorkoutModeStartClickListener implements View.OnClickListener {

    public final int action;
    public final WorkoutModeStartFragment fragment;

    public WorkoutModeStartClickListener(WorkoutModeStartFragment workoutModeStartFragment, int action) {
        this.action = action;
        this.fragment = workoutModeStartFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                WorkoutModeStartFragment.onRunningClick(this.fragment, view);
                return;
            case 1:
                WorkoutModeStartFragment.onWalkingClick(this.fragment, view);
                return;
            // Unknown action codes also end up at the start button handler.
            default:
                WorkoutModeStartFragment.onStartButtonClick(this.fragment, view);
        }
    }
}
