/*
 * Turns GATT events during a firmware update into Intents and passes each one to
 * OtaTool.handleIntent. Reads report values under otaVersion, otaPathDataSize, otaMtu and
 * otaL2capPsm, or report status as step 5. Writes, descriptor writes and notifications report
 * progress as a step number and failures under error, with 65535 used for failed writes. A
 * successful data write reads the tool's state, and a successful resume write reads its step, so
 * the tool must be set before events arrive. Events matching no known UUID produce no Intent.
 */
package lib.linktop.carering.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import lib.linktop.carering.ProtocolKt;

public final class OtaGattCallback extends BluetoothGattCallback {
    /**
     * Receives every Intent built here through notifyIntent; its getState, getStep and isGattOk
     * also steer onCharacteristicWrite.
     */
    public final OtaTool tool;
    public final String tag;


    /**
     * 构造方法
     * @param otaTool ota工具类
     */
    public OtaGattCallback(OtaTool otaTool) {
        super();
        Intrinsics.checkNotNullParameter(otaTool, "otaTool");
        this.tag = "SuOtaCallback";
        this.tool = otaTool;
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Intrinsics.checkNotNullParameter(gatt, "gatt");
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        Intent inner;
        // A failed read sends nothing.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            ProtocolKt.logVerbose(tag, "onCharacteristicRead: status = " + status + ", characteristic?.uuid:" + characteristic.getUuid());
            return;
        }
        // Only the first matching UUID in this chain is handled, and a successful read of any
        // other characteristic sends nothing.
        if (Intrinsics.areEqual(characteristic.getUuid(), OtaTool.uuids.getVersionUuid())) {
            // The version is one unsigned byte at offset 0.
            Number versionValue = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            Intrinsics.checkNotNullExpressionValue(versionValue, "getIntValue(BluetoothGat\u2026teristic.FORMAT_UINT8, 0)");
            // An unsigned byte gives a version in the range 0..255.
            int version = versionValue.intValue();
            inner = new Intent().putExtra("otaVersion", version);
            Intrinsics.checkNotNullExpressionValue(inner, "this");
            notifyIntent(inner);
        } else {
            if (Intrinsics.areEqual(characteristic.getUuid(), OtaTool.uuids.getPathSizeUuid())) {
                // FORMAT_UINT16 is little-endian at offset 0, so bytes 0xF4,0x01 give 500. The MTU
                // and PSM reads below use the same format.
                Number size = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                Intrinsics.checkNotNullExpressionValue(size, "getIntValue(BluetoothGat\u2026eristic.FORMAT_UINT16, 0)");
                int value = size.intValue();
                inner = new Intent().putExtra("otaPathDataSize", value);
                Intrinsics.checkNotNullExpressionValue(inner, "this");
                notifyIntent(inner);
            } else {
                if (Intrinsics.areEqual(characteristic.getUuid(), OtaTool.uuids.getMtuUuid())) {
                    Number size = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                    Intrinsics.checkNotNullExpressionValue(size, "getIntValue(BluetoothGat\u2026eristic.FORMAT_UINT16, 0)");
                    int mtu = size.intValue();
                    inner = new Intent().putExtra("otaMtu", mtu);
                    Intrinsics.checkNotNullExpressionValue(inner, "this");
                    notifyIntent(inner);
                } else {
                    if (Intrinsics.areEqual(characteristic.getUuid(), OtaTool.uuids.getPsmUuid())) {
                        Number psm = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
                        Intrinsics.checkNotNullExpressionValue(psm, "getIntValue(BluetoothGat\u2026eristic.FORMAT_UINT16, 0)");
                        int value = psm.intValue();
                        inner = new Intent().putExtra("otaL2capPsm", value);
                        Intrinsics.checkNotNullExpressionValue(inner, "this");
                        notifyIntent(inner);
                    } else {
                        if (Intrinsics.areEqual(characteristic.getUuid(), OtaTool.uuids.getStatusUuid())) {
                            // The status value is reported as step 5, with the number under
                            // "value".
                            Number status2 = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0);
                            Intrinsics.checkNotNullExpressionValue(status2, "getIntValue(BluetoothGat\u2026eristic.FORMAT_UINT32, 0)");
                            int state = status2.intValue();
                            inner = new Intent().putExtra("step", 5).putExtra("value", state);
                            Intrinsics.checkNotNullExpressionValue(inner, "this");
                            notifyIntent(inner);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        Intrinsics.checkNotNullParameter(gatt, "gatt");
        Intrinsics.checkNotNullParameter(characteristic, "characteristic");
        ProtocolKt.logVerbose(tag, "onCharacteristicWrite: status = " + status + ", characteristic?.uuid:" + characteristic.getUuid());
        // step stays -1 unless a successful write maps to a step, and only a positive step is
        // sent.
        int step = -1;
        Intent inner = null;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (Intrinsics.areEqual(characteristic.getUuid(), OtaTool.uuids.getDataUuid())) {
                // A data write counts as step 3 only while the tool's state is 2 or 3; in any
                // other state it sends nothing.
                if (tool.getState() != 2 && tool.getState() != 3) {
                    step = -1;
                } else {
                    step = 3;
                }
            } else {
                if (Intrinsics.areEqual(characteristic.getUuid(), OtaTool.uuids.getControlUuid())) {
                    // Control and ack writes map to steps 4 and 5 whatever the tool's state is.
                    step = 4;
                } else {
                    if (Intrinsics.areEqual(characteristic.getUuid(), OtaTool.uuids.getAckUuid())) {
                        step = 5;
                    } else {
                        if (Intrinsics.areEqual(characteristic.getUuid(), OtaTool.uuids.getResumeUuid())) {
                            // A resume write sends no Intent; instead it advances the tool
                            // directly with nextStep, unless the tool's step is -1.
                            if (tool.getStep() != -1) {
                                tool.nextStep();
                            }
                        }
                    }
                }
            }
            if (step > 0) {
                inner = new Intent().putExtra("step", step);
            }
        } else {
            // A failed write reports error 65535 only when isGattOk is false; otherwise the
            // failure is only logged.
            if (!tool.isGattOk()) {
                inner = new Intent().putExtra("error", 65535);
            }
        }
        Intent followIntent = inner;
        if (followIntent != null) {
            notifyIntent(followIntent);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        Intrinsics.checkNotNullParameter(gatt, "gatt");
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        ProtocolKt.logVerbose(tag, "onDescriptorWrite: status = " + status + ", descriptor?.uuid:" + descriptor.getUuid());
        Intent inner = null;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            // Only a descriptor on the notify characteristic counts as step 2, and other
            // successful descriptor writes send nothing.
            if (Intrinsics.areEqual(characteristic != null ? characteristic.getUuid() : null, OtaTool.uuids.getNotifyUuid())) {
                inner = new Intent().putExtra("step", 2);
            }
        } else {
            // Any failed descriptor write reports error 65535 without checking isGattOk, unlike a
            // failed characteristic write.
            inner = new Intent().putExtra("error", 65535);
        }
        Intent followIntent = inner;
        if (followIntent != null) {
            notifyIntent(followIntent);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        Intrinsics.checkNotNullParameter(gatt, "gatt");
        // A failed MTU change sends nothing. On success the negotiated mtu goes under the same
        // otaMtu extra that the MTU characteristic read uses.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Intent mtuIntent = new Intent().putExtra("otaMtu", mtu);
            Intrinsics.checkNotNullExpressionValue(mtuIntent, "Intent().putExtra(OtaTool.KEY_OTA_MTU, mtu)");
            notifyIntent(mtuIntent);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        ProtocolKt.logVerbose(tag, "onCharacteristicChanged: characteristic?.uuid:" + ((characteristic != null) ? characteristic.getUuid() : null));
        if (characteristic != null) {
            // Reads only the first byte, as an unsigned 0..255. A null result, such as from an
            // empty value, sends nothing.
            Number intValue = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            if (intValue != null) {
                int error = intValue.intValue();
                int state = -1;
                // 状态2对应步骤5，状态16对应步骤3，其余值作为错误码上报
                switch (error) {
                    case 2:
                        state = 5;
                        error = -1;
                        break;
                    case 16:
                        state = 3;
                        error = -1;
                        break;
                    default:
                        break;
                }
                Intent inner = null;
                // Every readable byte yields an Intent with both extras set. Value 2 sends step 5
                // with error -1, and value 7 sends step -1 with error 7.
                if (state >= 0 || error >= 0) {
                    inner = new Intent().putExtra("step", state).putExtra("error", error);
                }
                if (inner != null) {
                    notifyIntent(inner);
                }
            }
        }
    }

    /**
     * Passes the Intent straight to the tool on whatever thread delivered the GATT event; nothing
     * here posts to the main thread.
     */
    public final void notifyIntent(Intent intent) {
        this.tool.handleIntent(intent);
    }
}
