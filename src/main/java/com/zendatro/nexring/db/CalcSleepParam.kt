/*
 * Plain holder pairing a timestamp with heart rate and motion readings.
 */
package com.zendatro.nexring.db

data class CalcSleepParam(
    val ts: Long,
    val hr: Int,
    val motion: Int,
)
