package lib.linktop.carering.work;

import kotlin.jvm.functions.Function1;

public final class ListenerTask implements Runnable {
    public final Function1 callback;
    public final int kind;

    public ListenerTask(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Kind 0 calls notifySuccess; any other kind calls notifyDone, so an unexpected kind takes
     * the second path.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Function1 callback = this.callback;
        switch (kind) {
            case 0:
                DeviceWork.notifySuccess(callback);
                return;
            default:
                DeviceWork.notifyDone(callback);
                return;
        }
    }
}
