package com.torretia.sleepstaging

/**
 * Result of SleepStagingV2.findSleepData: the average heart rate of all valid samples, the average
 * of those below it, and the staged sleep ranges (empty when none was found).
 */
data class SleepStagingResultV2(
    val averageHr: Double,
    val lowAverageHr: Double,
    val stagingList: List<StagingDataV2> = emptyList()
)
