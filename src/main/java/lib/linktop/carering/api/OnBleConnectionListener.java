package lib.linktop.carering.api;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙连接状态回调
 */
public interface OnBleConnectionListener {
    /**
     * 蓝牙准备就绪
     */
    void onBleReady();

    /**
     * 蓝牙连接状态
     * @param state 蓝牙连接状态
     */
    void onBleState(int state);

    /**
     * 连接设备的回调
     */
    void onBleConnectedDevice(BluetoothDevice bluetoothDevice);

    /**
     * OEM 认证错误回调
     * @param code 错误码
     * @param errorMessage 错误描述
     */
    void onOEMCertificationError(int code,String errorMessage);
}
