/*
 * Delivers the serial number string, already stripped of leading zeros by DeviceWork, to the
 * callback registered by getSN.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

public final class SnCallbackTask implements Runnable {
    public final Object callback;
    public final String sn;

    @Override
    public final void run() {
        ((Function1) this.callback).invoke(this.sn);
    }

    public SnCallbackTask(Object callback, String string) {
        this.callback = callback;
        this.sn = string;
    }
}
