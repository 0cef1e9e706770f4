package lib.linktop.carering.work;

import k4.l_2;

import c4.e_2;

/**
 * Boxes the sample value and enabled flag into one e_2 and passes it to the callback. The value
 * comes first.
 */
public final class PairCallbackTask implements Runnable {
    public final Object callback;
    public final int value;
    public final boolean flag;

    @Override
    public final void run() {
        l_2 target = (l_2) this.callback;
        Integer first = this.value;
        Boolean second = this.flag;
        target.invoke(new e_2(first, second));
    }

    public PairCallbackTask(Object callback, int n, boolean bl) {
        this.callback = callback;
        this.value = n;
        this.flag = bl;
    }
}
