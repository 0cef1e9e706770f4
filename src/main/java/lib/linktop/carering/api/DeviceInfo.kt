/*
 * Describes a device's colour, size, address, firmware and chip mode; generation may be null, and
 * workout support defaults to false.
 */
package lib.linktop.carering.api

data class DeviceInfo(
    val productColor: Int,
    val productSize: Int,
    val bluetoothAddress: String,
    val firmwareVersion: String,
    val chipMode: Int,
    val generation: Int? = null,
    val supportWorkoutMode: Boolean = false,
)
