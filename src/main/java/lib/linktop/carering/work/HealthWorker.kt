/*
 * Sends the ring's health commands (historical records, blood oxygen measurement, step count, skin
 * temperature) and decodes the replies. Command acknowledgements come in through dispatchResult
 * and are keyed by byte 2. Data frames come in through parseData2 and are keyed by byte 1. A
 * historical sync runs in this order: getHistoricalData sends command 12, the count reply
 * schedules beginFetch to send command 13, and record frames are counted until the count equals
 * the announced total. One 5-second timeout task guards the sync. Most listener calls are posted
 * with MainThread.post, but onHistoricalData and motionCallback run directly on the parsing
 * thread.
 */
package lib.linktop.carering.work

import java.util.Arrays
import lib.linktop.carering.BleTools
import lib.linktop.carering.CareRingApiImpl
import lib.linktop.carering.MainThread
import lib.linktop.carering.api.BoMeasureResult
import lib.linktop.carering.api.HealthApi
import lib.linktop.carering.api.HistoricalData
import lib.linktop.carering.api.OnBloodOxygenMeasurementListener
import lib.linktop.carering.api.OnHistoricalDataListener
import lib.linktop.carering.ProtocolKt.bytesToInt
import lib.linktop.carering.ProtocolKt.bitsToByte
import lib.linktop.carering.ProtocolKt.byteToBits
import lib.linktop.carering.ProtocolKt.calcBpmDeviation
import lib.linktop.carering.ProtocolKt.decodeFrame
import lib.linktop.carering.ProtocolKt.decodeLevel
import lib.linktop.carering.ProtocolKt.decodeTemperature
import lib.linktop.carering.ProtocolKt.formatBytes
import lib.linktop.carering.ProtocolKt.intToBytes
import lib.linktop.carering.ProtocolKt.logVerbose
import lib.linktop.carering.ProtocolKt.logWarn
import lib.linktop.carering.ProtocolKt.packData
import lib.linktop.carering.ProtocolKt.packDataMulti

internal class HealthWorker(manager: CareRingApiImpl) : CommandWorker(manager), HealthApi {

    private val tag = "HealthWorker"

    /**
     * Fires when no reply arrives before the delay ends. It tells the listener on the main thread
     * and forgets the begin UUID, so a later fetch starts without one. Then it removes itself from
     * the queue.
     */
    private val timeoutTask: Runnable = Runnable {
        historicalDataListener?.run { MainThread.post { onHistoricalDataTimeout() } }
        pendingBeginUuid = null
        cancelTimeout()
    }

    private var bloodOxygenListener: OnBloodOxygenMeasurementListener? = null

    private var historicalDataListener: OnHistoricalDataListener? = null

    private var measuringBloodOxygen = false

    /**
     * Three-byte start position for the sync, or null to fetch from the beginning. It is set by
     * getHistoricalData, reused by beginFetch, and cleared on completion or timeout.
     */
    private var pendingBeginUuid: ByteArray? = null

    /**
     * Every decoded IR sample is pushed here, and the lambda forwards whatever value p it emits to
     * the current blood oxygen listener. Both buffers are reset when a measurement is enabled.
     */
    private val irBuffer = RollingAverager { p ->
        bloodOxygenListener?.onIrRawData(p)
    }

    private val redBuffer = RollingAverager { p ->
        bloodOxygenListener?.onRedRawData(p)
    }

    /**
     * Each holds only one pending request. A second call before the reply replaces the earlier
     * callback, and the reply handler clears it after one use.
     */
    private var skinTemperatureCallback: ((Double) -> Unit)? = null
    private var totalStepsCallback: ((Pair<Int, Boolean>) -> Unit)? = null
    var motionCallback: ((Triple<Int, Int, Int>) -> Unit)? = null

    /**
     * Arms the timeout before sending, so a device that never answers command 12 still ends with
     * onHistoricalDataTimeout. A beginUuid that is null, zero or negative makes pendingBeginUuid
     * null and sends the bare command.
     */
    override fun getHistoricalData(beginUuid: Int?, continueSync: Boolean) {
        this.continueSync = continueSync
        startTimeout()
        logVerbose(tag, "beginUUID : $beginUuid")
        pendingBeginUuid = if (beginUuid != null && beginUuid > 0) {
            intToBytes(beginUuid, 3)
        } else null

        // 12: request the number of historical records
        val data = pendingBeginUuid
            ?.let { packDataMulti(12, byteArrayOf(0), it) }
            ?: packData(12)
        send(data)

    }

    override fun clearHistoricalData(callback: ((Int) -> Unit)?) {
        // 14: clear historical data
        putCallback(14, callback)
        sendCommand(14)
    }

    override fun measureBloodOxygen(
        enable: Boolean,
        restrictWristState: Boolean,
        callback: ((Int) -> Unit)?
    ) {
        // 5: start / stop blood oxygen measurement
        putCallback(5, callback)
        // The averagers are cleared only when starting, so old samples do not mix into a new
        // session.
        if (enable) {
            irBuffer.reset()
            redBuffer.reset()
        }
        // The flag is set before the device confirms. The confirmation in dispatchResult reads it
        // to choose between the start and end callbacks.
        measuringBloodOxygen = enable
        // The wrist flag is inverted on the wire: restrictWristState true sends 0, false sends 1.
        val data = packData(
            5,
            if (enable) 1 else 0,
            if (restrictWristState) 0 else 1
        )
        send(data)
    }

    override fun getTotalSteps(callback: ((Pair<Int, Boolean>) -> Unit)?) {
        totalStepsCallback = callback
        sendCommand(6)
    }

    override fun getSkinTemperature(callback: ((Double) -> Unit)?) {
        skinTemperatureCallback = callback
        sendCommand(7)
    }

    override fun isBloodOxygenMeasuring(): Boolean {
        return measuringBloodOxygen
    }

    override fun setOnBloodOxygenMeasurementListener(listener: OnBloodOxygenMeasurementListener?) {
        bloodOxygenListener = listener
    }

    override fun setOnHistoricalDataListener(listener: OnHistoricalDataListener?) {
        historicalDataListener = listener
    }

    override fun dispatchResult(data: ByteArray) {
        // Byte 2 holds the command being acknowledged. Every case falls through to
        // super.dispatchResult, so callbacks stored with putCallback are still handled there.
        when (data[2]) {
            12.toByte() -> logWarn(tag,
                "send command success: CMD_GET_HISTORICAL_DATA_COUNT"
            )

            13.toByte() -> {
                // The error code is widened by the extra byte. For example, data[4]=1 and
                // data[5]=3 give 1+3+1=5. An extra byte of 0 or negative (0x80 and above) leaves
                // it at 1.
                var error = data[4].toInt()
                val extraError = data[5]
                if (error == 1 && extraError > 0) {
                    error += extraError + 1

                }
                // Any nonzero error stops the watchdog, so only the error callback reaches the
                // listener, not a later timeout.
                if (error > 0) {
                    cancelTimeout()
                    historicalDataListener?.run { MainThread.post { onSyncHistoricalDataError(error) } }
                }
                logWarn(
                    tag,
                    "send command success: CMD_GET_HISTORICAL_DATA ${data[4].toInt()}, ${data[5].toInt()}"
                )
            }

            14.toByte() -> {
                logWarn(tag, "send command success: CMD_CLEAR_HISTORICAL_DATA")
            }

            5.toByte() -> {
                logWarn(tag, "send command success: CMD_CTL_BO")
                // The start or end callback is reported only when status byte 4 is 0.
                // measuringBloodOxygen is read when the posted block runs, not when the reply
                // arrives.
                if (data[4].toInt() == 0) {
                    bloodOxygenListener?.run {
                        MainThread.post {
                            if (measuringBloodOxygen) {
                                onMeasurementStart()
                            } else {
                                onMeasurementEnd()
                            }
                        }
                    }
                }
            }

            else -> {
                logVerbose(tag, "else backPack(): ${formatBytes(data)}")
            }
        }
        super.dispatchResult(data)
    }

    private var totalCount = 0
    private var receivedCount = 0
    /**
     * Stored by getHistoricalData. When it is true, the count reply does not trigger beginFetch.
     */
    private var continueSync = false

    /**
     * Byte 1 selects the frame type. Multi-byte fields are passed to bytesToInt in frame order.
     */
    fun parseData2(data: ByteArray) {
        when (data[1]) {
            // number of historical records
            (-127).toByte() -> {
                receivedCount = 0
                // Two bytes give the record total. The end position and the capacity take three
                // bytes each.
                totalCount = bytesToInt(data[2], data[3])
                val endCount = bytesToInt(data[4], data[5], data[6])
                val maxCount = bytesToInt(data[7], data[8], data[9])
                historicalDataListener?.run { MainThread.post { onNumberOfHistoricalData(totalCount, maxCount, endCount) } }
                val isLast = totalCount <= 0
                // When continueSync is false and records exist, command 13 is sent after a short
                // delay. Otherwise the watchdog stops here, because no record frames are expected.
                if (!continueSync && !isLast) {
                    MainThread.postDelayedShort(Runnable { beginFetch() })
                } else {
                    cancelTimeout()
                }
            }

            // one historical record
            (-126).toByte(), (-111).toByte(), (-110).toByte() -> {

                // Frame type -126 is decoded with isDouble false. Types -111 and -110 are decoded
                // with isDouble true, and -110 also sets the second-to-last record field to 1.
                val isDouble = data[1] != (-126).toByte()
                val bp =
                    decodeFrame(
                        data[6],
                        isDouble,
                        data[8]
                    )
                val hr = decodeLevel(data[7])

                // The bp[2] flag from decodeFrame decides how bytes 13 to 15 are read: as two
                // heart levels plus an extra byte, or as a bit-tagged deviation or three levels.
                val hrList: String?
                val deviation: Int
                val extra: Int
                val extraValue: Int?
                if (bp[2] == 1) {
                    val first = data[13]
                    if (first != (0).toByte() && data[14] != (0).toByte()) {
                        val hr2 = decodeLevel(first)
                        val hr3 = decodeLevel(data[14])
                        // When bp[1] is 1, it is cleared only if every secondary level is at least
                        // 190.
                        if (bp[1] == 1 && hr2 >= 190 && hr3 >= 190) {
                            bp[1] = 0
                        }
                        hrList = joinPositive(hr2, hr3)
                        deviation = calcBpmDeviation(hrList, hr)
                    } else {
                        deviation = 0
                        hrList = null
                    }
                    extra = bytesToInt(data[15])
                    extraValue = null
                } else {
                    val hrBits = byteToBits(data[13], 8)
                    logVerbose(tag, Arrays.toString(hrBits))

                    // This bit pattern in byte 13 marks a direct deviation value instead of heart
                    // levels.
                    if (hrBits[4] == 0 && hrBits[5] == 1 && hrBits[6] == 1 && hrBits[7] == 1) {
                        // Bits 2, 1 and 0 are reassembled in reverse index order into the second
                        // byte of the deviation.
                        val third = bitsToByte(intArrayOf(hrBits[2], hrBits[1], hrBits[0]))
                        deviation = bytesToInt(data[14], third)
                        extraValue = bytesToInt(data[15])
                        logVerbose(tag, "$deviation")
                        hrList = null
                    } else {
                        val hr3 = decodeLevel(data[13])
                        val hr4 = decodeLevel(data[14])
                        val hr5 = decodeLevel(data[15])
                        hrList = joinPositive(
                            hr3,
                            hr4,
                            hr5
                        )
                        deviation = calcBpmDeviation(hrList, hr)
                        if (bp[1] == 1 && hr3 >= 190 && hr4 >= 190 && hr5 >= 190) {
                            bp[1] = 0
                        }
                        extraValue = null
                    }
                    extra = 0
                }

                // The four-byte time is multiplied by 1000L, so the product is computed as a Long
                // and cannot overflow Int.
                val record = HistoricalData(
                    bytesToInt(data[2], data[3], data[4], data[5]) * 1000L,
                    bytesToInt(data[9], data[10], data[11]),
                    bp[0],
                    bp[1],
                    bp[3],
                    hr,
                    hrList,
                    deviation,
                    extra,
                    extraValue,
                    decodeTemperature(data[16]),
                    bytesToInt(data[17], data[18]),
                    if (data[1] == (-110).toByte()) 1 else 0,
                    bp[4]
                )
                // Completion requires receivedCount to equal totalCount exactly. If more frames
                // arrive than announced, the count passes the total and completion never fires.
                receivedCount++
                val isLast = receivedCount == totalCount
                // 命令发出后，设备超过 5 秒没有回包后触发超时
                startTimeout()
                // This call is not posted, so the listener runs on the parsing thread and also
                // receives the raw frame.
                historicalDataListener?.run { onHistoricalData(receivedCount, record, data) }
                if (isLast) {
                    cancelTimeout()
                    historicalDataListener?.run { MainThread.post { onHistoricalDataCompleted() } }
                    // The sync is finished, so a later fetch must not reuse the old start
                    // position.
                    pendingBeginUuid = null
                }
            }

            // blood oxygen measurement result
            (-125).toByte() -> {
                // The last field divides a four-byte integer by 100000.0. For example, 12345678
                // becomes 123.45678.
                val result = BoMeasureResult(
                    bytesToInt(data[6]),
                    bytesToInt(data[2]),
                    decodeLevel(data[3]),
                    bytesToInt(data[4], data[5]),
                    bytesToInt(data[7], data[8]),
                    bytesToInt(data[9]),
                    bytesToInt(data[10]),
                    bytesToInt(data[11], data[12], data[13], data[14]) / 100000.0,
                )
                bloodOxygenListener?.run { MainThread.post { onMeasurementResult(result) } }
            }

            // IR raw samples
            (-69).toByte() -> {
                // Bytes 2 to 17 carry eight two-byte samples, read at offsets 2, 4, …, 16.
                for (byteIndex in 2 until 18 step 2) {
                    var colorValue = bytesToInt(*byteArrayOf(data[byteIndex], data[byteIndex + 1]))
                    // This is a 16-bit two's complement conversion. For example, 0xFFFE reads as
                    // 65534 and becomes -2.
                    if (colorValue >= 32768) {
                        colorValue -= 65536 // 减去 65536 就得到了负数
                    }
                    logWarn(
                        tag, "raw ${formatBytes(
                            byteArrayOf(
                                data[byteIndex],
                                data[byteIndex + 1]
                            )
                        )}, raw $colorValue"
                    )
                    irBuffer.push(colorValue)
                }
            }

            // red raw samples
            (-68).toByte() -> {
                for (byteIndex in 2 until 18 step 2) {
                    var colorValue = bytesToInt(data[byteIndex], data[byteIndex + 1])
                    if (colorValue >= 32768) {
                        colorValue -= 65536 // 减去 65536 就得到了负数
                    }
                    redBuffer.push(colorValue)
                }
            }

            (-124).toByte() -> {
                // The callback is posted with the step count and a validity flag, where 1 means
                // valid.
                val steps = bytesToInt(data[2], data[3])
                val isValid = data[4].toInt() == 1
                totalStepsCallback?.run { MainThread.post { this(Pair(steps, isValid)) } }
                totalStepsCallback = null
            }

            (-123).toByte() -> {
                val temperature = decodeTemperature(data[2])
                skinTemperatureCallback?.run { MainThread.post { this(temperature) } }
                skinTemperatureCallback = null
            }

            (-66).toByte() -> {
                // Each frame carries two signed x/y/z triples, at offsets 2 and 8, and each triple
                // is passed to the callback in turn.
                for (index in 2 until 14 step 6) {
                    val x = BleTools.bytesToSignedShort(data[index], data[index + 1])
                    val y = BleTools.bytesToSignedShort(data[index + 2], data[index + 3])
                    val z = BleTools.bytesToSignedShort(data[index + 4], data[index + 5])
                    motionCallback?.run {
                        this(Triple(x, y, z))
                    }
                }
            }

            else -> logVerbose(tag, "else parseData(): ${formatBytes(data)}")
        }
    }

    /**
     * Drops values of zero or below and joins the rest with commas. For example, (72, 0, 75) gives
     * "72,75". If nothing is positive, it returns null rather than an empty string.
     */
    private fun joinPositive(vararg values: Int): String? {
        val sb = StringBuilder()
        for (v in values) {
            if (v > 0) {
                sb.append(v).append(",")
            }
        }
        // The builder ends with a comma whenever it is not empty, so this trims the trailing
        // separator.
        if (sb.isNotEmpty() && sb.endsWith(",")) {
            sb.deleteCharAt(sb.length - 1)
            return sb.toString()
        }
        return null
    }


    /**
     * Removes any pending timeout. It is also called from parseData2 when a sync ends or needs no
     * fetch.
     */
    fun cancelTimeout() {
        MainThread.remove(timeoutTask)
    }

    /**
     * Sends the same start position that was used for the count request, so both commands refer to
     * the same range.
     */
    private fun beginFetch() {
        startTimeout()
        // 13: fetch historical records
        val data = pendingBeginUuid
            ?.let { packDataMulti(13, byteArrayOf(0), it) }
            ?: packData(13)
        send(data)
    }

    /**
     * Cancelling first keeps at most one timeout queued. Each call pushes the deadline 5 seconds
     * past the latest request or record.
     */
    private fun startTimeout() {
        cancelTimeout()
        MainThread.postDelayed(timeoutTask, 5_000)
    }

}
