/*
 * Invokes a callback with 0; BindCallbackTask posts it with a short delay to signal a successful
 * bind.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

public final class ZeroCallbackTask implements Runnable {
    public final Function1 callback;

    @Override
    public final void run() {
        this.callback.invoke(0);
    }

    public ZeroCallbackTask(Function1 callback) {
        this.callback = callback;
    }
}
