/*
 * Forwards the Triple of three two-byte values decoded from a type -65 event to the sensor
 * callback when run on the main thread.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

import kotlin.Triple;

public final class SensorCallbackTask implements Runnable {
    public final Object callback;
    public final Triple values;

    @Override
    public final void run() {
        ((Function1) this.callback).invoke(this.values);
    }

    public SensorCallbackTask(Object callback, Triple values) {
        this.callback = callback;
        this.values = values;
    }
}
