/*
 * Runnable holding only a code: 0 calls BleDevManager$upgrade$1$1$1.forwardReboot, and every other
 * value calls BleDevManager.forwardConnectTimeout, neither taking an argument.
 */
package com.zendatro.nexring.util;

public final class BleDevManagerUpgradeTask implements Runnable {
    public final int code;

    public BleDevManagerUpgradeTask(int codeArg) {
        code = codeArg;
    }

    @Override
    public final void run() {
        int _code = code;
        switch (_code) {
            case 0:
                BleDevManager$upgrade$1$1$1.forwardReboot();
                break;
            default:
                BleDevManager.forwardConnectTimeout();
                break;
        }
    }
}
