/*
 * Runs a timed mindfulness session on a ring. A preparation countdown hands off to a training
 * countdown. During training, heart rate is sampled from CareRingManager's health API, plus blood
 * oxygen over the last 60 seconds of a 120-second session, and skin temperature is averaged. Both
 * countdowns run on java.util.Timer threads, share the mutable countDown field and publish the
 * remaining seconds through LiveData via postValue. startPrepare goes first and, on reaching zero,
 * stops itself and calls startTraining. Valid heart rates are stored as Historical rows, saveToDb
 * writes one MfTrainingHistory summary, and reset clears the accumulated values between sessions.
 */
package com.zendatro.nexring.ui.mindfulness

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zendatro.nexring.R
import com.zendatro.nexring.db.AppDatabase
import com.zendatro.nexring.db.Historical
import com.zendatro.nexring.db.MfTrainingHistory
import com.zendatro.nexring.ui.base.BaseViewModel
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.asSimpleDateFormat
import com.zendatro.nexring.util.isCorrectHr
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.logi
import com.zendatro.nexring.util.post
import com.zendatro.nexring.util.postDelay
import com.zendatro.nexring.util.removeAllHandlers
import com.zendatro.nexring.util.round
import com.zendatro.nexring.util.toFormat
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import lib.linktop.carering.api.BoMeasureResult
import lib.linktop.carering.api.CareRingManager
import lib.linktop.carering.api.OnBloodOxygenMeasurementListener

class MindfulnessViewModel(application: Application) : BaseViewModel(application) {
    private var timerTaskPrepare: Timer? = null
    private var timerTaskTraining: Timer? = null

    /**
     * Session timestamp that saveToDb stores both raw and as a formatted date string.
     */
    var mfTs = System.currentTimeMillis()
    /**
     * Set to true after a heart-rate row is inserted; nothing in this class sets it back to false.
     */
    var needRefreshHistoryData = false

    private val mfPrepareTips = getStringArray(R.array.mf_prepare_tips)
    private val mfTrainingTips = getStringArray(R.array.mf_training_tips)

    val timerPeriodPrepare = 10L
    /**
     * Shared by both timers; saveToDb derives the duration from it, e.g. a 60-second session
     * stopped at 45 records 60 - 45 = 15.
     */
    var countDown = 0L

    val countDownPrepare = MutableLiveData(timerPeriodPrepare)
    val countDownTraining = MutableLiveData<Long>()

    /**
     * The setter runs only on a change, so the initial 60 leaves hasBoFunc false. Setting 120
     * enables the blood-oxygen phase and starts avgSpo2 at 0; any other value sets it to null.
     */
    var timerPeriodTraining: Long = 60L
        set(value) {
            if (value != field) {
                hasBoFunc = (value == 120L)
                avgSpo2 = if (hasBoFunc) 0 else null
                timerPeriodTrainingLd.postValue(value)
                countDownTraining.postValue(value)
                field = value
            }
        }
    val timerPeriodTrainingLd = MutableLiveData(timerPeriodTraining)

    val prepareTopTip = MutableLiveData<String>()
    val trainingTopTip = MutableLiveData(mfTrainingTips[0])

    // 实时心率值
    var currHr = 0

    // 血氧值
    var avgSpo2: Int? = null

    // 皮肤温度
    var ftc = 0.0

    private var hasBoFunc = false
    /**
     * Chooses which value onMeasurementResult updates, and is passed as a flag to
     * measureBloodOxygen.
     */
    private var process: Int = 0
    private val processTakeHr = 0
    private val processTakeSpo = 1

    /**
     * Holds each valid heart rate once, in arrival order, until sortLowestHrs sorts it in place.
     */
    private val lowestHrs = arrayListOf<Int>()


    /**
     * Detaches the listener before stopping the measurement, so no result arrives after the
     * switch.
     */
    private fun disableOX() {
        CareRingManager.get().healthApi().apply {
            setOnBloodOxygenMeasurementListener(null)
            measureBloodOxygen(false, process == processTakeHr, null)
        }
    }

    private fun enableOX() {
        val api = CareRingManager.get().healthApi()
        api.setOnBloodOxygenMeasurementListener(object : OnBloodOxygenMeasurementListener {
            override fun onMeasurementStart() {}
            override fun onIrRawData(data: Pair<Int, Int?>) {}
            override fun onRedRawData(data: Pair<Int, Int?>) {}

            override fun onMeasurementResult(result: BoMeasureResult) {
                if (process == processTakeHr) {
                    loge(TAG, "onMeasurementResult new heartRate: ${result.heartRate}")
                    if (result.heartRate in 50..179) {
                        currHr = result.heartRate
                        if (!lowestHrs.contains(result.heartRate)) lowestHrs.add(result.heartRate)
                    }
                } else if (process == processTakeSpo) {
                    loge(TAG, "onMeasurementResult spo2 ${result.spo2}")
                    // Keeps the highest reading rather than a mean: starting at 0, readings of 97
                    // and then 95 leave 97. Starting at null, the first reading is taken as is,
                    // and anything above 100 is capped at 100.
                    avgSpo2 = avgSpo2?.coerceAtLeast(result.spo2) ?: result.spo2
                    if ((avgSpo2 ?: 0) > 100) avgSpo2 = 100
                }
            }

            override fun onMeasurementEnd() {}
        })
        api.measureBloodOxygen(true, process == processTakeHr) { }
    }

    fun cancelPrepare() {
        loge("$TAG cancelPrepare")
        removeAllHandlers()
        timerTaskPrepare?.cancel()
        timerTaskPrepare = null
    }

    /**
     * The ring measurement is stopped only if a training timer exists, so calling this before
     * training touches nothing on the ring.
     */
    fun cancelTraining() {
        loge("$TAG cancelTraining")
        removeAllHandlers()
        timerTaskTraining?.let {
            disableOX()
            it.cancel()
        }
        timerTaskTraining = null
    }

    override fun onCleared() {
        super.onCleared()
        cancelTraining()
        cancelPrepare()
    }

    /**
     * Uses setValue rather than postValue, so it must be called on the main thread.
     */
    fun reset() {
        prepareTopTip.value = null
        trainingTopTip.value = mfTrainingTips[0]
        countDownPrepare.value = timerPeriodPrepare
        countDownTraining.value = timerPeriodTraining
        countDown = 0L
        lowestHrs.clear()
        currHr = 0
        ftc = 0.0
        avgSpo2 = if (hasBoFunc) 0 else null
    }

    fun saveToDb() {
        AppDatabase.singleton.mfTrainingHistory?.let {
            val today = mfTs
            val todayString = asSimpleDateFormat().format(mfTs)
            val account = AccountSp.singleton.account
            val duration = (timerPeriodTraining - countDown)
            val lowestHr = when {
                // Takes the element at index 1 in the list's current order. After sortLowestHrs,
                // [58, 61, 70] gives 61; otherwise it is the second distinct reading to arrive.
                lowestHrs.size > 1 -> lowestHrs[1]
                lowestHrs.size == 1 -> lowestHrs[0]
                else -> 0
            }
            val heartRateDataTemperature = ftc
            val bloodOxygenValue = avgSpo2

            it.insert(
                MfTrainingHistory(
                    today, todayString, account, duration, lowestHr,
                    heartRateDataTemperature, bloodOxygenValue
                )
            )
        }
    }

    /**
     * Sorts the list in place, which also changes what a later saveToDb picks.
     */
    fun sortLowestHrs(cb: (Int) -> Unit) {
        val lowestHr = when {
            lowestHrs.size > 1 -> {
                if (lowestHrs.size > 1) {
                    Collections.sort(lowestHrs)
                }
                lowestHrs[1]
            }
            lowestHrs.size == 1 -> lowestHrs[0]
            else -> 0
        }
        cb.invoke(lowestHr)
    }

    fun startPrepare() {
        val index = mfPrepareTips.indices.random()
        prepareTopTip.postValue(mfPrepareTips[index])
        countDown = timerPeriodPrepare
        val timer = Timer()
        // The first tick fires after 1 second, so a 10-second preparation ends on the tenth tick.
        // That tick cancels its own timer and starts training on the timer thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                countDown--
                logi(TAG, "startPrepare countDown $countDown")
                countDownPrepare.postValue(countDown)
                if (countDown <= 0) {
                    cancelPrepare()
                    startTraining()
                }
            }
        }, 1000L, 1000L)
        timerTaskPrepare = timer
    }

    fun startTraining() {
        loge("$TAG startTraining")
        process = processTakeHr
        countDown = timerPeriodTraining

        // 10秒时显示训练过程中提示
        val index = (1 until mfTrainingTips.size).random()
        val unitString = mfTrainingTips[index]

        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                countDown--
                logi(TAG, "startTraining countDown $countDown")
                countDownTraining.postValue(countDown)

                // 10秒时显示训练过程中提示
                if (countDown == 10L) trainingTopTip.postValue(unitString)

                // 每10秒 取一次温度值
                if (if (hasBoFunc) (countDown > 60L && countDown % 10 == 5L) else (countDown % 10 == 5L)) {
                    post { fetchSkinTemperature() }
                }

                if (hasBoFunc) {
                    // At 60 seconds left, measurement stops and process switches on the posted
                    // callback. enableOX runs 500 ms later, so it restarts in blood-oxygen mode.
                    if (countDown == 60L) {
                        // 血氧测量前戛然停止心率测量
                        post {
                            disableOX()
                            // 血氧测量开始
                            process = processTakeSpo
                        }
                        postDelay({ enableOX() }, 500L)
                    }
                }

                // The rest of this tick still runs after cancelling, so the heart-rate check at
                // zero still happens.
                if (countDown <= 0) {
                    cancelTraining()
                }

                // Offsets the 120-second session so heart rate is sampled at countDown 100, 80 and
                // 60. A 60-second session samples at 40, 20 and 0.
                val hrCountDown = if (hasBoFunc) countDown - 60 else countDown
                if (hrCountDown == 0L || hrCountDown == 20L || hrCountDown == 40L) {
                    // 每20秒 取一次心率值
                    val currentTimeMillis = System.currentTimeMillis()
                    // Rates that fail isCorrectHr are only logged, so that slot writes no row.
                    if (currHr.isCorrectHr()) {
                        AppDatabase.singleton.historicalDao?.let {
                            val ts = currentTimeMillis
                            val tsString = asSimpleDateFormat().toFormat(currentTimeMillis)
                            val account = AccountSp.singleton.account
                            val deviceId = AccountSp.singleton.bondBleDeviceString
                            val historical = Historical(ts, tsString, account, deviceId,
                                -1, currHr, null, -1, -1, -1, 0.0)
                            logi("$TAG hrCountDown $hrCountDown ==> $historical")
                            it.insert(historical)
                        }
                        needRefreshHistoryData = true
                    } else {
                        logi("$TAG hrCountDown $hrCountDown ==> currHr < 50 or currHr > 179.")
                    }
                } else if (hrCountDown > 0L) {
                    logi("$TAG hrCountDown $hrCountDown")
                }
            }
        }, 1000L, 1000L)
        timerTaskTraining = timer

        // process is already set to heart rate here, so the first enableOX starts measuring in
        // heart-rate mode.
        enableOX()
    }

    private fun MindfulnessViewModel.fetchSkinTemperature() {
        CareRingManager.get().healthApi().getSkinTemperature { temperature ->
            loge(TAG, "getSkinTemperature $temperature")
            // 0.0 means no reading yet. Later readings are averaged with the running value, so
            // recent ones weigh more: 33.0, then 34.0 gives 33.5, then 35.0 gives 34.25 before
            // round().
            ftc = if (ftc != 0.0) {
                ((ftc + temperature) / 2).round()
            } else {
                temperature
            }
        }
    }

    companion object {
        private const val TAG = "MindfulnessViewModel"
    }
}
