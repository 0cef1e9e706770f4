package lib.linktop.carering.work;

import k4.l_2;

import lib.linktop.carering.MainThread;

/**
 * Runs on the main thread, then queues a short-delayed ZeroCallbackTask for the same callback.
 */
public final class BindCallbackTask implements Runnable {
    public final Object callback;

    @Override
    public final void run() {
        l_2 target = (l_2) this.callback;
        MainThread.postDelayedShort(new ZeroCallbackTask(target));
    }

    public BindCallbackTask(Object callback) {
        this.callback = callback;
    }
}
