/*
 * Reports writeInfo success with 0 once DeviceWork sees the echo of command code 20.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

public final class WriteSnCallbackTask implements Runnable {
    public final Object callback;

    @Override
    public final void run() {
        ((Function1) this.callback).invoke(0);
    }

    public WriteSnCallbackTask(Object callback) {
        this.callback = callback;
    }
}
