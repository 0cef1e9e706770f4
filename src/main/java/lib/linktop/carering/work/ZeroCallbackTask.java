package lib.linktop.carering.work;

import k4.l_2;

/**
 * Passes 0 to the callback when run. BindCallbackTask uses it for bind success.
 */
public final class ZeroCallbackTask implements Runnable {
    public final l_2 callback;

    @Override
    public final void run() {
        this.callback.invoke(0);
    }

    public ZeroCallbackTask(l_2 callback) {
        this.callback = callback;
    }
}
