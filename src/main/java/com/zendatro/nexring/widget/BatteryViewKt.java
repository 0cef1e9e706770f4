/*
 * State codes read by BatteryView.setLevel: the charge states are 0 and 1, and the connection
 * states are negative.
 */
package com.zendatro.nexring.widget;

public final class BatteryViewKt {

    public static final int STATE_DEVICE_DISCHARGE = 0;
    public static final int STATE_DEVICE_CHARGING = 1;
    public static final int STATE_DEVICE_DISCONNECTED = -3;
    public static final int STATE_DEVICE_CONNECTED = -1;
    public static final int STATE_DEVICE_CONNECTING = -2;

}
