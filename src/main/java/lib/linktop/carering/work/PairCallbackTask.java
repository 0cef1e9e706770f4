package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;

/**
 * Boxes the sample value and enabled flag into one Pair and passes it to the callback. The value
 * comes first.
 */
public final class PairCallbackTask implements Runnable {
    public final Object callback;
    public final int value;
    public final boolean flag;

    @Override
    public final void run() {
        Function1 target = (Function1) this.callback;
        Integer first = this.value;
        Boolean second = this.flag;
        target.invoke(new Pair(first, second));
    }

    public PairCallbackTask(Object callback, int n, boolean bl) {
        this.callback = callback;
        this.value = n;
        this.flag = bl;
    }
}
