/*
 * Runnable that finishes a future whose value slot still holds this task. It computes the result
 * from runnable and swaps it into the slot, and listeners run only if that swap wins.
 */
package app.async;

public final class ResolveTask implements Runnable {
    public final BaseFuture future;
    public final s3.a_2 runnable;

    public ResolveTask(BaseFuture future, s3.a_2 runnable) {
        this.future = future;
        this.runnable = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Another completion or cancellation has already replaced this task in the slot, so there
        // is nothing left to do.
        if (this.future.value != this) {
            return;
        }
        Object value = BaseFuture.getFutureValue(this.runnable);
        if (BaseFuture.ATOMIC_HELPER.k(this.future, this, value)) {
            BaseFuture.complete(this.future);
        }
    }
}
