/*
 * Delivers the HRMeasureParam that SettingsWork decodes from a type -113 event to the pending
 * callback on the main thread.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

import lib.linktop.carering.api.HRMeasureParam;

public final class HrMeasureCallbackTask implements Runnable {
    public final Object callback;
    public final HRMeasureParam param;

    @Override
    public final void run() {
        ((Function1) this.callback).invoke(this.param);
    }

    public HrMeasureCallbackTask(Object callback, HRMeasureParam hRMeasureParam) {
        this.callback = callback;
        this.param = hRMeasureParam;
    }
}
