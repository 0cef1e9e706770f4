/*
 * Receives Android GATT events for a ring connection and feeds them back into the owning
 * ICareRingManager. On connect it records the state, notifies the listener, resets the
 * cache-refresh counters and requests an MTU. onMtuChanged then starts service discovery, and
 * onServicesDiscovered refreshes the device cache and rediscovers until a refresh succeeds or ten
 * attempts pass, then posts health registration. Data-characteristic notifications are cut into
 * 20-byte frames for parseReceiveValue, except while an OTA callback is set, when characteristic,
 * descriptor and MTU events go to it. On disconnect it clears manager state, cancels the upgrade
 * work and closes the GATT.
 */
package lib.linktop.carering;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import lib.linktop.carering.api.OnBleConnectionListener;
import lib.linktop.carering.ota.SuOtaCallback;

import u4.j_2;

import v.a_2;

@SuppressLint({"MissingPermission"})
public final class ICareRingGattCallback extends BluetoothGattCallback {
    // Manager whose package-visible fields (bleState, refreshDone, refreshAttempt,
    // isHealthRegistered) this callback reads and writes directly.
    public final ICareRingManager owner;

    public ICareRingGattCallback(ICareRingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);

        if (characteristic != null) {
            ICareRingManager manager = owner;
            // While an upgrade has an OTA callback, every notification goes to it and none is
            // parsed as ring data.
            if (manager.mUpgradeWork.getOtaCallback() != null) {
                SuOtaCallback callback = manager.mUpgradeWork.getOtaCallback();
                if (callback != null) callback.onCharacteristicChanged(gatt, characteristic);
                return;
            }
            if (j_2.a(characteristic.getUuid(), ProtocolKt.getDATA_CHA_REP_UUID())) {
                int length = characteristic.getValue().length;
                // Frames are 20 bytes each; a 40-byte notification carries two frames back to
                // back.
                if (length == 20) {
                    byte[] value = characteristic.getValue();
                    j_2.c(value, "value");
                    manager.parseReceiveValue(value);
                    return;
                } else if (length == 40) {
                    // Example: a 40-byte value yields bytes 0–19 and then bytes 20–39, each parsed
                    // in that order; any other length is only logged.
                    for (int i = 0; i < 2; i++) {
                        byte[] splitValue = new byte[20];
                        System.arraycopy(characteristic.getValue(), i * 20, splitValue, 0, 20);
                        manager.parseReceiveValue(splitValue);
                    }
                    return;
                } else {
                    ICareRingManager owner = this.owner;
                    String tag = owner.tag;
                    ProtocolKt.loge(tag, "onCharacteristicChanged: unknown length value, "
                            + characteristic.getValue().length + ", "
                            + ProtocolKt.toByteArrayString(characteristic.getValue()));
                }
            }
        }
    }

    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, int i) {
        super.onCharacteristicRead(gatt, characteristic, i);
        if (characteristic != null) {
            ICareRingManager owner = this.owner;
            String tag = owner.tag;
            ProtocolKt.loge(tag, "onCharacteristicRead - uuid: " + characteristic.getUuid() +
                    ", value: " + ProtocolKt.toByteArrayString(characteristic.getValue()));
        }
        // The OTA callback gets the event even when characteristic is null, since this runs
        // outside the null check.
        SuOtaCallback callback = this.owner.mUpgradeWork.getOtaCallback();
        if (callback != null) {
            callback.onCharacteristicRead(gatt, characteristic, i);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int i) {
        super.onCharacteristicWrite(gatt, characteristic, i);
        if (characteristic != null) {
            ICareRingManager owner = this.owner;
            String tag = owner.tag;
            ProtocolKt.loge(tag, "onCharacteristicWrite - uuid: " + characteristic.getUuid() +
                    ", value: " + ProtocolKt.toByteArrayString(characteristic.getValue()));
        }
        SuOtaCallback callback = this.owner.mUpgradeWork.getOtaCallback();
        if (callback != null) {
            callback.onCharacteristicWrite(gatt, characteristic, i);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        j_2.d(gatt, "gatt");
        super.onConnectionStateChange(gatt, status, newState);
        ProtocolKt.loge(owner.tag, "onConnectionStateChange->status:" + status + ", newState:" + newState);
        // newState follows the Android profile constants: 0 disconnected, 1 connecting, 2
        // connected; any other value, such as disconnecting, is ignored.
        if (newState == 0) {
            ICareRingManager owner = this.owner;
            owner.bleState = newState;
            owner.postBleState();
            // Teardown on disconnect: drop the pending battery callback and the notification
            // registration so a later connection starts clean, refresh the cache if the upgrade
            // asked for it, then cancel the upgrade and close this GATT, which cannot be used
            // again afterwards.
            owner.mDeviceWork.setMBatteryInfoResultCb(null);
            if (owner.isHealthRegistered) {
                owner.unregisterHealth();
            }
            if (owner.mUpgradeWork.isRefreshPending()) {
                Tools.refresh("onConnectionStateChange - STATE_DISCONNECTED", gatt);
            }
            owner.mUpgradeWork.cancel();
            gatt.close();
        } else {
            if (newState == 1) {
                ICareRingManager owner = this.owner;
                owner.bleState = newState;
                owner.postBleState();
                return;
            }
            if (newState != 2) {
                return;
            }
            ICareRingManager owner = this.owner;
            owner.bleState = newState;
            owner.postBleState();
            OnBleConnectionListener listener = owner.mOnBleConnectionListener;
            if (listener != null) {
                HandlerToolsKt.post(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onBleConnectedDevice(gatt.getDevice());
                    }
                });
            }
            ICareRingManager manager = this.owner;
            // Reset so that each new connection goes through the refresh-and-rediscover cycle in
            // onServicesDiscovered again.
            manager.refreshDone = false;
            manager.refreshAttempt = 0;
            // Service discovery starts from onMtuChanged, whatever its status.
            manager.bleManager.requestMtu(43);
        }
    }

    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor bluetoothGattDescriptor, int i) {
        super.onDescriptorWrite(gatt, bluetoothGattDescriptor, i);
        if (bluetoothGattDescriptor != null) {
            ICareRingManager owner = this.owner;
            String tag = owner.tag;
            ProtocolKt.loge(tag, "onDescriptorWrite - uuid: "
                    + bluetoothGattDescriptor.getUuid() + ", value: " +
                    ProtocolKt.toByteArrayString(bluetoothGattDescriptor.getValue()));
        }
        SuOtaCallback callback = this.owner.mUpgradeWork.getOtaCallback();
        if (callback != null) {
            callback.onDescriptorWrite(gatt, bluetoothGattDescriptor, i);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        j_2.d(gatt, "gatt");
        super.onMtuChanged(gatt, mtu, status);
        // Only success and failure are logged; other status codes fall through and discovery still
        // starts.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            ICareRingManager owner = this.owner;
            ProtocolKt.loge(owner.tag, "onMtuChanged success, mut = " + mtu);
        } else if (status == BluetoothGatt.GATT_FAILURE) {
            ICareRingManager owner = this.owner;
            ProtocolKt.loge(owner.tag, "onMtuChanged failure.");
        }
        gatt.discoverServices();
        SuOtaCallback callback = this.owner.mUpgradeWork.getOtaCallback();
        if (callback != null) {
            callback.onMtuChanged(gatt, mtu, status);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        j_2.d(gatt, "gatt");
        super.onServicesDiscovered(gatt, status);
        ProtocolKt.loge(owner.tag, "onServicesDiscovered(), status:" + status);
        // A failed discovery ends the sequence here: nothing is rediscovered and health data is
        // not registered.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        ICareRingManager manager = this.owner;
        // Trace: on attempt 1 refresh runs, and if it returns true the rediscovery's callback
        // skips this block and registers. If refresh keeps returning false, attempts 1–10 each
        // rediscover, and on the 11th successful callback the count exceeds the limit and
        // registration goes ahead anyway.
        if (!manager.refreshDone) {
            manager.refreshAttempt++;
            if (manager.refreshAttempt <= 10) {
                manager.refreshDone = Tools.refresh(
                        "onServicesDiscovered", gatt);
                if (manager.refreshDone) {
                    ProtocolKt.logd(manager.tag,
                            "restart discovery after refresh");
                }
                gatt.discoverServices();
                return;
            }
        }
        ICareRingManager owner = this.owner;
        ProtocolKt.logi(owner.tag, "onServicesDiscovered(), registerHealthData");
        // Health registration happens once per discovery sequence, after the cache-refresh step
        // has succeeded or given up.
        HandlerToolsKt.postDelay(new a_2(owner, 8));
    }

    // Entry point used by the posted runnable
    public static void callRegisterHealthData(ICareRingManager manager) {
        registerHealthDataOnServices(manager);
    }

    // Calls registerHealthData, which only logs and returns if notifications are already
    // registered.
    private static void registerHealthDataOnServices(ICareRingManager this_apply) {
        j_2.d(this_apply, "this$0");
        this_apply.registerHealthData();
    }
}
