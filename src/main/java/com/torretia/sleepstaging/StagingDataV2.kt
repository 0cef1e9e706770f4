/*
 * Holds one sleep-staging result as an immutable value: a start/end time pair, the average heart
 * rate, and each stage type paired with its list of Long-Int-Int triples.
 */
package com.torretia.sleepstaging

data class StagingDataV2(
    // 开始结束时间
    val startEndTime: Pair<Long, Long>,
    //平均心率
    val averageHr: Double,
    // 睡眠分期DataBuffer
    val stagingList: List<Pair<SleepStagingType, List<Triple<Long, Int, Int>>>>
) {
    /**
     * Prints only the size of the staging list, not its entries, so the output stays short however
     * many entries it holds.
     */
    override fun toString(): String {
        return "StagingDataV2(startEndTime=$startEndTime, averageHr=$averageHr, stagingList Size=${stagingList.size})"
    }
}
