/*
 * Runs one of two loads on the tagged sleep value view model: action type 0 starts the
 * sleep-duration load and every other value starts the Ftc load.
 */
package com.zendatro.nexring.ui.sleep.details;

public final class TagViewModelRunnable implements Runnable {
    public final int actionType;
    public final SleepValueWithTagViewModel model;

    public TagViewModelRunnable(SleepValueWithTagViewModel model, int actionType) {
        this.actionType = actionType;
        this.model = model;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                SleepValueWithTagViewModel.runSleepDurationLoad(model);
                break;
            default:
                SleepValueWithTagViewModel.runFtcLoad(model);
        }
    }
}
