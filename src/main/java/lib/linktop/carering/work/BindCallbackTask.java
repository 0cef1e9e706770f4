/*
 * Runs after a bind reply and posts a ZeroCallbackTask with the short delay, so the callback
 * receives 0 one main-thread hop later.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

import lib.linktop.carering.MainThread;

public final class BindCallbackTask implements Runnable {
    public final Object callback;

    @Override
    public final void run() {
        Function1 target = (Function1) this.callback;
        MainThread.postDelayedShort(new ZeroCallbackTask(target));
    }

    public BindCallbackTask(Object callback) {
        this.callback = callback;
    }
}
