/*
 * Node in a future's waiter list. The no-argument constructor records the current thread, and the
 * marker constructor records none.
 */
package app.async;

public final class Waiter {
    public static final Waiter SENTINEL = new Waiter(0);
    public volatile Waiter next;
    public volatile Thread thread;

    public Waiter(int marker) {
    }

    public Waiter() {
        BaseFuture.ATOMIC_HELPER.L(this, Thread.currentThread());
    }
}
