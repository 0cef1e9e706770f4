/*
 * Holds one Double value keyed by year, day text and weekday number.
 */
package com.zendatro.nexring.db

data class SleepDailyDouble(
    val year: Int,
    val day: String,
    val dayOfWeek: Int,
    val value: Double)
