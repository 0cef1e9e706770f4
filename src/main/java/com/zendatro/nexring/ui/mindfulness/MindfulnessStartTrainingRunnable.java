/*
 * Runs one step for a MindfulnessViewModel through static methods of
 * MindfulnessViewModel$startTraining$1$1. Index 0 fetches skin temperature, 1 disables blood
 * oxygen, and any other index enables it.
 */
package com.zendatro.nexring.ui.mindfulness;

public final class MindfulnessStartTrainingRunnable implements Runnable {
    public final int index;
    public final MindfulnessViewModel viewModel;

    public MindfulnessStartTrainingRunnable(MindfulnessViewModel mindfulnessViewModel, int i) {
        this.index = i;
        this.viewModel = mindfulnessViewModel;
    }

    @Override
    public final void run() {
        int i = this.index;
        MindfulnessViewModel mindfulnessViewModel = this.viewModel;
        // The index is fixed at construction, so each instance runs the same step every time run
        // is called.
        switch (i) {
            case 0:
                MindfulnessViewModel$startTraining$1$1.fetchSkinTemperature(mindfulnessViewModel);
                return;
            case 1:
                MindfulnessViewModel$startTraining$1$1.disableBloodOxygen(mindfulnessViewModel);
                return;
            default:
                MindfulnessViewModel$startTraining$1$1.enableBloodOxygen(mindfulnessViewModel);
                return;
        }
    }
}
