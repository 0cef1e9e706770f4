/*
 * Runnable that, when run, calls one of four DealHistoricalDataProcessKt steps on the stored
 * activity, chosen by actionId.
 */
package com.zendatro.nexring.ui.settings.general;

import com.zendatro.nexring.ui.base.BaseActivity;

public final class HistoryActionRunnable implements Runnable {
    /**
     * 0 import complete, 1 database empty, 2 exporting; any other value shows the
     * sleep-calculation dialog.
     */
    public final int actionId;
    /**
     * Passed unchanged to the chosen routine.
     */
    public final BaseActivity activity;

    public HistoryActionRunnable(BaseActivity baseActivity, int actionId) {
        this.actionId = actionId;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        int id = this.actionId;
        BaseActivity baseActivity = this.activity;
        switch (id) {
            case 0:
                DealHistoricalDataProcessKt.notifyImportComplete(baseActivity);
                return;
            case 1:
                DealHistoricalDataProcessKt.notifyDatabaseEmpty(baseActivity);
                return;
            case 2:
                DealHistoricalDataProcessKt.notifyExporting(baseActivity);
                return;
            default:
                DealHistoricalDataProcessKt.showSleepCalcDialog(baseActivity);
                return;
        }
    }
}
