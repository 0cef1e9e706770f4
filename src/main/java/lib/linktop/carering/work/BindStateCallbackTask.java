/*
 * Passes the bound flag, read from the serial-number event, to a one-shot bind-state callback on
 * the main thread.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

public final class BindStateCallbackTask implements Runnable {
    public final Object callback;
    public final boolean bound;

    @Override
    public final void run() {
        ((Function1) this.callback).invoke(this.bound);
    }

    public BindStateCallbackTask(Object callback, boolean bl) {
        this.callback = callback;
        this.bound = bl;
    }
}
