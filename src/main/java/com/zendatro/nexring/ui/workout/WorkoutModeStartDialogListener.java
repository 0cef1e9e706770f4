/*
 * Routes a dialog choice to WorkoutModeStartFragment. Action 0 goes to the intensity handler and
 * any other value to the duration handler, each receiving the dialog and the index of the chosen
 * option.
 */
package com.zendatro.nexring.ui.workout;

import android.content.DialogInterface;

public final class WorkoutModeStartDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final WorkoutModeStartFragment fragment;

    public WorkoutModeStartDialogListener(WorkoutModeStartFragment workoutModeStartFragment, int action) {
        this.action = action;
        this.fragment = workoutModeStartFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                WorkoutModeStartFragment.onIntensityPicked(this.fragment, dialogInterface, which);
                return;
            default:
                WorkoutModeStartFragment.onDurationPicked(this.fragment, dialogInterface, which);
        }
    }
}
