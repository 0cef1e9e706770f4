/*
 * Holds one Long value keyed by year, day text and weekday number.
 */
package com.zendatro.nexring.db

data class SleepDailyLong(
    val year: Int,
    val day: String,
    val dayOfWeek: Int,
    val value: Long)
