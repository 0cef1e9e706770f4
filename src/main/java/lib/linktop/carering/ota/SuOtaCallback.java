package lib.linktop.carering.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

import lib.linktop.carering.ProtocolKt;


/**
 * Translates GATT callbacks into Intents carrying step, error or value extras and hands each to
 * OtaTool.handleIntent. It keeps no state of its own beyond the tool reference.
 */
public final class SuOtaCallback extends BluetoothGattCallback {
    private final OtaTool otaTool;
    private final String tag;

    public SuOtaCallback(OtaTool otaTool) {
        super();
        this.otaTool = otaTool;
        this.tag = "SuOtaCallback";
    }

    /**
     * Callback triggered as a result of a remote characteristic notification.
     *
     * @param gatt GATT client the characteristic is associated with
     * @param characteristic Characteristic that has been updated as a result of a remote
     * notification event.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        ProtocolKt.logVerbose(this.tag, "onCharacteristicChanged: characteristic?.uuid:" + (characteristic != null ? characteristic.getUuid() : null));
        if (characteristic != null) {
            // getIntValue returns null when the value has no byte at offset 0, and then nothing is
            // posted.
            Integer intValue0 = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);

            // -1 means "not set". Because a UINT8 status is never negative, every status byte
            // posts an Intent, and a status of 0 is sent as error 0.
            int step = -1;
            int error = -1;
            if (intValue0 != null) {
                int intValue = intValue0.intValue();
                switch (intValue) {
                    case 2: {
                        step = 5;
                        break;
                    }
                    case 0x10: {
                        step = 3;
                        break;
                    }
                    default: {
                        // Any other status value is reported as an error code
                        error = intValue;
                        break;
                    }
                }
            }

            Intent itn = null;
            if (step >= 0 || error >= 0) {
                // Both extras are always present, and the one that does not apply is -1.
                itn = new Intent().putExtra(OtaTool.KEY_STEP, step).putExtra("error", error);
            }

            if (itn != null) {
                this.postIntent(itn);
            }
        }
    }

    /**
     * Callback reporting the result of a characteristic read operation.
     *
     * @param gatt GATT client invoked {@link BluetoothGatt#readCharacteristic}
     * @param characteristic Characteristic that was read from the associated remote device.
     * @param status {@link android.bluetooth.BluetoothGatt#GATT_SUCCESS} if the read operation
     * was completed successfully.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (characteristic != null && status == BluetoothGatt.GATT_SUCCESS) {
            String key = null;
            int value;
            int step = -1;

            // Only the listed UUIDs post anything. Reads of any other characteristic are dropped.
            boolean eot = true;
            UUID uuid = characteristic.getUuid();
            if (Intrinsics.areEqual(uuid, OtaTool.uuids.getVersionUuid())) {
                value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                key = "otaVersion";
            } else if (Intrinsics.areEqual(uuid, OtaTool.uuids.getPathSizeUuid())) {
                value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                key = "otaPathDataSize";
            } else if (Intrinsics.areEqual(uuid, OtaTool.uuids.getMtuUuid())) {
                value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                key = "otaMtu";
            } else if (Intrinsics.areEqual(uuid, OtaTool.uuids.getPsmUuid())) {
                value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                key = "otaL2capPsm";
            } else if (Intrinsics.areEqual(uuid, OtaTool.uuids.getStatusUuid())) {
                // UINT32 is held in an int, so values of 2^31 and above arrive negative, e.g.
                // 0x80000000 as -2147483648.
                value = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0);
                step = 5;
            } else {
                value = -1;
                eot = false;
            }

            if (eot) {
                Intent itn = new Intent();
                // Keyed reads post only their own extra with no step. The mem-info read posts step
                // 5 with the raw number under "value".
                if (key != null) {
                    itn.putExtra(key, value);
                } else {
                    itn.putExtra(OtaTool.KEY_STEP, step).putExtra("value", value);
                }
                this.postIntent(itn);
            }
        }
    }

    /**
     * Callback indicating the result of a characteristic write operation.
     *
     * <p>If this callback is invoked while a reliable write transaction is in progress, the
     * value of the characteristic represents the value reported by the remote device. The
     * application should compare this value to the desired value to be written. If the values
     * don't match, the application must abort the reliable write transaction.
     *
     * @param gatt GATT client invoked {@link BluetoothGatt#writeCharacteristic}
     * @param characteristic Characteristic that was written to the associated remote device.
     * @param status The result of the write operation
     * {@link android.bluetooth.BluetoothGatt#GATT_SUCCESS} if the operation succeeds.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        ProtocolKt.logVerbose(this.tag, "onCharacteristicWrite: status = "+status+", characteristic?.uuid:" + (characteristic != null ? characteristic.getUuid() : null));
        Intent itn = null;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            int step = -1;
            final UUID uuid = characteristic != null ? characteristic.getUuid() : null;
            if (Intrinsics.areEqual(uuid, OtaTool.uuids.getDataUuid())) {
                // A MEM_DEV write posts step 3 only when the tool is already at step 2 or 3.
                // Otherwise it posts nothing.
                if (otaTool.getState() == 2 || otaTool.getState() == 3) {
                    step = 3;
                }
            } else if (Intrinsics.areEqual(uuid, OtaTool.uuids.getControlUuid())) {
                step = 4;
            } else if (Intrinsics.areEqual(uuid, OtaTool.uuids.getAckUuid())) {
                step = 5;
            } else {
                if (Intrinsics.areEqual(uuid, OtaTool.uuids.getResumeUuid())) {
                    // Each confirmed patch-data write sends the next block, so only one block
                    // write is outstanding at a time. A counter of -1 ends the chain. These writes
                    // never post a step.
                    if (otaTool.getStep() != -1) {
                        otaTool.nextStep();
                    }
                }
            }
            if (step > 0) {
                itn = new Intent().putExtra(OtaTool.KEY_STEP, step);
            }
        } else {
            // Once the reboot signal has gone out, failed writes are not reported as errors.
            if (!otaTool.isGattOk()) {
                itn = new Intent().putExtra("error", 0xffff);
            }
        }
        if (itn != null) {
            this.postIntent(itn);
        }
    }

    /**
     * Callback indicating the result of a descriptor write operation.
     *
     * @param gatt GATT client invoked {@link BluetoothGatt#writeDescriptor}
     * @param descriptor Descriptor that was writte to the associated remote device.
     * @param status The result of the write operation
     * {@link android.bluetooth.BluetoothGatt#GATT_SUCCESS} if the operation succeeds.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        ProtocolKt.logVerbose(this.tag, "onDescriptorWrite: status = "+status+", descriptor?.uuid:" + (descriptor != null ? descriptor.getUuid() : null));
        Intent itn = null;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothGattCharacteristic bgc = null;
            if (descriptor != null) {
                bgc = descriptor.getCharacteristic();
            }
            UUID uuid = null;
            if (bgc != null) {
                uuid = bgc.getUuid();
            }
            // Only the descriptor on the SERV_STATUS characteristic advances to step 2. A failure
            // on any descriptor posts error 0xffff, even after a reboot signal.
            if (Intrinsics.areEqual(uuid, OtaTool.uuids.getNotifyUuid())) {
                itn = new Intent().putExtra(OtaTool.KEY_STEP, 2);
            }
        } else {
            itn = new Intent().putExtra("error", 0xffff);
        }
        if (itn != null) {
            this.postIntent(itn);
        }
    }

    /**
     * Callback indicating the MTU for a given device connection has changed.
     *
     *
     * @param gatt GATT client involved
     * @param mtu the new MTU for the connection
     * @param status Status of the MTU request.
     * {@link android.bluetooth.BluetoothGatt#GATT_SUCCESS} if the operation succeeds.
     */
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // A failed MTU request is ignored. The new MTU goes under the same "otaMtu" key as the MTU
        // characteristic read.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Intent itn = new Intent().putExtra("otaMtu", mtu);
            this.postIntent(itn);
        }
    }

    /**
     * Runs handleIntent on whichever thread delivered the GATT callback.
     */
    private final void postIntent(Intent intent) {
        this.otaTool.handleIntent(intent);
    }
}
