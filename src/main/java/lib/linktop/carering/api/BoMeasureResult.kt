/*
 * Groups one measurement result as integer codes and values; rValue alone is a Double, defaulting
 * to 0.0.
 */
package lib.linktop.carering.api

data class BoMeasureResult(
    val state: Int,
    val spo2: Int,
    val heartRate: Int,
    val hrv: Int,
    val motion: Int,
    val error: Int,
    val rr: Int,
    val rValue: Double = 0.0,
)
