/*
 * Bundles one sleep record's timestamps, vital readings, durations, efficiency and stage text for
 * a date and account.
 */
package com.zendatro.nexring.db

/**
 * Because sleepEnd is declared before sleepStart, positional construction and destructuring use
 * that order; only spo2 and nap may be null.
 */
data class SleepData(
    val sleepEnd: Long,
    val sleepStart: Long,
    val date: String,
    val account: String,
    val hr: Double,
    val hrv: Double,
    val br: Double,
    val spo2: Double?, val ftcBase: Double, val ftcAvg: Double, val ftcMax: Double, val ftcMin: Double, val hrDip: Double,
    val duration: Long,
    val qualityDuration: Long,
    val deepDuration: Long,
    val efficiency: Double,
    val sleepStages: String,
    val nap: Int?
)
