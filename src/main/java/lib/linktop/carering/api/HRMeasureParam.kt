/*
 * Bundles four required integer settings: a duration, a sampling threshold and two sampling
 * fluctuation ranges.
 */
package lib.linktop.carering.api

data class HRMeasureParam(
    val duration: Int,
    val samplingThreshold: Int,
    val samplingFluctuationRange1: Int,
    val samplingFluctuationRange2: Int,
)
