/*
 * Helpers for lists of time-stamped samples, where the first component is an epoch-millisecond
 * time and the remaining Int components are readings. The segmenting functions first tag each
 * sample with its list position. They then cut the list into time windows: calculateVariance and
 * calculateVariance2 close a window after step minutes or at a 20-minute gap, and the segment
 * functions use fixed buckets from splitListByTime. Each window is reduced to a
 * "firstIndexTlastIndex" key with means and population spreads from variance or standardDiviation.
 * Other helpers chunk lists, build moving averages, split runs of consecutive integers and pick
 * the last extreme element, and several print their results through DebugUtils.
 */
package com.torretia.sleepstaging

import java.math.BigDecimal
import kotlin.math.sqrt

object ListUtils {

    /**
     * Cuts source into consecutive chunks of def elements, with the last chunk holding the
     * remainder. An empty source or a non-positive def yields an empty list, and a source no
     * longer than def comes back whole as the only chunk.
     */
    fun <T> averageAssign(source: List<T>, def: Int): List<List<T>> {
        val result = mutableListOf<List<T>>()
        if (source.isEmpty() || def <= 0) return result

        // The source list object itself is added here, while the chunks built below are copies
        // made by toList.
        if (source.size <= def) {
            result.add(source)
            return result
        }

        // Ceiling division: 10 elements with def 4 give count 3, producing the chunks [0,4), [4,8)
        // and [8,10).
        val count = if (source.size % def == 0) source.size / def else source.size / def + 1
        for (i in 0 until count) {
            if (i < count - 1) {
                result.add(source.subList(i * def, (i + 1) * def).toList())
            } else {
                result.add(source.subList(i * def, source.size).toList())
            }

        }

        return result
    }


    /**
     * Forward moving average: for each entry, averages the second and third components of that
     * entry and of every following entry whose time is before its own time plus minute minutes,
     * keeping its own timestamp. Averages are truncated by toInt, so 71.8 becomes 71. Every result
     * is printed via DebugUtils before returning.
     */
    fun averageFilter(
        hrdata: List<Triple<Long, Int, Int>>,
        minute: Int
    ): List<Triple<Long, Int, Int>> {

        val result = mutableListOf<Triple<Long, Int, Int>>()
        for (i in hrdata.indices) {
            val value = hrdata[i]
            val filterData = mutableListOf<Triple<Long, Int, Int>>()

            // Entries from the current one onwards that lie inside the time window
            val list = hrdata.filterIndexed { index, item ->
                index >= i && item.first < value.first + minute * 60 * 1000
            }

            filterData += list

            // The window holds at least the current entry whenever minute is positive; with minute
            // zero or less it is empty, and the entry is reported with zeros.
            if (filterData.isNotEmpty()) {
                val curTime = value.first
                val rr = filterData.map { it.second }.average().toInt()

                val hr = filterData.map { it.third }.average().toInt()

                result += Triple(curTime, rr, hr)
            } else {
                result += Triple(value.first, 0, 0)
            }
        }

        println()
        for (item in result) {
            println(DebugUtils.formatPrintData(item))
        }
        return result
    }

    /**
     * Splits the samples into time segments and returns, per segment, a key, the mean value and
     * its standard deviation, or its variance when useStdDev is false. step is in minutes. With
     * rough true a closed segment drops only its oldest entry, so successive results are
     * overlapping sliding windows.
     */
    fun calculateVariance(
        hrdata: List<Pair<Long, Int>>,
        step: Int,
        useStdDev: Boolean = true,
        rough: Boolean = true
    ): List<Triple<String, Double, Double>> {

        val result = mutableListOf<Triple<String, Double, Double>>()

        if (hrdata.isEmpty()) return result

        // Positions are attached so that keys name sample indexes rather than times.
        val hrList = hrdata.mapIndexed { index, item ->
            Triple(index, item.first, item.second)
        }


        val list = hrList.toList()
        var tempList = mutableListOf<Triple<Int, Long, Int>>()
        var startTime = list[0].second
        var lastTime = startTime

        for (i in list.indices) {
            // Close the segment when the step is exceeded or there is a gap of more than 20 minutes
            if (list[i].second - startTime > step * 60 * 1000 && tempList.size >= 3
                || list[i].second - lastTime > 20 * 60 * 1000
            ) {

                // Because && binds tighter than ||, a gap closes a segment whatever its size, so
                // addTripleValue can receive one or two entries. Trace with step 1 and samples at
                // 0, 30, 60, 90 and 120 s: nothing closes until 90 s, where 90 - 0 > 60 s with
                // three entries and emits 0T2. Rough mode then holds [30, 60, 90]. At 120 s it
                // emits 1T3, and the final sample emits 2T4.
                addTripleValue(result, tempList, useStdDev)
                if (rough) {
                    tempList.removeFirst()
                } else {
                    // Non-rough mode starts a fresh segment, so segments share no entries, whereas
                    // rough mode keeps the pre-gap entries and its next window spans the gap.
                    tempList = mutableListOf()
                }
                tempList.add(list[i])
                // The elapsed-time test restarts from whichever entry is now first in the segment.
                startTime = tempList.first().second
            } else {
                tempList.add(list[i])
            }
            lastTime = list[i].second

            // The last sample always flushes the open segment, even when it is shorter than step;
            // if that sample also closed a segment, both are emitted.
            if (i == list.size - 1) {
                addTripleValue(result, tempList, useStdDev)
            }
        }

        return result
    }


    /**
     * Appends one result for a non-empty segment: the first and last attached positions as the
     * key, the mean of the values, and the spread chosen by useStdDev. Two entries still get a
     * computed spread, while a single entry gets the fixed spread 2.6.
     */
    private fun addTripleValue(
        result: MutableList<Triple<String, Double, Double>>,
        tempList: MutableList<Triple<Int, Long, Int>>,
        useStdDev: Boolean
    ) {
        if (tempList.size >= 3) {
            val key =
                "${tempList.first().first}T${tempList.last().first}"
            val hr = tempList.map { it.third }.average()
            val varianceVa = if (useStdDev) {
                standardDiviation(tempList.map { it.third }.toIntArray())
            } else {
                variance(tempList.map { it.third }.toIntArray())
            }
            result.add(Triple(key, hr, varianceVa))
        } else {
            var varianceVaRr = if (tempList.size >= 2) {
                if (useStdDev) {
                    standardDiviation(tempList.map { it.third }.toIntArray())
                } else {
                    variance(tempList.map { it.third }.toIntArray())
                }
            } else {
                2.6
            }

            val key =
                "${tempList.first().first}T${tempList.last().first}"
            val hr = tempList.map { it.third }.average()

            result.add(Triple(key, hr, varianceVaRr))
        }
    }


    /**
     * Same segmentation as calculateVariance, for samples carrying two readings. Each result holds
     * the key, the spread of the first reading, the spread of the second reading and the mean of
     * the second reading.
     */
    fun List<Triple<Long, Int, Int>>.calculateVariance2(
        step: Int,
        useStdDev: Boolean = true,
        rough: Boolean = true
    ): List<Quadruple<String, Double, Double, Double>> {

        val result = mutableListOf<Quadruple<String, Double, Double, Double>>()

        if (isEmpty()) return result

        val hrList = mapIndexed { index, item ->
            Quadruple(index, item.first, item.second, item.third)
        }


        val list = hrList.toList()
        var tempList = mutableListOf<Quadruple<Int, Long, Int, Int>>()
        var startTime = list[0].second
        var lastTime = startTime

        for (i in list.indices) {
            // Close the segment when the step is exceeded or there is a gap of more than 20 minutes
            if (list[i].second - startTime > step * 60 * 1000 && tempList.size >= 3
                || list[i].second - lastTime > 20 * 60 * 1000
            ) {

                addQuadrupleValue(result, tempList, useStdDev)
                if (rough) {
                    tempList.removeFirst()
                } else {
                    tempList = mutableListOf()
                }
                tempList.add(list[i])
                startTime = tempList.first().second
            } else {
                tempList.add(list[i])
            }
            lastTime = list[i].second

            if (i == list.size - 1) {
                addQuadrupleValue(result, tempList, useStdDev)
            }
        }
        return result
    }


    /**
     * Builds the four-value result for one segment; with fewer than two entries both spreads are
     * -1.0, unlike the fixed 2.6 in addTripleValue.
     */
    private fun addQuadrupleValue(
        result: MutableList<Quadruple<String, Double, Double, Double>>,
        tempList: MutableList<Quadruple<Int, Long, Int, Int>>,
        useStdDev: Boolean
    ) {
        if (tempList.size >= 3) {
            val key =
                "${tempList.first().first}T${tempList.last().first}"
            val varianceVa = if (useStdDev) {
                standardDiviation(tempList.map { it.third }.toIntArray())
            } else {
                variance(tempList.map { it.third }.toIntArray())
            }
            val varianceVaRr = if (useStdDev) {
                standardDiviation(tempList.map { it.fourth }.toIntArray())
            } else {
                variance(tempList.map { it.fourth }.toIntArray())
            }
            // The mean comes only from the fourth component, which is the second reading of each
            // input sample.
            val hr = tempList.map { it.fourth }.average()
            result.add(Quadruple(key, varianceVa, varianceVaRr, hr))
        } else {
            val varianceVa = if (tempList.size >= 2) {
                if (useStdDev) {
                    standardDiviation(tempList.map { it.third }.toIntArray())
                } else {
                    variance(tempList.map { it.third }.toIntArray())
                }
            } else {
                -1.0
            }


            var varianceVaRr = if (tempList.size >= 2) {
                if (useStdDev) {
                    standardDiviation(tempList.map { it.fourth }.toIntArray())
                } else {
                    variance(tempList.map { it.fourth }.toIntArray())
                }
            } else {
                -1.0
            }

            val key =
                "${tempList.first().first}T${tempList.last().first}"
            val hr = tempList.map { it.fourth }.average()
            result.add(Quadruple(key, varianceVa, varianceVaRr, hr))
        }
    }


    /**
     * Prints each pair on its own line, formatted by DebugUtils.
     */
    fun List<Pair<Long, Int>>.printlnFormatString() {
        for (item in this) {
            println(DebugUtils.formatPrintData(item))
        }
    }

    /**
     * Prints each indexed triple on its own line through DebugUtils.tripleToString.
     */
    fun List<Triple<Int, Long, Int>>.printlnTriple() {
        for (item in this) {
            println(DebugUtils.tripleToString(item))
        }
    }


    /**
     * Moving average over windows of size consecutive entries, stepping one entry at a time, with
     * both readings rounded half up so 70.5 becomes 71. With 5 entries and size 3 the keys are
     * 0T2, 1T3 and 2T4, giving len - size + 1 results. size must lie between 1 and the list length
     * plus one, or subList throws. Results are printed with num as a label.
     */
    fun getDC(
        num: Int,
        subList: List<Triple<Long, Int, Int>>,
        size: Int
    ): List<Triple<String, Int, Int>> {
        println("${num}SLEEP DATA DC ")
        val data = subList.mapIndexed { index, item ->
            Triple(index, item.second, item.third)
        }

        val dcData = mutableListOf<Triple<String, Int, Int>>()
        // Sliding window of `size` entries
        val list = data.subList(0, size - 1).toMutableList()
        val len = data.size
        for (i in (size - 1) until len) {
            // The buffer holds size - 1 entries here, so inserting at that index appends. Removing
            // index 0 after the averages restores size - 1 entries for the next step.
            list.add(size - 1, data[i])
            val key =
                "${list.first().first}T${list.last().first}"
            val rr = list.map { it.second }.average().toBigDecimal().setScale(
                0,
                BigDecimal.ROUND_HALF_UP
            ).toInt()

            val hr = list.map { it.third }.average().toBigDecimal().setScale(
                0,
                BigDecimal.ROUND_HALF_UP
            ).toInt()

            dcData += Triple(key, rr, hr)
            list.removeAt(0)
        }

        for (item in dcData) {
            println("DC${num} ${item.first}\t${item.second}\t${item.third}")
        }
        return dcData
    }


    /**
     * Like maxByOrNull, but ties go to the later element because of the <= test: selector values
     * 3, 5, 5 return the third element. An empty iterable gives null, and a single element is
     * returned without calling selector.
     */
    fun <T, R : Comparable<R>> Iterable<T>.lastMaxByOrNull(selector: (T) -> R): T? {
        val iterator = iterator()
        if (!iterator.hasNext()) return null
        var maxElem = iterator.next()
        if (!iterator.hasNext()) return maxElem
        var maxValue = selector(maxElem)
        do {
            val e = iterator.next()
            val v = selector(e)
            if (maxValue <= v) {
                maxElem = e; maxValue = v
            }
        } while (iterator.hasNext())
        return maxElem
    }


    /**
     * Mirror of lastMaxByOrNull: the >= test returns the last of equal minimum elements, so values
     * 4, 2, 2 yield the third element.
     */
    fun <T, R : Comparable<R>> Iterable<T>.lastMinByOrNull(selector: (T) -> R): T? {
        val iterator = iterator()
        if (!iterator.hasNext()) return null
        var minElem = iterator.next()
        if (!iterator.hasNext()) return minElem
        var minValue = selector(minElem)
        do {
            val e = iterator.next()
            val v = selector(e)
            if (minValue >= v) {
                minElem = e; minValue = v
            }
        } while (iterator.hasNext())
        return minElem
    }


    /**
     * Difference between the largest and smallest value as a Double, so [3, 9, 5] gives 6.0; an
     * empty array makes the !! throw NullPointerException.
     */
    fun range(x: IntArray): Double {
        val xMax = x.maxOrNull()
        val xMin = x.minOrNull()
        return xMax!! - xMin!!.toDouble()
    }

    /**
     * Population variance, dividing by n rather than n - 1: [2, 4, 4, 4, 5, 5, 7, 9] has mean 5
     * and squared deviations summing to 32, giving 4.0. An empty array gives NaN because its
     * average is NaN.
     */
    fun variance(x: IntArray): Double {
        val m = x.average()
        var squareSum = 0.0
        x.forEach {
            squareSum += (it - m) * (it - m)
        }
        return (squareSum / x.size)
    }

    /**
     * Square root of the population variance, so the same eight values give 2.0; an empty array
     * gives NaN.
     */
    fun standardDiviation(x: IntArray): Double {
        val m = x.average()
        var squareSum = 0.0
        x.forEach {
            squareSum += (it - m) * (it - m)
        }
        return sqrt(squareSum / x.size)
    }


    /**
     * Population standard deviation of doubles, as for the IntArray form.
     */
    fun standardDiviation(x: DoubleArray): Double {
        val m = x.average()
        var squareSum = 0.0
        x.forEach {
            squareSum += (it - m) * (it - m)
        }
        return sqrt(squareSum / x.size)
    }


    /**
     * Averages the values in fixed buckets of segmentMinute minutes from splitListByTime, keyed by
     * first and last sample position. Buckets with no samples stay in the output as ("", 0.0)
     * placeholders.
     */
    fun List<Pair<Long, Int>>.segmentAverageHr(
        segmentMinute: Int
    ): List<Pair<String, Double>> {

        val results = mutableListOf<Pair<String, Double>>()

        val hrList = mapIndexed { index, item ->
            Triple(index, item.first, item.second)
        }

        val groupList = splitListByTime(hrList, segmentMinute)

        groupList.forEachIndexed { _, itemList ->
            if (itemList.isNotEmpty()) {
                val key =
                    "${itemList.first().first}T${itemList.last().first}"
                val value = itemList.map { it.third }.average()
                results.add(Pair(key, value))
            } else {
                results.add(Pair("", 0.0))
            }

        }
        return results
    }


    /**
     * For each fixed bucket, returns the key, the mean of the first reading, its population
     * standard deviation and the mean of the second reading. This order differs from
     * calculateVariance2. Empty buckets become a blank key with three zeros.
     */
    fun List<Triple<Long, Int, Int>>.segmentStandardDiviation(
        segmentMinute: Int
    ): List<Quadruple<String, Double, Double, Double>> {

        val results = mutableListOf<Quadruple<String, Double, Double, Double>>()

        val hrList = mapIndexed { index, item ->
            Quadruple(index, item.first, item.second, item.third)
        }

        val groupList = splitListByTime2(hrList, segmentMinute)

        groupList.forEachIndexed { _, itemList ->
            if (itemList.isNotEmpty()) {
                val key =
                    "${itemList.first().first}T${itemList.last().first}"
                val rr = itemList.map { it.third }.average()
                val hr = itemList.map { it.fourth }.average()
                val section = standardDiviation(itemList.map { it.third }.toIntArray())
                results.add(
                    Quadruple(
                        key,
                        rr,
                        section,
                        hr
                    )
                )
            } else {
                results.add(
                    Quadruple(
                        "",
                        0.0,
                        0.0,
                        0.0
                    )
                )
            }

        }
        return results
    }

    /**
     * Splits a list into runs where each element is one more than the previous: [1, 2, 3, 7, 8,
     * 10] gives [[1, 2, 3], [7, 8], [10]]. Equal or falling neighbours also start a new run, and
     * an empty list makes first() throw NoSuchElementException.
     */
    fun List<Int>.splitConsecutiveNumbers(): List<List<Int>> {

        val results = mutableListOf<List<Int>>()
        // Seeding with first() - 1 makes the first element extend the initial run, so the run
        // added at the first break is never empty.
        var lastNum = first() - 1

        var tempList = mutableListOf<Int>()
        forEachIndexed { index, i ->
            if (i - 1 == lastNum) {
                tempList.add(i)
            } else {
                results.add(tempList)
                tempList = mutableListOf()
                tempList.add(i)
            }

            // The final run is added only at the last index, because no later break will add it.
            if (index == size - 1) {
                if (tempList.isNotEmpty()) {
                    tempList.let { results.add(it) }
                }
            }
            lastNum = i
        }
        return results
    }


    /**
     * Groups entries into windows of def minutes, starting at the first entry's time; each window
     * [start, start + def) is filled by scanning the whole list. With def 5 and times 0, 2, 4 and
     * 30 minutes, [0,5) holds three entries and [5,10) is empty. The start then jumps to 30,
     * [30,35) holds the last entry, and the loop ends because 35 passes the last time.
     */
    fun splitListByTime(
        assignList: List<Triple<Int, Long, Int>>,
        def: Int
    ): List<List<Triple<Int, Long, Int>>> {

        val total = assignList.size

        val groupList = mutableListOf<List<Triple<Int, Long, Int>>>()

        // first() needs a non-empty list, and entries are taken in time order. Each first
        // component must equal the entry's position, as the callers build it, because it is used
        // as an index below.
        var startTime = assignList.first().second
        var lastItem = assignList.first()
        val endTime = assignList.last().second

        while (startTime <= endTime) {
            val stopTime = startTime + def * 60L * 1000L
            val itemList = mutableListOf<Triple<Int, Long, Int>>()
            assignList.forEach {
                if (startTime <= it.second && it.second < stopTime) {
                    itemList.add(it)
                }
            }

            groupList.add(itemList)

            if (itemList.isNotEmpty()) {
                lastItem = itemList.last()
                startTime = stopTime
            } else {
                // Empty window: jump to the entry following the last one grouped
                val nextIndex = lastItem.first + 1
                // When the last grouped entry is also the final entry, the start simply advances
                // by one window.
                if (nextIndex < total) {
                    startTime = assignList[nextIndex].second
                } else {
                    startTime = stopTime
                }
            }
        }
        return groupList
    }


    /**
     * Same windowing as splitListByTime, for entries carrying two readings.
     */
    fun splitListByTime2(
        assignList: List<Quadruple<Int, Long, Int, Int>>,
        def: Int
    ): List<List<Quadruple<Int, Long, Int, Int>>> {

        val total = assignList.size

        val groupList = mutableListOf<List<Quadruple<Int, Long, Int, Int>>>()

        var startTime = assignList.first().second
        var lastItem = assignList.first()
        val endTime = assignList.last().second

        while (startTime <= endTime) {
            val stopTime = startTime + def * 60L * 1000L
            val itemList = mutableListOf<Quadruple<Int, Long, Int, Int>>()
            assignList.forEach {
                if (startTime <= it.second && it.second < stopTime) {
                    itemList.add(it)
                }
            }

            groupList.add(itemList)

            if (itemList.isNotEmpty()) {
                lastItem = itemList.last()
                startTime = stopTime
            } else {
                // Empty window: jump to the entry following the last one grouped
                val nextIndex = lastItem.first + 1
                if (nextIndex < total) {
                    startTime = assignList[nextIndex].second
                } else {
                    startTime = stopTime
                }
            }
        }
        return groupList
    }
}
