/*
 * Wraps one of two static WorkoutDetailViewModel entry points as a Runnable so it can be posted or
 * scheduled, with the int fixed at construction choosing which one runs.
 */
package com.zendatro.nexring.ui.workout;

public final class WorkoutDetailRunnable implements Runnable {

    public final int action;
    public final WorkoutDetailViewModel viewModel;

    public WorkoutDetailRunnable(WorkoutDetailViewModel workoutDetailViewModel, int action) {
        this.action = action;
        this.viewModel = workoutDetailViewModel;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                WorkoutDetailViewModel.runLoadData(this.viewModel);
                return;
            // Every action other than 0 lands here, so an unknown code shows the not-connected tip
            // instead of failing.
            default:
                WorkoutDetailViewModel.showDevNotConnectedTip(this.viewModel);
        }
    }
}
