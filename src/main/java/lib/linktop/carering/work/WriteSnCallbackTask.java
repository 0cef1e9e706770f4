package lib.linktop.carering.work;

import k4.l_2;

/**
 * Posted after the command-20 acknowledgement. It passes 0 to the stored callback.
 */
public final class WriteSnCallbackTask implements Runnable {
    public final Object callback;

    @Override
    public final void run() {
        ((l_2) this.callback).invoke(0);
    }

    public WriteSnCallbackTask(Object callback) {
        this.callback = callback;
    }
}
