package lib.linktop.carering.work;

import k4.l_2;

import c4.j_2;

/**
 * Delivers the three 16-bit sensor values from event -65. The callback is cast when run.
 */
public final class SensorCallbackTask implements Runnable {
    public final Object callback;
    public final j_2 values;

    @Override
    public final void run() {
        ((l_2) this.callback).invoke(this.values);
    }

    public SensorCallbackTask(Object callback, j_2 values) {
        this.callback = callback;
        this.values = values;
    }
}
