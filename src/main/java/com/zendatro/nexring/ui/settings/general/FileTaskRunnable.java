/*
 * Runnable that carries an activity, a file and a callback, and when run hands them to one of two
 * DealHistoricalDataProcessKt routines. The constructor used picks the routine, so the order of
 * the file and callback arguments decides what runs.
 */
package com.zendatro.nexring.ui.settings.general;

import com.zendatro.nexring.ui.base.BaseActivity;

import kotlin.jvm.functions.Function1;

public final class FileTaskRunnable implements Runnable {
    public final BaseActivity activity;
    public final Function1 callback;
    public final java.io.File file;
    public final int taskId;

    public FileTaskRunnable(BaseActivity baseActivity, Function1 callback, java.io.File file) {
        // Callback-before-file order marks the completion step (task 1).
        this.taskId = 1;
        this.activity = baseActivity;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public final void run() {
        int id = this.taskId;
        BaseActivity baseActivity = this.activity;
        Function1 callback = this.callback;
        java.io.File file = this.file;
        switch (id) {
            case 0:
                DealHistoricalDataProcessKt.runExportHisData(baseActivity, file, callback);
                return;
            // Any id other than 0 goes to the completion notice.
            default:
                DealHistoricalDataProcessKt.notifyExportComplete(baseActivity, file, callback);
                return;
        }
    }

    public FileTaskRunnable(BaseActivity activity, java.io.File file, Function1 callback) {
        // File-before-callback order marks the export work itself (task 0).
        this.taskId = 0;
        this.activity = activity;
        this.file = file;
        this.callback = callback;
    }
}
