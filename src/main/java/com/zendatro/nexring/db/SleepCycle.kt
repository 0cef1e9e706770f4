/*
 * Pairs a sleepStart and sleepEnd Long as an immutable value with generated equality.
 */
package com.zendatro.nexring.db

data class SleepCycle(
    val sleepStart: Long,
    val sleepEnd: Long)
