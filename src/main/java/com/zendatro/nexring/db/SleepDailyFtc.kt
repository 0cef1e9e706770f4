/*
 * Holds average, maximum and minimum Doubles for one year, day and weekday.
 */
package com.zendatro.nexring.db

data class SleepDailyFtc(
    val year: Int,
    val day: String,
    val dayOfWeek: Int,
    val avgVal: Double,
    val maxVal: Double,
    val minVal: Double)
