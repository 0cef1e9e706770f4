/*
 * Holds a Double per year and month, where the month is kept as text.
 */
package com.zendatro.nexring.db

data class SleepMonthlyDouble(val year: Int, val month: String, val value: Double) {
    /**
     * Turns the month text into a zero-based index, so "03" gives 2; text that is not a number
     * throws.
     */
    fun monthInt(): Int = month.toInt() - 1
}
