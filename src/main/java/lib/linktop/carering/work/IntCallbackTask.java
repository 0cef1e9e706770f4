/*
 * Boxes the single int that SettingsWork reads from byte 14 of a type -121 event and passes it to
 * the callback when run.
 */
package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

public final class IntCallbackTask implements Runnable {
    public final Object callback;
    public final int value;

    @Override
    public final void run() {
        ((Function1) this.callback).invoke(this.value);
    }

    public IntCallbackTask(Object callback, int n) {
        this.callback = callback;
        this.value = n;
    }
}
