/*
 * Pairs a platform BluetoothDevice with colour and size; battery fields and generation default to
 * null, and chipMode defaults to 0.
 */
package lib.linktop.carering.api

import android.bluetooth.BluetoothDevice

data class BleDevice(
    val device: BluetoothDevice,
    val color: Int,
    val size: Int,
    val batteryState: Int? = null,
    val batteryLevel: Int? = null,
    val chipMode: Int = 0,
    val generation: Int? = null,
    var rssi: Int,
)
