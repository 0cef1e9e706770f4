/*
 * Finds sleep periods in a timestamped heart rate series and labels each with a sequence of sleep
 * stages. findSleepData drops samples whose second value is outside 30..190. findSleepRange then
 * scores 21-sample windows, joins the qualifying windows into runs and widens each run's ends with
 * findSleepStartEnd. sleepStaging classifies each range's 5-sample statistics with
 * getSleepStaging, which takes its own previous result as input. addToStagingList turns each run
 * of equal stages into a slice of samples, and close ranges are finally merged with a WAKE slice
 * between them.
 */
package com.torretia.sleepstaging

import com.torretia.sleepstaging.DebugUtils.timeToString
import com.torretia.sleepstaging.ListUtils.calculateVariance2
import com.torretia.sleepstaging.ListUtils.segmentStandardDiviation
import com.torretia.sleepstaging.ListUtils.splitConsecutiveNumbers

object SleepStagingV2 {

    /**
     * Closes one run of equal stages and returns the index just past the copied slice. The second
     * number in the run's last "from T to" string is the last sample index the run covers, so
     * samples from initIndexHR through it are added under the run's stage. Passing the returned
     * index into the next call keeps slices gapless and non-overlapping. An empty run adds nothing
     * and returns initIndexHR unchanged. Example: initIndexHR 0 and last string "3T7" add samples
     * 0..7 and return 8.
     */
    private fun addToStagingList(initIndexHR: Int, segmentStagingList: List<Pair<SleepStagingType,
            List<Quadruple<String, Double, Double, Double>>>>,
        stagingList: MutableList<Pair<SleepStagingType, List<Triple<Long, Int, Int>>>>,
        validHrList: List<Triple<Long, Int, Int>>) : Int {
        var initIndexHr = initIndexHR
        if (segmentStagingList.isNotEmpty()) {
            val lastSegmentedItem = segmentStagingList.last()
            val lastQuadruple = lastSegmentedItem.second.last()
            val lastQuadrupleIndex = lastQuadruple.first.split("T")[1]
            val toIndexHr = lastQuadrupleIndex.toInt()

            val fromIndexHr = lastSegmentedItem.second.first().first.split("T")[0].toInt()

            stagingList.add(Pair<SleepStagingType, List<Triple<Long, Int, Int>>>(
                lastSegmentedItem.first, validHrList.subList(initIndexHr, toIndexHr+1).toList()
            ))
            initIndexHr = toIndexHr+1

        }
        return initIndexHr
    }

    /**
     * Splits positions into runs where the third value is below 10, each run ended by a sample at
     * 10 or more, and returns the first and last position of every run of at least five. Example:
     * third values 5,5,5,5,5,12,3 give only (0, 4).
     */
    private fun findN3Sleep(validHrList:  List<Triple<Long, Int, Int>>) : List<Pair<Int, Int>> {
        val heartrateArrN3 = ArrayList<List<Int>>()
        var indexArr = ArrayList<Int>()
        for ((index, hrData) in validHrList.withIndex()) {
            if (hrData.third < 10) {
                indexArr.add(index)
            } else {
                heartrateArrN3.add(indexArr)
                indexArr = ArrayList()
            }
        }
        heartrateArrN3.add(indexArr)


        val heartrateArr = ArrayList<List<Int>>()
        for (indexes in heartrateArrN3) {
            if (indexes.size >= 5) {
                heartrateArr.add(indexes)
            }
        }

        println("N3 size ${heartrateArr.size}")
        for (indexes in heartrateArr) {
            for (index in indexes) {
            }
            println()
        }

        return if (heartrateArr.isEmpty()) emptyList() else {
            heartrateArr.map { Pair(it.first(), it.last()) }.toList()
        }
    }

    /**
     * Returns inclusive sample index pairs bounding each sleep period, or null when no window
     * qualifies. The numbers collected in indexArr are positions in the window statistics list;
     * they become sample indices only through a window's "from T to" string.
     */
    private fun findSleepRange(validHrList:  List<Triple<Long, Int, Int>>) : List<Pair<Int, Int>>? {
        //find out index within range (21 samples)
        val segmentHrList = validHrList.segmentStandardDiviation(21)
        val mainHrList = segmentHrList

        var dataCount = 0
        val indexArr = ArrayList<Int>()
        for (item in mainHrList) {
            if (item.first.isNotEmpty()) {
                val index = item.first.split("T")[0].toInt()
                val realIndex = item.first.split("T")[1].toInt()
            }
            //Rule 1
            if (item.second > 0 && item.second < 100 && item.third <= 20 && item.fourth <= 100) {
                indexArr.add(dataCount)
            }

            else if (
                item.second > 0 && item.second < 130 &&
                 item.fourth <= 50
            ) {
                indexArr.add(dataCount)
            }
            dataCount += 1
        }

        println("findSleepRangeByHeartrate indexArr= $indexArr")
        val correctedList = correctedListData(indexArr, mainHrList)
        println("correctedListData correctedList   = $correctedList")
        if (correctedList.isEmpty()) {
            println("Warning findSleepRangeByHeartrate: Not found Sleep data")
            return null
        }

        // Runs of fewer than four consecutive window positions are discarded.
        val correctedListArr = correctedList.splitConsecutiveNumbers().filter { it.size >= 4 }
        val sleepStartEndTimeList = ArrayList<Pair<Int, Int>>()
        for (correctedList in correctedListArr) {
            //First occurrence within the correctedList
            val startIndex = correctedList.firstOrNull { mainHrList[it].fourth <= 50 } ?: correctedList.first()
            val endIndex = correctedList.lastOrNull { mainHrList[it].fourth <= 50 } ?: correctedList.last()

            val startPair = mainHrList[startIndex]
            val endPair = mainHrList[endIndex]
            //find start end
            val sleepEnd = findSleepStartEnd(validHrList, endPair, false)
            val sleepStart = findSleepStartEnd(validHrList, startPair, true)
            if (sleepStart < sleepEnd) {
                sleepStartEndTimeList.add(Pair(sleepStart, sleepEnd))
            }
        }
        return sleepStartEndTimeList
    }

    /**
     * Turns one window's "from T to" string into a range boundary, treating timestamps as
     * milliseconds. For a start, it walks back over samples up to 42 minutes before the window
     * start. It then scans from the window end down and returns one past the latest sample whose
     * third value exceeds 100 or whose second exceeds 130. For an end, it walks forward up to 21
     * minutes past the window end. It then scans from the window start and returns one before the
     * earliest such sample. Example: start window "10T30" with sample 25 over the limit gives 26.
     */
    private fun findSleepStartEnd(
        validHrList:  List<Triple<Long, Int, Int>>,
        startEndIndex: Quadruple<String, Double, Double, Double>, isStartIndex: Boolean
    ): Int {

        val heartratePlainList = validHrList
        val length = heartratePlainList.size
        val indexHr = startEndIndex.first.split("T")
        var startIndexHR = indexHr[0].toInt()
        var endIndexHR = indexHr[1].toInt()

        val startTime = heartratePlainList[startIndexHR].first
        val endTime = heartratePlainList[endIndexHR].first

        if (isStartIndex) {
            //go back at most 42 minutes before the segment start
            for (index in startIndexHR downTo 0) {
                if (heartratePlainList[index].first < startTime - 42 * 60000) {
                    break
                }
                startIndexHR = index
            }
            for (index in endIndexHR downTo startIndexHR) {
                if (heartratePlainList[index].third > 100 || heartratePlainList[index].second > 130) {
                    return index + 1
                }
                if (index == startIndexHR) break
            }
            return startIndexHR
        } else {
            //go forward at most 21 minutes after the segment end
            for (index in endIndexHR..<length) {
                if (heartratePlainList[index].first > endTime + 21 * 60000) { /* 1260000 */
                    break
                }
                endIndexHR = index
            }

            for (index in startIndexHR..endIndexHR) {
                if (heartratePlainList[index].third > 100 || heartratePlainList[index].second > 130) {
                    return index - 1
                }
                if (index == endIndexHR) break
            }
            return endIndexHR
        }

    }

    /**
     * Picks the next stage from three window statistics and the previous stage, so equal values
     * can give different stages depending on history. A negative avgHR or heartrateStd keeps the
     * previous stage, or gives NREM1 when it is NONE. Otherwise heartrateDstd selects a band. In
     * the lowest band, which also needs avgHR at most 5, the stage deepens one step per window:
     * WAKE→NREM1→NREM2→NREM3. Above 50 the result is always WAKE. No branch returns NONE.
     */
    private fun getSleepStaging(avgHR: Double, heartrateStd: Double, heartrateDstd: Double,
                                prevSleepStaging: SleepStagingType) : SleepStagingType {
        if (avgHR < 0 || heartrateStd < 0) return if (prevSleepStaging == SleepStagingType.NONE) SleepStagingType.NREM1 else prevSleepStaging
        return when {
            heartrateDstd <= 1.0 && avgHR <= 5.0 -> {
                when (prevSleepStaging) {
                    SleepStagingType.REM, SleepStagingType.WAKE -> {
                        SleepStagingType.NREM1
                    }
                    SleepStagingType.NREM1 -> {
                        SleepStagingType.NREM2
                    }
                    else -> {
                        SleepStagingType.NREM3
                    }
                }
            }
            heartrateDstd <= 10.0 -> {
                when (prevSleepStaging) {
                    SleepStagingType.REM, SleepStagingType.WAKE -> {
                        SleepStagingType.NREM1
                    }
                    else -> {
                        SleepStagingType.NREM2
                    }
                }
            }
            heartrateDstd <= 20.0 -> {
                when (prevSleepStaging) {
                    SleepStagingType.NREM3 -> {
                        SleepStagingType.NREM2
                    }
                    else -> {
                        SleepStagingType.NREM1
                    }
                }
            }
            // From NREM1 this band gives REM, and from anything else (REM included) it gives
            // NREM1. Consecutive windows here therefore alternate between REM and NREM1.
            heartrateDstd <= 50 -> {
                when (prevSleepStaging) {
                    SleepStagingType.NREM1 -> {
                        SleepStagingType.REM
                    }
                    else -> {
                        SleepStagingType.NREM1
                    }
                }
            }
            else -> {
                SleepStagingType.WAKE
            }
        }
    }

    /**
     * Splits one range's samples into consecutive stage-labelled slices. Fewer than three samples
     * become a single NREM1 slice without computing statistics. Otherwise each statistic from
     * calculateVariance2(5, true) is classified against the previous stage. A change of stage
     * flushes the finished run through addToStagingList.
     */
    private fun sleepStaging(validHrList:  List<Triple<Long, Int, Int>>) : List<Pair<SleepStagingType, List<Triple<Long,Int, Int>>>> {
        val heartratePlainList = validHrList
        if (DebugUtils.DEBUG_WRITE_TO_FILE) {
            DebugUtils.writeTripleToFile(DebugUtils.SLEEP_DATA_FILE_NAME, heartratePlainList)
        }

        val stagingList = ArrayList<Pair<SleepStagingType, List<Triple<Long, Int, Int>>>>()

        if (heartratePlainList.isEmpty()) return stagingList
        if (heartratePlainList.size < 3) {
            stagingList.add(Pair(SleepStagingType.NREM1, heartratePlainList))
            return stagingList
        }

        val heartrateStdList = heartratePlainList.calculateVariance2(5, true)
        var prevSleepStaging = SleepStagingType.NONE
        var indexHr = 0
        var segmentStagingList = ArrayList<Pair<SleepStagingType, MutableList<Quadruple<String, Double, Double, Double>>>>()
        for (item in heartrateStdList.withIndex()) {
            val quadruple = item.value
            val sleepStaging = getSleepStaging(quadruple.second, quadruple.third, quadruple.fourth, prevSleepStaging)

            // The first statistic always differs from NONE, so the first flush runs on an empty
            // run and adds nothing.
            if (sleepStaging != prevSleepStaging) { //new points
                prevSleepStaging = sleepStaging
                //write old data to full staging list
                indexHr = addToStagingList(indexHr, segmentStagingList, stagingList, validHrList)
                segmentStagingList = ArrayList() //create staging result array here
                segmentStagingList.add(Pair(sleepStaging, mutableListOf(item.value)))
            } else { //in same staging
                segmentStagingList.last().second.add(item.value)
            }

            // The final run has no following change of stage, so it is flushed here.
            if (item.index == heartrateStdList.size - 1) {
                //write last data
                indexHr = addToStagingList(indexHr, segmentStagingList, stagingList, validHrList)
            }
        }
        stagingList.forEach {
            it.second.forEach {  }
        }
        return stagingList
    }

    /**
     * Inserts the missing middle value wherever two neighbours differ by exactly 2; for example,
     * [3, 5, 6] becomes [3, 4, 5, 6]. When hrAvgList is given, the inserted position must have
     * second above 0.0 and fourth at most 100 there. Wider gaps are never filled, and lists with
     * fewer than two entries come back unchanged.
     */
    fun correctedListData(indexArr: ArrayList<Int>, hrAvgList: List<Quadruple<String, Double, Double, Double>> = emptyList()) : List<Int> {
        if (indexArr.isEmpty() || indexArr.size < 2) return indexArr
        //fill single index gaps between found indexes
        val correctedList = ArrayList<Int>()
        for (i in indexArr.indices) {
            val firstNum = indexArr[i]
            correctedList.add(firstNum)
            if (i < indexArr.size - 1) {
                val nextNum = indexArr[i + 1]
                if (nextNum != null && nextNum == firstNum + 2) {
                    if (hrAvgList.isNotEmpty()) {
                        val hrAvgNextData = hrAvgList[(firstNum + 1)]
                        if (hrAvgNextData.second > 0.0 && hrAvgNextData.fourth <= 100) {
                            correctedList.add(firstNum + 1)
                        }
                    } else
                        correctedList.add(firstNum + 1)
                }
            }
        }

        return correctedList
    }

    /**
     * Main function: finds the sleep ranges in the heart rate data and stages them
     */
    fun findSleepData(data: List<Triple<Long, Int, Int>>) : SleepStagingResultV2 {
        val heartratePlainList = ArrayList<Triple<Long, Int, Int>>()
        data.forEach {
            if (it.second in 30..190) { //will remove invalid data from heartrate array
                heartratePlainList.add(it)
            }
        }
        if (DebugUtils.DEBUG_WRITE_TO_FILE) {
            DebugUtils.writeTripleToFile(DebugUtils.DATA_PARSE_FILE_NAME, heartratePlainList)
        }
        //------------verify data length----------------
        if (heartratePlainList.isEmpty() || heartratePlainList.size < 6) {
            println("findSleepData: Not enough data")
            return SleepStagingResultV2(0.0, 0.0)
        }

        val heartrateDoubleArr = heartratePlainList.map { it.second.toDouble() }.toDoubleArray()

        //Find the average heartrate
        val avgHeartrate = heartrateDoubleArr.average()

        //Find the average of the heartrates lower than the average heartrate
        val lowHeartrateList = heartratePlainList.filter {
            it.second < avgHeartrate
        }.map { it.second }
        // Falls back to 0.0 when no sample lies below the mean, as when every sample has the same
        // value.
        val avgLowHeartrate = if (lowHeartrateList.isNotEmpty()) lowHeartrateList.average() else 0.0

        val sleepStartEndTimeList = findSleepRange(heartratePlainList)
        if (sleepStartEndTimeList.isNullOrEmpty()) {
            println("Warning: Not found Sleep data")
            return SleepStagingResultV2(avgHeartrate, avgLowHeartrate)
        }
        val stagingData = sleepStartEndTimeList.map {
            // Range bounds are inclusive indices, hence the +1 on the subList end.
            val tmpHeartrateList = heartratePlainList.subList(it.first, it.second+1).toList()
            val heartrateDoubleArr2 = tmpHeartrateList.map { hrData -> hrData.second.toDouble() }.toDoubleArray()

            //Find the average heartrate
            val staging: StagingDataV2 =
                StagingDataV2(Pair(heartratePlainList[it.first].first, heartratePlainList[it.second].first),
                    heartrateDoubleArr2.average(), sleepStaging(tmpHeartrateList))

            staging
        }

        val sleepStagingListFilter = stagingData

        // merge sleep ranges which are close to each other
        var prevEndTime = 0L
        val stagingListFilter = ArrayList<StagingDataV2>()
        for (stagingItem in sleepStagingListFilter) {
            // A range starting no more than SLEEP_RANGE_MERGE_TIME after the previous end replaces
            // the last kept item. The new item holds the earlier stages, then a WAKE slice of the
            // samples strictly between the two ranges, then the later stages.
            if (prevEndTime == 0L || stagingItem.startEndTime.first - prevEndTime > StagingConfig.SLEEP_RANGE_MERGE_TIME) {
                stagingListFilter.add(stagingItem)
            } else { //merge staging
                val lastStagingItem = stagingListFilter.last ()
                stagingListFilter.removeLast()
                val stagingListFilter2 = ArrayList<Pair<SleepStagingType, List<Triple<Long, Int, Int>>>>()

                stagingListFilter2.addAll(lastStagingItem.stagingList)
                //the gap between both ranges is staged as wake
                val wakeStagingType: SleepStagingType = SleepStagingType.WAKE
                stagingListFilter2.add(Pair(wakeStagingType,
                    heartratePlainList.filter { it.first > lastStagingItem.startEndTime.second && it.first < stagingItem.startEndTime.first }))
                stagingListFilter2.addAll(stagingItem.stagingList)

                val sleepRangeList = Pair(lastStagingItem.startEndTime.first, stagingItem.startEndTime.second)

                // Plain mean of the two averages, not weighted by sample count: 60.0 over 100
                // samples and 70.0 over 10 samples give 65.0.
                val avgHr = arrayOf(
                    lastStagingItem.averageHr, stagingItem.averageHr
                ).average()

                val staging: StagingDataV2 =
                    StagingDataV2(sleepRangeList, avgHr, stagingListFilter2)
                //replace/update for new staging range list
                stagingListFilter.add(staging)
            }
            // Tracking the latest input end lets a chain of close ranges keep merging into one
            // item.
            prevEndTime = stagingItem.startEndTime.second
        }

        for (mergeData in stagingListFilter) {
            val startTimeString = timeToString(mergeData.startEndTime.first)
            val endTimeString = timeToString(mergeData.startEndTime.second)
            val startEndTimeStr = "Sleep Start-End Time ($startTimeString, $endTimeString)"
            println(startEndTimeStr)
        }

        return SleepStagingResultV2(
            avgHeartrate,
            avgLowHeartrate,
            stagingListFilter
        )
    }

}
