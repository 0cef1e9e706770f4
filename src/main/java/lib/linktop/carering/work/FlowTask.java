/*
 * Runnable that performs one step of a SecurityWorker, chosen by kind. Kind 0 sends the vendor
 * query and 1 sends the AES IV. Any other value disables OEM certification.
 */
package lib.linktop.carering.work;

public final class FlowTask implements Runnable {
    public final int kind;
    public final SecurityWorker owner;

    public FlowTask(SecurityWorker securityWorker, int kind) {
        this.kind = kind;
        this.owner = securityWorker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        SecurityWorker securityWorker = this.owner;
        switch (kind) {
            case 0:
                SecurityWorker.sendVendorQuery(securityWorker);
                return;
            case 1:
                SecurityWorker.sendAesIv(securityWorker);
                return;
            default:
                SecurityWorker.disableOemCertification(securityWorker);
                return;
        }
    }
}
