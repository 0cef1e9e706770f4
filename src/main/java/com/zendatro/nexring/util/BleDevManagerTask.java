/*
 * Runs one of twelve static forwarding calls on a stored BleDevManager, chosen by an integer code
 * fixed at construction, so a single Runnable type covers many steps. Codes 0 to 10 each map to
 * one method. Both fields are final, so an instance makes the same call every time it is run.
 */
package com.zendatro.nexring.util;

public final class BleDevManagerTask implements Runnable {
    public final int code;
    public final BleDevManager manager;

    public BleDevManagerTask(BleDevManager managerArg, int codeArg) {
        code = codeArg;
        manager = managerArg;
    }

    @Override
    public final void run() {
        int _code = code;
        BleDevManager _manager = manager;
        switch (_code) {
            case 0:
                BleDevManager$bind$1.forwardSyncTimestamp(_manager);
                break;
            case 1:
                BleDevManager$checkBond$1.forwardBind(_manager);
                break;
            case 2:
                BleDevManager$getData$1.forwardRegisterBattery(_manager);
                break;
            case 3:
                BleDevManager$getDeviceInfoInBindProcess$1.forwardGetDeviceSn(_manager);
                break;
            case 4:
                BleDevManager$loadFirmwareAndSerialNumber$1$1$1.forwardRefreshStorageBleDevice(_manager);
                break;
            case 5:
                BleDevManager$registerBattery$1.forwardLoadHistoricalData(_manager);
                break;
            case 6:
                BleDevManager$syncTimestampInBindProcess$1.forwardGetDeviceInfo(_manager);
                break;
            case 7:
                BleDevManager.forwardConnectByAddress(_manager);
                break;
            case 8:
                BleDevManager.forwardConnectByAddressRetry(_manager);
                break;
            case 9:
                BleDevManager.forwardCheckFirmwareUpgrade(_manager);
                break;
            case 10:
                BleDevManager.forwardGetData(_manager);
                break;
            // Every code outside 0 to 10, such as 11 or -1, lands here and runs the
            // historical-data listener's forward instead of throwing, so a new code needs its own
            // case.
            default:
                BleDevManager$onHistoricalDataListener$1.forwardLoadHistoricalData(_manager);
                break;
        }
    }
}
