/*
 * Wraps one of three deferred actions as a Runnable, picked by kind at construction.
 */
package com.zendatro.nexring.ui;

import com.zendatro.nexring.util.BleDevManager;

public final class ViewModelRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewModelRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        // target is cast according to kind: 0 and 1 need a MainViewModel and any other value a
        // BleDevManager; a mismatched object throws ClassCastException when run.
        switch (this.kind) {
            case 0:
                MainViewModel.runUploadHistoryData((MainViewModel) this.target);
                return;
            case 1:
                MainViewModel.runHrMeasureTimeoutCheck((MainViewModel) this.target);
                return;
            default:
                MainActivity$bleConnectionListener$1.requestData((BleDevManager) this.target);
                return;
        }
    }
}
