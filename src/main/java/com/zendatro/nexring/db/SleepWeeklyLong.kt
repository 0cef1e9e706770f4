/*
 * Holds a Long value for a year and a week kept as text.
 */
package com.zendatro.nexring.db

data class SleepWeeklyLong(val year: Int, val week: String, val value: Long)
