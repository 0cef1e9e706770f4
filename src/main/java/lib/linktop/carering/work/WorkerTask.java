/*
 * Runnable that calls back into a HealthWorker by kind. Kind 0 runs onHistoricalTimeout, and any
 * other value runs retryHistoricalRequest, so an unexpected kind leads to a retry.
 */
package lib.linktop.carering.work;

public final class WorkerTask implements Runnable {
    public final int kind;
    public final HealthWorker owner;

    public WorkerTask(HealthWorker healthWorker, int kind) {
        this.kind = kind;
        this.owner = healthWorker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        HealthWorker healthWorker = this.owner;
        switch (kind) {
            case 0:
                HealthWorker.onHistoricalTimeout(healthWorker);
                return;
            default:
                HealthWorker.retryHistoricalRequest(healthWorker);
                return;
        }
    }
}
