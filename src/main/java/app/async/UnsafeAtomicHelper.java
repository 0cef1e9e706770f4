/*
 * Performs the same field operations as the lock-based helper, but through
 * AtomicReferenceFieldUpdater instances supplied by the caller, one per field of BaseFuture or
 * Waiter. The setters use lazySet, an ordered write that skips the full volatile fence. Each
 * compare-and-set retries while the field still equals the expected value and returns false as
 * soon as the field holds something else.
 */
package app.async;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class UnsafeAtomicHelper extends f.e_2 {
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;

    public UnsafeAtomicHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        super(null);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override // f.e_2
    public final void J(Waiter waiter, Waiter next) {
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override // f.e_2
    public final void L(Waiter waiter, Thread thread) {
        // Records which thread a waiter stands for; the Waiter no-argument constructor calls this
        // with the current thread.
        this.threadUpdater.lazySet(waiter, thread);
    }

    @Override // f.e_2
    public final boolean i(BaseFuture future, Listener expect, Listener update) {
        boolean swapped;
        // A failed swap is retried only while the field still holds expect. If another thread has
        // already stored a different value, for example a rival completion, the method returns
        // false.
        do {
            swapped = this.listenersUpdater.compareAndSet(future, expect, update);
            if (swapped) {
                break;
            }
        } while (this.listenersUpdater.get(future) == expect);
        return swapped;
    }

    @Override // f.e_2
    public final boolean k(BaseFuture future, Object expect, Object update) {
        boolean swapped;
        do {
            swapped = this.valueUpdater.compareAndSet(future, expect, update);
            if (swapped) {
                break;
            }
        } while (this.valueUpdater.get(future) == expect);
        return swapped;
    }

    @Override // f.e_2
    public final boolean m(BaseFuture future, Waiter expect, Waiter update) {
        boolean swapped;
        do {
            swapped = this.waitersUpdater.compareAndSet(future, expect, update);
            if (swapped) {
                break;
            }
        } while (this.waitersUpdater.get(future) == expect);
        return swapped;
    }
}
