/*
 * Pairs a timestamp with a skinTc reading that can still be changed after construction.
 */
package com.zendatro.nexring.db

data class TempData(val ts: Long, var skinTc: Double)
