/*
 * Passes the 16-byte copy taken from offset 2 of a type -15 event to the raw-data callback; the
 * callback receives this same array object.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

public final class RawCallbackTask implements Runnable {
    public final Object callback;
    public final byte[] rawData;

    @Override
    public final void run() {
        ((Function1) this.callback).invoke(this.rawData);
    }

    public RawCallbackTask(Object callback, byte[] byArray) {
        this.callback = callback;
        this.rawData = byArray;
    }
}
