/*
 * Immutable pair of a timestamp and an hrv value.
 */
package com.zendatro.nexring.db

data class HrvData(
    val ts: Long,
    val hrv: Int
)
