package lib.linktop.carering.work;

import k4.l_2;

public final class ListenerTask implements Runnable {
    public final l_2 callback;
    public final int kind;

    public ListenerTask(int kind, l_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Kind 0 calls invokeWithZero; any other kind calls fireWithZero, so an unexpected kind takes
     * the second path.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        l_2 callback = this.callback;
        switch (kind) {
            case 0:
                DeviceWork.invokeWithZero(callback);
                return;
            default:
                DeviceWork.fireWithZero(callback);
                return;
        }
    }
}
