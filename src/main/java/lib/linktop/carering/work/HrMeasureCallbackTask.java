package lib.linktop.carering.work;

import k4.l_2;

import lib.linktop.carering.api.HRMeasureParam;

/**
 * Delivers the HRMeasureParam parsed from event -113. The callback is cast only when the task
 * runs.
 */
public final class HrMeasureCallbackTask implements Runnable {
    public final Object callback;
    public final HRMeasureParam param;

    @Override
    public final void run() {
        ((l_2) this.callback).invoke(this.param);
    }

    public HrMeasureCallbackTask(Object callback, HRMeasureParam hRMeasureParam) {
        this.callback = callback;
        this.param = hRMeasureParam;
    }
}
