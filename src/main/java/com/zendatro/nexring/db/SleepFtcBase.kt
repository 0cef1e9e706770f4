/*
 * Pairs a sleep end timestamp with a Double value named ftcBase.
 */
package com.zendatro.nexring.db

data class SleepFtcBase(val sleepEnd: Long, val ftcBase: Double)
