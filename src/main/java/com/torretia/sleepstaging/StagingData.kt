/*
 * Holds one sleep range's start and end time, average heart rate, and staged slices of time and
 * value pairs.
 */
package com.torretia.sleepstaging

data class StagingData constructor(
    val startEndTime: Pair<Long, Long>, val averageHr: Double,
    val stagingList: List<Pair<SleepStagingType, List<Pair<Long, Int>>>>
)
