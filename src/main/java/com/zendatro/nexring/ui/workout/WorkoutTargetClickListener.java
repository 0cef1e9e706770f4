/*
 * A shared click listener whose int picks a handler and whose untyped target and arg are cast to
 * match it. Actions 0 and 1 pass the WorkoutModeStartFragment and its binding to the duration or
 * intensity item handler. Any other value passes a WorkoutData to TodayWorkoutAdapter.onItemClick.
 */
package com.zendatro.nexring.ui.workout;

import android.view.View;

import com.zendatro.nexring.databinding.FragmentWorkoutModeStartBinding;
import com.zendatro.nexring.db.WorkoutData;

public final class WorkoutTargetClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;
    public final Object arg;

    public WorkoutTargetClickListener(int action, Object target, Object arg) {
        this.action = action;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object arg = this.arg;
        Object target = this.target;
        // The casts are checked only here, at click time, so a target or arg that does not match
        // the action throws ClassCastException when the view is tapped, not when the listener is
        // built.
        switch (action) {
            case 0:
                WorkoutModeStartFragment.onDurationItemClick(
                        (WorkoutModeStartFragment) target, (FragmentWorkoutModeStartBinding) arg, view
                );
                return;
            case 1:
                WorkoutModeStartFragment.onIntensityItemClick(
                        (WorkoutModeStartFragment) target, (FragmentWorkoutModeStartBinding) arg, view
                );
                return;
            default:
                TodayWorkoutAdapter.onItemClick((TodayWorkoutAdapter) target, (WorkoutData) arg, view);
        }
    }
}
