/*
 * Runs one of three CareRingApiImpl notifications for owner, picked by kind: 0 calls notifyReady,
 * 1 calls the scan notifier, and any other value calls the state notifier, all on whatever thread
 * runs it.
 */
package lib.linktop.carering;

/**
 * 按 kind 分派到 {@link CareRingApiImpl} 的各个通知方法
 */
public final class CallbackRunner implements Runnable {
    public final int kind;
    public final CareRingApiImpl owner;

    public CallbackRunner(CareRingApiImpl impl, int kind) {
        this.kind = kind;
        this.owner = impl;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0:
                CareRingApiImpl.notifyReady(owner);
                break;
            case 1:
                CareRingApiImpl.ScanNotifier.notify(owner);
                break;
            default:
                CareRingApiImpl.StateNotifier.notify(owner);
        }
    }
}
