package com.torretia.sleepstaging

/**
 * Result of SleepStagingUtils.findSleepData: the average heart rate of all samples, the average of
 * those below it, and the staged sleep ranges (empty when none was found).
 */
data class SleepStagingResult(
    val averageHr: Double,
    val lowAverageHr: Double,
    val stagingList: List<StagingData> = emptyList()
)
