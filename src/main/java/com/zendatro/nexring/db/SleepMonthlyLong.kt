/*
 * Holds a Long per year and month, where the month is kept as text.
 */
package com.zendatro.nexring.db

data class SleepMonthlyLong(val year: Int, val month: String, val value: Long) {
    /**
     * Turns the month text into a zero-based index, so "12" gives 11; text that is not a number
     * throws.
     */
    fun monthInt(): Int = month.toInt() - 1
}
