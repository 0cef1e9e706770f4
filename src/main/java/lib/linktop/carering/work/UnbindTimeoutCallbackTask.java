/*
 * Invokes the unbind callback with -1 when DeviceWork's unbind timeout fires before any echo of
 * command 21 arrived.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

public final class UnbindTimeoutCallbackTask implements Runnable {
    public final Object callback;

    @Override
    public final void run() {
        ((Function1) this.callback).invoke(-1);
    }

    public UnbindTimeoutCallbackTask(Object callback) {
        this.callback = callback;
    }
}
