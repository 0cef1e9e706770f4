/*
 * Holds a Double value for a year and a week kept as text.
 */
package com.zendatro.nexring.db

data class SleepWeeklyDouble(val year: Int, val week: String, val value: Double)
