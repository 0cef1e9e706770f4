/*
 * Holds a step count, a timestamp that defaults to 0, and an isFixedStepVer flag.
 */
package com.zendatro.nexring.db

data class StepData(val ts: Long = 0, val steps: Int, val isFixedStepVer: Boolean)
