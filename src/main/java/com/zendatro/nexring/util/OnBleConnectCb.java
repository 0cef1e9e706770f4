/*
 * Abstract BLE connection listener that adds connect-failure and Bluetooth-or-location-disabled
 * callbacks and gives the OEM certification error an empty default.
 */
package com.zendatro.nexring.util;

import lib.linktop.carering.api.OnBleConnectionListener;

public abstract class OnBleConnectCb implements OnBleConnectionListener {

    public abstract void onBleConnectFail();

    public abstract void onBluetoothOrLocationDisabled(boolean isBlueToothEnabled);

    @Override
    public void onOEMCertificationError(int errorCode, String response) {
    }
}
