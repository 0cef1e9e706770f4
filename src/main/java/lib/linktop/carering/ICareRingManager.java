/*
 * Implements the CareRingManager API over a BleManager. Scanning and connecting are delegated to
 * it, with ICareRingGattCallback as the GATT callback, and device, health, settings and upgrade
 * calls are served by worker objects created here. Incoming 20-byte frames reach parseReceiveValue
 * from the callback, which checks the CRC and routes each frame by its command byte to the workers
 * or to the SOS and log listeners. After discovery, registerHealthData enables notifications on
 * the data characteristic, and the first command-4 acknowledgement after that posts a delayed task
 * for the connection listener. Listener callbacks are posted through HandlerToolsKt instead of
 * being called inline.
 */
package lib.linktop.carering;

import android.bluetooth.BluetoothDevice;

import androidx.appcompat.widget.u0_2;

import lib.linktop.carering.api.CareRingManager;
import lib.linktop.carering.api.DeviceApi;
import lib.linktop.carering.api.HealthApi;
import lib.linktop.carering.api.OnBleConnectionListener;
import lib.linktop.carering.api.OnBleScanCallback;
import lib.linktop.carering.api.OnSOSTriggerListener;
import lib.linktop.carering.api.SettingsApi;
import lib.linktop.carering.api.UpgradeApi;
import lib.linktop.carering.ota.UpgradeWork;
import lib.linktop.carering.work.BleManager;
import lib.linktop.carering.work.DeviceWork;
import lib.linktop.carering.work.HealthWorker;
import lib.linktop.carering.work.SettingsWorker;

import r0.d;

import t4.l_2;

import u4.j_2;

public final class ICareRingManager implements CareRingManager {
    final BleManager bleManager;
    final DeviceWork mDeviceWork;
    private final ICareRingGattCallback mGattCallback;
    private final HealthWorker mHealthWorker;
    private final SettingsWorker mSettingsWorker;
    final String tag;
    final UpgradeWork mUpgradeWork;
    /**
     * True between a successful notification enable in registerHealthData and unregisterHealth; it
     * prevents registering twice.
     */
    boolean isHealthRegistered;
    /**
     * Cache-refresh state for the current connection: reset on connect and advanced by the
     * callback's onServicesDiscovered.
     */
    boolean refreshDone;
    int refreshAttempt;
    /**
     * Set when notifications are registered and cleared by the first command-4 acknowledgement, so
     * its follow-up runs once per registration.
     */
    private boolean sycTimestamp;
    /**
     * Last newState reported by the GATT callback (0, 1 or 2); it starts at 0.
     */
    int bleState;
    OnBleConnectionListener mOnBleConnectionListener;
    /**
     * Set by getLog and never cleared, so every later -86 frame is delivered to it as well.
     */
    private l_2<? super String, l4.i_2> mLogResult;
    private OnSOSTriggerListener mOnSOSTriggerListener;

    public ICareRingManager(BleManager bleManager) {
        j_2.d(bleManager, "bleManager");
        this.bleManager = bleManager;
        tag = "ICareRingManager";
        mGattCallback = new ICareRingGattCallback(this);
        mDeviceWork = new DeviceWork(this);
        mHealthWorker = new HealthWorker(this);
        mSettingsWorker = new SettingsWorker(this);
        mUpgradeWork = new UpgradeWork(bleManager);
    }

    /**
     * Handles acknowledgement frames (value[1] == -128) by the command echoed in value[2];
     * commands matching no group are dropped without logging.
     */
    private void doBackPack(byte[] value) {
        byte cmd = value[2];
        boolean isDeviceCommand = cmd == 8
                || cmd == 9
                || cmd == 10
                || cmd == 15
                || cmd == 16
                || cmd == 17
                || cmd == 20
                || cmd == 21;

        if (isDeviceCommand) {
            mDeviceWork.backPack(value);
        } else {
            boolean isHealthCommand = cmd == 5
                    || cmd == 14
                    || cmd == 12
                    || cmd == 13;
            if (isHealthCommand) {
                mHealthWorker.backPack(value);
            } else {
                boolean isSettingsCommand = cmd == 1
                        || cmd == 2
                        || cmd == 3
                        || cmd == 22
                        || cmd == 19;
                if (isSettingsCommand) {
                    mSettingsWorker.backPack(value);
                } else if (cmd == 4) {
                    mSettingsWorker.backPack(value);
                    if (sycTimestamp) {
                        sycTimestamp = false;
                        OnBleConnectionListener listener = this.mOnBleConnectionListener;
                        if (listener != null) {
                            HandlerToolsKt.postDelay(new d(listener, 3));
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes one 20-byte frame; the CRC must pass before value[1] is read, and a failing frame is
     * only logged. Example: a frame with value[1] == -128 and value[2] == 5 goes to doBackPack and
     * from there to the health worker.
     */
    void parseReceiveValue(byte[] value) {
        if (ProtocolKt.crc8Checker(value)) {
            byte cmd = value[1];
            if (cmd == -128) {
                doBackPack(value);
            } else if (cmd == -124
                    || cmd == -123
                    || cmd == -125
                    || cmd == -127
                    || cmd == -126) {
                mHealthWorker.parseData(value);
            } else if (cmd == -121
                    || cmd == -122) {
                mDeviceWork.parseData(value);
            } else if (cmd == -120) {
                mDeviceWork.parseData(value);
                mSettingsWorker.parseData(value);
            } else if (cmd == -119) {
                OnSOSTriggerListener listener = this.mOnSOSTriggerListener;
                if (listener != null) {
                    HandlerToolsKt.post(new Runnable() {
                        @Override
                        public final void run() {
                            listener.onSOSTriggered();
                        }
                    });
                }
            } else if (cmd == -118) {
                // No action for this command
            } else if (cmd == -69) {
                mHealthWorker.parseData(value);
            } else if (cmd == -68) {
                mHealthWorker.parseData(value);
            } else if (cmd == -86) {
                l_2<? super String, l4.i_2> callback = this.mLogResult;
                if (callback != null) {
                    HandlerToolsKt.post(new Runnable() {
                        @Override
                        public final void run() {
                            callback.invoke(ProtocolKt.toByteArrayString(value));
                        }
                    });
                }
            }
        } else {
            ProtocolKt.loge(tag, "crc check fail: " + ProtocolKt.toByteArrayString(value));
        }
    }

    @Override
    public void startScan(long timeoutMillis, OnBleScanCallback callback) {
        j_2.d(callback, "callback");
        bleManager.startScan(timeoutMillis, callback);
    }

    @Override
    public void cancelScan() {
        bleManager.cancelScan();
    }

    @Override
    public boolean isScanning() {
        return bleManager.isScanning();
    }

    @Override
    public boolean isSupportBle() {
        return bleManager.isSupportBle();
    }

    @Override
    public int getBleState() {
        return bleState;
    }

    @Override
    public void connect(BluetoothDevice dev) {
        j_2.d(dev, "dev");
        bleManager.connect(dev, mGattCallback);
    }

    @Override
    public boolean connect(String address) {
        j_2.d(address, "address");
        return bleManager.connect(address, mGattCallback);
    }

    @Override
    public void disconnect() {
        // Notifications are turned off and the health timeout cancelled here, before the delayed
        // task is posted; if this step is skipped, the GATT callback still unregisters on
        // disconnect.
        if (isHealthRegistered) {
            unregisterHealth();
        }
        mHealthWorker.cancelTimeoutTask();
        HandlerToolsKt.postDelay(new u0_2(this, 4));
    }

    @Override
    public void setOnBleConnectionListener(OnBleConnectionListener listener) {
        mOnBleConnectionListener = listener;
    }

    @Override
    public void setOnSOSTriggerListener(OnSOSTriggerListener listener) {
        mOnSOSTriggerListener = listener;
    }

    @Override
    public void getLog(l_2<? super String, l4.i_2> callback) {
        // The callback is stored before the request is written, so a reply that arrives quickly
        // still finds it.
        mLogResult = callback;
        writeData(ProtocolKt.packData((byte) 0xaa));
    }

    /**
     * Writes go to the same characteristic that registerHealthData enables notifications on.
     */
    public void writeData(byte[] value) {
        j_2.d(value, "data");
        bleManager.write("writeData", ProtocolKt.getDATA_SER_UUID(),
                ProtocolKt.getDATA_CHA_REP_UUID(), value);
    }

    /**
     * bleState is read when the runnable runs, not when it is posted, so two quick state changes
     * can both report the later value.
     */
    public void postBleState() {
        OnBleConnectionListener listener = this.mOnBleConnectionListener;
        if (listener != null) {
            HandlerToolsKt.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onBleState(bleState);
                }
            });
        }
    }

    @Override
    public DeviceApi deviceApi() {
        return mDeviceWork;
    }

    @Override
    public HealthApi healthApi() {
        return mHealthWorker;
    }

    @Override
    public SettingsApi settingsApi() {
        return mSettingsWorker;
    }

    @Override
    public UpgradeApi upgradeApi() {
        return mUpgradeWork;
    }

    /**
     * Called from the GATT callback after discovery; a repeat call while registered is only
     * logged.
     */
    public void registerHealthData() {
        if (!isHealthRegistered) {
            boolean isNotifySuccess = bleManager.notify("registerHealthData()",
                    ProtocolKt.getDATA_SER_UUID(),
                    ProtocolKt.getDATA_CHA_REP_UUID(), true);
            if (isNotifySuccess) {
                isHealthRegistered = true;
                ProtocolKt.loge(tag, "registerHealthData - onNotifySuccess");
                sycTimestamp = true;
                // The follow-up task runs 200 ms after the notify request returns.
                HandlerToolsKt.postDelay(new l1.l_2(this, 5), 200);
            } else {
                ProtocolKt.loge(tag, "registerHealthData - onNotifyFailure");
            }
        } else {
            ProtocolKt.logi(tag, "registerHealthData() has been done reject");
        }
    }

    public void unregisterHealth() {
        if (isHealthRegistered) {
            ProtocolKt.logi(tag, "unregisterHealth()");
            // The flag is cleared whatever notify returns, so a later registerHealthData tries
            // again.
            bleManager.notify("unregisterHealth()", ProtocolKt.getDATA_SER_UUID(),
                    ProtocolKt.getDATA_CHA_REP_UUID(), false);
            isHealthRegistered = false;
        }
    }

    // Entry points used by the posted runnables
    public static void callNotifyBleReady(OnBleConnectionListener listener) {
        notifyBleReady(listener);
    }

    private static void notifyBleReady(OnBleConnectionListener this_apply) {
        j_2.d(this_apply, "$this_apply");
        this_apply.onBleReady();
    }

    public static void callSyncTimestamp(ICareRingManager manager) {
        syncTimestamp(manager);
    }

    private static void syncTimestamp(ICareRingManager this_apply) {
        j_2.d(this_apply, "this$0");
        // Sends the current wall-clock time in milliseconds, with no result callback.
        this_apply.mSettingsWorker.timestampSync(System.currentTimeMillis(), null);
    }

    public static void callDisconnectBleManager(ICareRingManager manager) {
        disconnectBleManager(manager);
    }

    private static void disconnectBleManager(ICareRingManager this_apply) {
        j_2.d(this_apply, "this$0");
        this_apply.bleManager.disconnect();
    }
}
