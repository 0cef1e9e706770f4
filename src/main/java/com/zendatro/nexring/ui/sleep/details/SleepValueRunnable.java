/*
 * Defers one of two background loads on the sleep value view model: action type 0 runs the sleep
 * load and any other value runs the duration load. Each passes the two stored integers through
 * unchanged. The fields are final, so a new runnable is built for each load request.
 */
package com.zendatro.nexring.ui.sleep.details;

public final class SleepValueRunnable implements Runnable {
    public final int actionType;
    public final SleepValueViewModel model;
    public final int firstValue;
    public final int secondValue;

    public SleepValueRunnable(SleepValueViewModel model, int firstValue, int secondValue, int actionType) {
        this.actionType = actionType;
        this.model = model;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                SleepValueViewModel.loadSleepInBackground(
                        model,
                        firstValue,
                        secondValue);
                break;
            default:
                SleepValueViewModel.loadDurationInBackground(
                        model,
                        firstValue,
                        secondValue);
        }
    }
}
