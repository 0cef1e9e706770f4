/*
 * Lock-based version of the field operations BaseFuture needs. Each compare-and-set locks the
 * future itself, compares the current field by reference, writes only on a match and returns
 * whether it wrote. The waiter link and thread setters are plain assignments to volatile fields.
 */
package app.async;

public final class SafeAtomicHelper extends f.e_2 {
    public SafeAtomicHelper() {
        super(null);
    }

    @Override // f.e_2
    public final void J(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override // f.e_2
    public final void L(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override // f.e_2
    public final boolean i(BaseFuture future, Listener expect, Listener update) {
        // Holding the future's monitor makes the check and the write one step, so two concurrent
        // callers cannot both succeed.
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override // f.e_2
    public final boolean k(BaseFuture future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override // f.e_2
    public final boolean m(BaseFuture future, Waiter expect, Waiter update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }
}
