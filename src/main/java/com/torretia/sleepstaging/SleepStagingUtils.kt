/*
 * Finds sleep periods in a time-ordered list of (timestamp in milliseconds, heart rate) pairs and
 * splits each one into sleep stages. findSleepData averages the readings and marks the segments
 * from segmentAverageHr whose average sits just above the low-rate mean. It keeps runs of at least
 * three such segments and moves each run's edges to the sharpest heart-rate swing found within an
 * hour of it. Each refined period goes to sleepStaging, which cuts out quiet variance windows as
 * NREM3 and sends the gaps between them to stagingByStandardDeviation, where getSleepStaging
 * labels each window from its variance and the stage before it. Segment and window keys are
 * strings of the form "start index T end index" into the list they were built from.
 */
package com.torretia.sleepstaging

import com.torretia.sleepstaging.DebugUtils.DEBUG_WRITE_TO_FILE
import com.torretia.sleepstaging.DebugUtils.SLEEP_DATA_FILE_NAME
import com.torretia.sleepstaging.DebugUtils.formatPrintData
import com.torretia.sleepstaging.DebugUtils.writeToFile
import com.torretia.sleepstaging.ListUtils.segmentAverageHr
import com.torretia.sleepstaging.ListUtils.splitConsecutiveNumbers

/**
 * Holds no state: every function works only on its arguments and prints its progress to standard
 * output.
 */
object SleepStagingUtils {
    /**
     * 查找入睡或醒来的时间点。
     *
     * @param isStart 是否为入睡
     */
    private fun findSleepStartEnd(
        hrList: List<Pair<Long, Int>>,
        sleepIntervals: Pair<String, Double>, isStart: Boolean
    ): Int {
        val hrSize = hrList.size

        // The key holds two indexes into hrList joined by T, the segment's first and last reading;
        // the average in second is the base for the 10-point rise test.
        val arr = sleepIntervals.first.split("T")
        var currindex = arr[0].toInt()
        var index = arr[1].toInt()
        var avg = sleepIntervals.second

        var curTime = hrList[currindex].first
        var endTime = hrList[index].first

        // In start mode the search covers an hour before the segment's first reading up to its
        // last reading. It walks back from the last reading, and the first reading at least 10
        // above avg counts as awake, so sleep begins at the index after it. Example: avg 55 and a
        // reading of 66 at index 40 returns 41. If no reading qualifies, the earliest index inside
        // the hour is returned.
        if (isStart) {
            var preFirstIndex = currindex
            if (currindex >= 0) {
                //从当前入睡时间往前找一个小时开始寻找时间界点
                for (i in currindex downTo 0) {
                    // Timestamps are in milliseconds, so the walk stops at the first reading more
                    // than one hour before curTime, and preFirstIndex keeps the earliest reading
                    // inside that hour.
                    if (hrList[i].first < (curTime - 60 * 60 * 1000)) {
                        break
                    }
                    preFirstIndex = i
                }
            }
            println("find sleep start from preFirstIndex=$preFirstIndex${formatPrintData(hrList[preFirstIndex])} currindex=$currindex${formatPrintData(hrList[currindex])} to index=$index${formatPrintData(hrList[index])}")
            if (preFirstIndex <= index) {
                for (i in index downTo preFirstIndex) {
                    var preIndex = i - 1
                    if (hrList[index].second >= avg + 10) {
                        println("found start time index=$index${formatPrintData(hrList[index])}, avg=$avg ")
                        return index + 1;
                    }
                    index = preIndex
                }
            }
            println("not found wake-sleep point,use index=$preFirstIndex${formatPrintData(hrList[preFirstIndex])}, avg=$avg ")
            return preFirstIndex
        } else {
            // End mode mirrors start mode. The window runs from the segment's first reading to the
            // last reading within an hour after its end and is scanned forward. The first reading
            // at least 10 above avg returns the index just before it; if none qualifies, the last
            // reading inside the hour is returned.
            var nextLastIndex = index
            if (index < hrSize) {
                //从当前醒来时间往后找一个小时开始寻找时间界点
                for (i in index until hrSize) {
                    if (hrList[i].first > (endTime + 60 * 60 * 1000)) {
                        break
                    }
                    nextLastIndex = i
                }
            }
            println("find sleep end from index=$currindex${formatPrintData(hrList[currindex])} to index=$index${formatPrintData(hrList[index])} nextLastIndex=$nextLastIndex${formatPrintData(hrList[nextLastIndex])}")
            if (currindex <= nextLastIndex) {
                for (i in currindex..nextLastIndex) {
                    if (hrList[currindex].second >= avg + 10) {
                        println("found end time index=$currindex${formatPrintData(hrList[currindex])}, avg=$avg ")
                        return currindex - 1;
                    }
                    currindex++
                }
            }

            println("not found sleep-wake point,use index=$nextLastIndex${formatPrintData(hrList[nextLastIndex])}, avg=$avg ")
            return nextLastIndex
        }
    }

    /**
     * Reduces data to its turning points as Triples of absolute index (i + offset), timestamp and
     * rate. The first and last readings are always kept. A reading is added when the direction
     * flips, and equal neighbours leave the flags as they are, so a plateau adds no point.
     * Example: rates 60, 58, 57, 62, 61 with offset 10 give indexes 10, 12 (trough 57), 13 (peak
     * 62) and 14. data must not be empty; a single reading yields only itself.
     */
    private fun findPeakTroughList(offset: Int, data: List<Pair<Long, Int>>): List<Triple<Int, Long, Int>> {
        val result = mutableListOf<Triple<Int, Long, Int>>()

        val listSize = data.size

        result.add(Triple(0 + offset, data[0].first, data[0].second))

        var droped = false
        var raised = false

        for (i in 0 until listSize - 1) {
            val last = data[i]
            val current = data[i + 1]

            if (current.second > last.second) {
                //ascending
                if (droped) {
                    result.add(Triple(i + offset, last.first, last.second))
                }
                droped = false
                raised = true
            } else if (current.second < last.second) {
                //descending
                if (raised) {
                    result.add(Triple(i + offset, last.first, last.second))
                }
                raised = false
                droped = true
            }

            // This runs on the final pair after any turning point recorded for it, so the tail
            // always stays the last entry.
            if (i == listSize - 2) {
                //last, add the tail
                result.add(Triple(i + offset + 1, current.first, current.second))
            }

        }
        return result
    }

    /**
     * Finds the largest heart-rate swing. For each adjacent pair of turning points it takes the
     * standard deviation of their two rates, and the pair with the highest value wins; the strict
     * > keeps the earlier pair on ties. The lower point of the winning pair, the earlier one if
     * both are equal, is returned with its deviation. In the example above the pairs differ by 3,
     * 5 and 1, so the 57 to 62 pair wins and index 12 is returned. With fewer than two turning
     * points the result is (offset, 0.0).
     */
    private fun findSleepWakePoint(offset: Int, data: List<Pair<Long, Int>>): Pair<Int, Double> {
        //找出峰谷列表
        val peaktroughList = findPeakTroughList(offset, data)

        var resultIndex = offset
        var resultDeviation = 0.0

        val ptSize = peaktroughList.size - 1
        if (ptSize > 0) {
            //按照两两一组：计算方差，找标准差最大的一组，最为心率突变点，即睡眠中醒来的点
            for (i in 0 until ptSize) {
                val twoItems = listOf(peaktroughList[i], peaktroughList[i + 1])

                val doubles = twoItems.map { it.third.toDouble() }
                val currentDeviation = ListUtils.standardDiviation(doubles.toDoubleArray())

                if (currentDeviation > resultDeviation) {
                    //标准差更大时，找取最小值索引
                    val minf = twoItems.minByOrNull { it.third }!!
                    resultIndex = minf.first
                    resultDeviation = currentDeviation
                }
            }
        }

        return Pair(resultIndex, resultDeviation)
    }

    /**
     * findSleepData uses this to refine a run's edges. It builds the same one-hour windows as
     * findSleepStartEnd, then findSleepWakePoint picks the sharpest swing inside them. A deviation
     * of 5 or more makes that swing's lower point the boundary; otherwise the outer edge of the
     * window is kept. avg is only printed.
     */
    private fun findSleepStartEndByStandardDiviation(
        hrList: List<Pair<Long, Int>>,
        sleepIntervals: Pair<String, Double>, isStart: Boolean
    ): Int {
        val hrSize = hrList.size

        val arr = sleepIntervals.first.split("T")
        var currindex = arr[0].toInt()
        var index = arr[1].toInt()
        var avg = sleepIntervals.second

        var curTime = hrList[currindex].first
        var endTime = hrList[index].first

        if (isStart) {
            var preFirstIndex = currindex
            if (currindex >= 0) {
                //从当前入睡时间往前找一个小时开始寻找时间界点
                for (i in currindex downTo 0) {
                    if (hrList[i].first < (curTime - 60 * 60 * 1000)) {
                        break
                    }
                    preFirstIndex = i
                }
            }
            println("find sleep start from preFirstIndex=$preFirstIndex${formatPrintData(hrList[preFirstIndex])} currindex=$currindex${formatPrintData(hrList[currindex])} to index=$index${formatPrintData(hrList[index])}")

            //在当前时间往前一个小时的数据中，寻找醒来点
            val sleepWakePoint = findSleepWakePoint(preFirstIndex, hrList.subList(preFirstIndex, index + 1).toMutableList())
            // The window runs from an hour before the segment's first reading through its last
            // reading. Passing preFirstIndex as offset makes the returned index absolute in
            // hrList.
            if (sleepWakePoint.second >= 5) {
                println("found sleep start index=${formatPrintData(hrList[sleepWakePoint.first])}")
                return sleepWakePoint.first
            }

            println("not found wake-sleep point,use index=$preFirstIndex${formatPrintData(hrList[preFirstIndex])}, avg=$avg ")
            return preFirstIndex
        } else {
            var nextLastIndex = index
            if (index < hrSize) {
                //从当前醒来时间往后找一个小时开始寻找时间界点
                for (i in index until hrSize) {
                    if (hrList[i].first > (endTime + 60 * 60 * 1000)) {
                        break
                    }
                    nextLastIndex = i
                }
            }
            println("find sleep end from index=$currindex${formatPrintData(hrList[currindex])} to index=$index${formatPrintData(hrList[index])} nextLastIndex=$nextLastIndex${formatPrintData(hrList[nextLastIndex])}")

            //在当前时间往后一个小时的数据中，寻找醒来点
            val sleepWakePoint = findSleepWakePoint(currindex, hrList.subList(currindex, nextLastIndex + 1).toMutableList())
            // Here the window runs from the segment's first reading to an hour past its last, with
            // currindex as offset.
            if (sleepWakePoint.second >= 5) {
                println("found sleep end index=${formatPrintData(hrList[sleepWakePoint.first])}")
                return sleepWakePoint.first
            }

            println("not found sleep-wake point,use index=$nextLastIndex${formatPrintData(hrList[nextLastIndex])}, avg=$avg ")
            return nextLastIndex
        }
    }

    /**
     * Maps a window's variance to a stage, and the previous stage decides between neighbouring
     * stages. Up to 1.5 gives NREM1 after REM or WAKE, else NREM2; up to 2.5 gives NREM2 after
     * NREM3, else NREM1; up to 3.5 gives REM only after NREM1, else NREM1; above 3.5 gives WAKE.
     * Example: 3.0 after NREM1 is REM, but 3.0 after WAKE is NREM1. NREM3 and NONE are never
     * returned.
     */
    private fun getSleepStaging(svalue: Double, prevType: SleepStagingType): SleepStagingType {

        val result: SleepStagingType
        when {
            svalue <= 1.5 -> {
                //前方是快速眼动期或醒来，分为入睡
                result = if (prevType == SleepStagingType.REM || prevType == SleepStagingType.WAKE) {
                    SleepStagingType.NREM1
                } else {
                    //否则为浅睡
                    SleepStagingType.NREM2
                }
            }
            svalue <= 2.5 -> {
                //如果前方是深睡，回退到浅睡，否则保持为入睡
                result = if (prevType == SleepStagingType.NREM3) {
                    SleepStagingType.NREM2
                } else {
                    SleepStagingType.NREM1
                }
            }
            svalue <= 3.5 -> {
                //如果前方是入睡，切换到快速眼动期，否则为入睡
                result = if (prevType == SleepStagingType.NREM1) {
                    SleepStagingType.REM
                } else {
                    SleepStagingType.NREM1
                }
            }
            else -> {
                result = SleepStagingType.WAKE
            }
        }

        return result
    }

    /**
     * 把当前数据添加到阶段列表中
     *
     * @return 返回下一个start索引值
     */
    private fun addToStagingList(start: Int, currStagingData: List<Pair<SleepStagingType, List<Triple<String, Double, Double>>>>, result: MutableList<Pair<SleepStagingType, MutableList<Pair<Long, Int>>>>, list: List<Pair<Long, Int>>): Int {
        if (currStagingData.isNotEmpty()) {
            val firstIndex = currStagingData.last().second.first().first.split("T")[0].toInt()
            val lastIndex = currStagingData.last().second.last().first.split("T")[1].toInt()
            result.add(Pair(currStagingData.last().first, list.subList(start, lastIndex + 1).toMutableList()))
            return lastIndex + 1
        } else {
            return start
        }
    }

    /**
     * 睡眠分期算法：
     *
     * 1、按照每个点时间差，计算方差
     *
     * 2、按照方差汇总时间段
     *
     * 3、不同分期间，时间段过度判断
     *
     */
    private fun stagingByStandardDeviation(type: SleepStagingType, list: List<Pair<Long, Int>>): MutableList<Pair<SleepStagingType, MutableList<Pair<Long, Int>>>> {

        val result = mutableListOf<Pair<SleepStagingType, MutableList<Pair<Long, Int>>>>()

        if (list.isEmpty()) {
            return result
        }

        var currStaging = type

        var currStagingData = mutableListOf<Pair<SleepStagingType, MutableList<Triple<String, Double, Double>>>>()

        // Keys here index into this slice, not into the full night. A run of equal labels grows
        // one group, and a change of label flushes the old group through addToStagingList. Callers
        // pass NONE or NREM3, which getSleepStaging never returns, so the first window always
        // opens a group and last() is never called on an empty list. Readings after the final
        // window's end are not assigned to any group.
        val stdvariance = ListUtils.calculateVariance(list, 5, true)
        var dataStartIndex = 0
        stdvariance.forEachIndexed { index, item ->
            var sstype = getSleepStaging(item.third, currStaging)
            if (sstype == currStaging) {
                //与上次为同一睡眠阶段，合并方差列表
                currStagingData.last().second.add(item)
            } else {
                //另一睡眠阶段
                dataStartIndex = addToStagingList(dataStartIndex, currStagingData, result, list)
                currStagingData = mutableListOf()
                currStagingData.add(Pair(sstype, mutableListOf(item)))
            }

            // The final window flushes the open group, including a group created on this same
            // pass.
            if (index == stdvariance.size - 1){
                //最后序列
                dataStartIndex = addToStagingList(dataStartIndex, currStagingData, result, list)
            }

            currStaging = sstype
        }

        return result
    }

    /**
     * 睡眠分期时的N3阶段寻找
     */
    private fun findN3Sleep(hrList: List<Pair<Long, Int>>, avg: Double, stdvariance: List<Triple<String, Double, Double>>): MutableList<MutableList<Triple<String, Double, Double>>> {

        val resultn3 = mutableListOf<MutableList<Triple<String, Double, Double>>>()

        if (stdvariance.isEmpty()) {
            return resultn3;
        }

        var n3List = mutableListOf<Triple<String, Double, Double>>()

        // Consecutive windows with variance 0.5 or less form a run. Any higher window closes the
        // current run, and a run still open at the end is added after the loop.
        for (i in 0 until stdvariance.size) {
            if (stdvariance[i].third <= 0.5) {
                n3List.add(stdvariance[i])
            } else {
                if (n3List.isNotEmpty()) {
                    resultn3.add(n3List)
                    n3List = mutableListOf<Triple<String, Double, Double>>()
                }
            }
        }
        if (n3List.isNotEmpty()) {
            resultn3.add(n3List)
        }

        //方差系数计算完成——————

        //规则：距上个3阶段结束时小于20分钟的数据，不判定为深睡
        var lastN3EndTime = 0L

        //循环判断是否为3期睡眠
        val newResultN3 = resultn3.filter { it.size >= 2 }.map { n3 ->
            val startIndex = n3.first().first.split("T")[0].toInt()
            val endIndex = n3.last().first.split("T")[1].toInt()
            var stdvia = hrList.subList(startIndex, endIndex + 1).map { it.second.toDouble() }
            ListUtils.standardDiviation(stdvia.toDoubleArray())
            // Runs shorter than two windows have already been dropped. Window starts rise with
            // their position, so this removes a leading stretch: the windows that begin less than
            // 20 minutes after the previous kept N3 run ended. Example: a run ending at minute 100
            // with windows starting at 110, 115 and 125 keeps only the 125 window. lastN3EndTime
            // then takes the end of this run's last window. A run trimmed to nothing leaves
            // lastN3EndTime unchanged and is removed below.
            n3.removeAll { (hrList[it.first.split("T")[0].toInt()].first - lastN3EndTime) < 20 * 60 * 1000 }
            //更新N3结束时间
            if (n3.isNotEmpty()) {
                lastN3EndTime = hrList[endIndex].first
            }

            n3
        }.toMutableList()

        newResultN3.removeAll { it.isEmpty() }

        return newResultN3
    }

    /**
     * 检测睡眠数据，并返回平均心率值
     */
    fun findSleepData(hrdata: List<Pair<Long, Int>>, lowDataAvg: Double = 0.0): SleepStagingResult {

        // Fewer than six readings return zero averages and no stages.
        if (hrdata.isEmpty() || hrdata.size < 6) {
            println("findSleepData hrdata Not enough data")
            return SleepStagingResult(0.0, 0.0)
        }

        val allAvg =  hrdata.map { it.second.toDouble() }.toDoubleArray().average()

        println("allDataAvg= $allAvg")

        // Only readings below the overall mean are averaged. Example: rates 50, 60 and 70 average
        // 60; only 50 is below that, so lowDataAvg is 50.
        val lowDataAvg = if (lowDataAvg == 0.0) {
            //当参数值为0.0时，从当前数据中计算
            val ldl = hrdata.map { it.second.toDouble() }.filter { it.toInt() < allAvg }
            if (ldl.isNotEmpty()) {
                ldl.average()
            } else {
                0.0
            }
        } else {
            lowDataAvg
        }

        println("lowDataAvg= $lowDataAvg")

        //分段计算平均心率
        val avgData = hrdata.segmentAverageHr(60)

        // Gathers positions in avgData. With lowDataAvg 52, a segment averaging 54.9 qualifies,
        // but one at 55 or at 0 does not.
        val indexArr = arrayListOf<Int>();
        var idx = 0;
        avgData.forEach {
            println(it)
            //当心率平均值小于低心率均值 + 3时，则为待定的睡眠数据。
            if (it.second > 0 && it.second < lowDataAvg + 3) {
                indexArr.add(idx)
            }
            idx++
        }
        println("lowDataAvg indexArr= $indexArr")

        if (indexArr.isEmpty()) {
            println("Warning: Not found Sleep data")
            return SleepStagingResult(allAvg, lowDataAvg)
        }

        //如果指定范围内的数值不连续，则判定非睡眠数据
        //若连续的数值少于三个，则判定非睡眠数据，排除偶现的低数。
        val sleepDataIndexList = indexArr.splitConsecutiveNumbers().filter { it.size >= 3 }
        println("sleepDataIndexList= $sleepDataIndexList")

        if (sleepDataIndexList.isEmpty()) {
            println("Warning: Not found Sleep data")
            return SleepStagingResult(allAvg, lowDataAvg)
        }

        var newSleepDataList = mutableListOf<Pair<Int, Int>>();
        // Each kept run is refined through its outer segments. The first segment's key drives the
        // start search and the last segment's key drives the end search, and both return indexes
        // into hrdata.
        sleepDataIndexList.forEachIndexed { index, idxList ->

            val firstAvg = avgData[idxList.first()]
            val lastAvg = avgData[idxList.last()]

            val startIndex = findSleepStartEndByStandardDiviation(hrdata, firstAvg, true);

            val endIndex = findSleepStartEndByStandardDiviation(hrdata, lastAvg, false);

            println("sleepData$index startIndex=$startIndex${formatPrintData(hrdata[startIndex])} to endIndex=$endIndex${formatPrintData(hrdata[endIndex])}\n")


            newSleepDataList.add(Pair(startIndex, endIndex));
        }

        //进行个人睡眠分析计算
        var stagingData =  mutableListOf<StagingData>()

        // Each refined period, both ends included, is averaged and staged from its own copy. Its
        // first and last timestamps are stored with the average and the stages.
        newSleepDataList.forEachIndexed { index, sd ->

            val newhrdata = hrdata.subList(sd.first, sd.second + 1).toMutableList()

            val pHrAvgValue = newhrdata.map { it.second.toDouble() }.average()

            if (DEBUG_WRITE_TO_FILE) {
                writeToFile(SLEEP_DATA_FILE_NAME, newhrdata)
            }

            stagingData.add(StagingData(
                Pair(hrdata[sd.first].first, hrdata[sd.second].first),
                pHrAvgValue,
                sleepStaging(pHrAvgValue, newhrdata)
            ))
        }


        return SleepStagingResult(allAvg, lowDataAvg, stagingData)
    }

    /**
     * 睡眠分期算法：
     *
     * 1、按照方差，划分出N3深睡眠状态
     *
     * 2、使用心率变异度，分出N1、N2、REM和清醒
     */
    fun sleepStaging(avg: Double, hrdata: List<Pair<Long, Int>>): MutableList<Pair<SleepStagingType, MutableList<Pair<Long, Int>>>> {

        val rsize = hrdata.size

        val result = mutableListOf<Pair<SleepStagingType,MutableList<Pair<Long, Int>>>>()

        // Fewer than three readings give no stages and skip the printout below.
        if (rsize < 3) {
            return result;
        }

        //计算方差
        val stdvariance = ListUtils.calculateVariance(hrdata, 10, true)

        // The window keys index into hrdata, so the N3 run boundaries read below are positions in
        // the full list.
        var resultn3 = findN3Sleep(hrdata, avg, stdvariance)

        if (resultn3.isNotEmpty()) {

            var startIndex = 0;
            var endIndex = 0;
            var dataStartIndex = 0
            // Readings are added in order. The gap before each N3 run is staged first, then the
            // run itself is added as one NREM3 block, and after the last run the remaining tail is
            // staged. The first gap starts from NONE; later gaps and the tail start from NREM3, so
            // a window with variance up to 2.5 right after deep sleep becomes NREM2 rather than
            // NREM1.
            for (idx in 0 until resultn3.size) {
                startIndex = resultn3[idx].first().first.split("T")[0].toInt()
                endIndex = resultn3[idx].last().first.split("T")[1].toInt()
                //对上一个N3后方到当前N3前方的数据进行分期
                var nrem3Value = if (idx == 0) SleepStagingType.NONE else SleepStagingType.NREM3
                val presult = stagingByStandardDeviation(nrem3Value, hrdata.subList(dataStartIndex, startIndex).toMutableList())
                if (presult.isNotEmpty()) {
                    result.addAll(presult)
                }
                result.add(Pair(SleepStagingType.NREM3, hrdata.subList(startIndex, endIndex + 1).toMutableList()))

                //最后一个N3后方进行分期计算
                if (idx == resultn3.size - 1) {
                    val presultAfter = stagingByStandardDeviation(SleepStagingType.NREM3, hrdata.subList(endIndex + 1, rsize).toMutableList())
                    if (presultAfter.isNotEmpty()) {
                        result.addAll(presultAfter)
                    }
                }
                // The next gap begins right after this run's last reading.
                dataStartIndex = endIndex + 1
            }
        } else {

            //没有找到N3阶段睡眠，整体按照方差来计算
            val presult = stagingByStandardDeviation(SleepStagingType.NONE, hrdata)
            if (presult.isNotEmpty()) {
                result.addAll(presult)
            }
        }

        // hrdata has at least three readings here, so first() and last() cannot fail.
        println("Sleep staging (${DebugUtils.timeToString(hrdata.first().first)}, ${DebugUtils.timeToString(hrdata.last().first)})")
        result.forEach {
            println(it.first)
            it.second.forEach {
                println(DebugUtils.formatPrintData(it))
            }

        }

        return result
    }
}
