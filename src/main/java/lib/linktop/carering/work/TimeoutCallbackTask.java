/*
 * Reports a bind that got no reply within DeviceWork's 5000 ms window by invoking the callback
 * with -1.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

public final class TimeoutCallbackTask implements Runnable {
    public final Object callback;

    @Override
    public final void run() {
        ((Function1) this.callback).invoke(-1);
    }

    public TimeoutCallbackTask(Object callback) {
        this.callback = callback;
    }
}
