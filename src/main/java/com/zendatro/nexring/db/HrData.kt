/*
 * Plain timestamp and heart-rate pair; hr is mutable, ts is fixed.
 */
package com.zendatro.nexring.db

data class HrData(
    val ts: Long,
    var hr: Int
)
