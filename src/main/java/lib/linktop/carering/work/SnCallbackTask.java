package lib.linktop.carering.work;

import k4.l_2;

/**
 * Delivers the hex serial, with leading zeros removed, from event -120.
 */
public final class SnCallbackTask implements Runnable {
    public final Object callback;
    public final String sn;

    @Override
    public final void run() {
        ((l_2) this.callback).invoke(this.sn);
    }

    public SnCallbackTask(Object callback, String string) {
        this.callback = callback;
        this.sn = string;
    }
}
