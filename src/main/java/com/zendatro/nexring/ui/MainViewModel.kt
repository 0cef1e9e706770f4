/*
 * Backs the main screen. It holds LiveData for one selected day's heart rate, temperature, steps,
 * workouts, sleep and readiness, and runs a live heart-rate reading on the ring. Changing the day
 * through setSelectDay or the roll methods calls loadHistorical, whose CalcCenter callback posts
 * histograms, latest readings, and sleep-derived status cards, scores and details. Step counts
 * come from the ring when today is shown and the device state is 2, and otherwise from stored step
 * data; both subtract the steps counted during sleep. toggleHrMeasure and stopHrMeasure share
 * hrMeasureState, hrMeasureHistoricalData and a 30-second timeout runnable, and the model
 * registers itself with BleDevManager until it is cleared.
 */
package com.zendatro.nexring.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.zendatro.nexring.R
import com.zendatro.nexring.db.AppDatabase
import com.zendatro.nexring.db.Historical
import com.zendatro.nexring.db.HrData
import com.zendatro.nexring.db.StepData
import com.zendatro.nexring.db.TempData
import com.zendatro.nexring.db.WorkoutData
import com.zendatro.nexring.ui.base.WithAccBaseViewModel
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.CalcCenter
import com.zendatro.nexring.util.CssHttps
import com.zendatro.nexring.util.DetailCard
import com.zendatro.nexring.util.HistogramCard
import com.zendatro.nexring.util.Score
import com.zendatro.nexring.util.SleepDataDetails
import com.zendatro.nexring.util.SleepDetailCard
import com.zendatro.nexring.util.SleepNapCard
import com.zendatro.nexring.util.StatusCard
import com.zendatro.nexring.util.asSimpleDateFormat
import com.zendatro.nexring.util.ScoreKt.calPercent
import com.zendatro.nexring.util.ScoreKt.compositeScore
import com.zendatro.nexring.util.ScoreKt.deepSleepScore
import com.zendatro.nexring.util.getDayStartCal
import com.zendatro.nexring.util.handlerRemove
import com.zendatro.nexring.util.ScoreKt.hrDipScore
import com.zendatro.nexring.util.isToday
import com.zendatro.nexring.util.logi
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.post
import com.zendatro.nexring.util.postDelay
import com.zendatro.nexring.util.ScoreKt.qualitySleepScore
import com.zendatro.nexring.util.roundStep
import com.zendatro.nexring.util.showCmdErrorToast
import com.zendatro.nexring.util.ScoreKt.sleepScore
import com.zendatro.nexring.util.todayCalendar
import com.zendatro.nexring.util.ScoreKt
import com.zendatro.nexring.util.toFormat
import java.util.Calendar
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import lib.linktop.carering.api.BoMeasureResult
import lib.linktop.carering.api.CareRingManager
import lib.linktop.carering.api.OnBloodOxygenMeasurementListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * Uses account, app and getBoolean from WithAccBaseViewModel, so the base class must have set up
 * the account before calcCenter is built here.
 */
class MainViewModel(application: Application) : WithAccBaseViewModel(application) {

    private val tag = "MainViewModel"
    /**
     * A single CalcCenter per model, bound to the account present at construction, performs every
     * historical load for this screen.
     */
    private val calcCenter = CalcCenter(application, account)
    /**
     * True unless chipMode is exactly 0. With no bonded device, null == 0 is false, so the ring
     * counts as new and step values get roundStep applied.
     */
    val isNewRing = !(AccountSp.singleton.bondBleDevice?.chipMode == 0)

    /**
     * Starts at todayCalendar(). The roll methods change this same Calendar in place and then
     * reassign it.
     */
    val selectedDay = MutableLiveData<Calendar>(todayCalendar())
    val restingHr = MutableLiveData<Int?>(null)
    val hrLd = MutableLiveData<HistogramCard?>(null)
    val lastStepDataLd = MutableLiveData<Int?>(null)
    val todayWorkoutList = MutableLiveData<List<WorkoutData>?>(null)
    val tempFluLd = MutableLiveData<HistogramCard?>(null)

    // 最近一次心率
    val lastHrLd = MutableLiveData<HrData?>(null)

    // 体温
    val lastTempFluLd = MutableLiveData<TempData?>(null)

    // 实时心率测量状态
    val hrMeasureState = MutableLiveData(0)

    // 准备度得分综合值
    val readinessCompositeScore = MutableLiveData<Score>(null)
    val hrDipStatus = MutableLiveData<StatusCard>(null)
    val hrvStatus = MutableLiveData<StatusCard>(null)
    val sleepStatus = MutableLiveData<StatusCard>(null)
    val tempFluStatus = MutableLiveData<StatusCard>(null)
    val hrDetail = MutableLiveData<DetailCard>(null)
    val hrvDetail = MutableLiveData<DetailCard>(null)
    val tempFluDetail = MutableLiveData<DetailCard>(null)


    // 睡眠得分综合值
    val sleepCompositeScore = MutableLiveData<Score>(null)

    // 睡眠状态数据
    val qualitySleepStatus = MutableLiveData<StatusCard>(null)
    val deepSleepStatus = MutableLiveData<StatusCard>(null)

    /**
     * Passed through unchanged from sleepDataDetails.sleepDetails. An empty first list marks a day
     * with no sleep, which suppresses the sleep status card and both composite scores.
     */
    val sleepDetailList = MutableLiveData<Triple<List<SleepDetailCard>, List<SleepNapCard>, Long>?>(null)
    val spo2HealthStatus = MutableLiveData<Score>(null)
    val brHealthStatus = MutableLiveData<Score>(null)

    /**
     * Registers this model with BleDevManager, which is undone in onCleared. It also republishes
     * the stored workout-mode support flag so observers see it straight away.
     */
    init {
        BleDevManager.singleton.mainViewModel = this
        BleDevManager.singleton.supportWorkoutModeLd.postValue(AccountSp.singleton.supportWorkoutMode)
    }

    /**
     * Returns true only when the selected day is today and the BLE state is 2. In that case the
     * ring's own total is fetched, and the caller skips posting the stored step value.
     */
    fun getCurrStepCount(where: String): Boolean {
        if (isToday(selectedDay.value)) {
            BleDevManager.singleton.bleState.value?.let {
                if (it == 2) {
                    logi("getCurrStepCount($where) done")
                    // mNoWakeSleepSteps stays null until the first loadHistorical callback. Before
                    // that nothing is requested here, yet the method still returns true.
                    mNoWakeSleepSteps?.let {
                        postDelay({
                            val healthApi = CareRingManager.get().healthApi()
                            healthApi.getTotalSteps {
                                logi("getCurrStepCount($where) done, result $it, $mNoWakeSleepSteps, ${it.first - (mNoWakeSleepSteps ?: 0)}")
                                // For example, a ring total of 5000 with 300 sleep steps gives
                                // 4700. The result is used as is when the ring reports fixed steps
                                // (it.second) or the ring is old, and goes through roundStep
                                // otherwise. Zero or negative values are posted as 0.
                                val currSteps = it.first - (mNoWakeSleepSteps ?: 0)
                                lastStepDataLd.postValue(
                                    if (currSteps > 0) {
                                        if (it.second || !isNewRing) currSteps else currSteps.roundStep()
                                    } else {
                                        0
                                    }
                                )
                            }
                        }, 500)
                    }
                    return true
                }
            }
        }
        logi("getCurrStepCount($where) skip")
        return false
    }

    /**
     * Holds the most recent valid live reading. Only the timeout runnable writes it to the
     * database, and toggleHrMeasure clears it on every start or stop.
     */
    private var hrMeasureHistoricalData: Historical? = null

    /**
     * Counts calendar days from the account's first stored record through today, inclusive. The
     * count is stored in app.dayCount only when it is positive and differs from the current value.
     * Nothing changes when the DAO or a first timestamp is missing.
     */
    fun initDayCount() {
        AppDatabase.singleton.historicalDao?.firstTs(account)?.let { firstTs ->
            val firstMs = Calendar.getInstance().apply { timeInMillis = firstTs }.getDayStartCal().timeInMillis
            val today = todayCalendar().timeInMillis
            // Both ends are day starts, so a first record from yesterday gives 86,400,000 ms /
            // 86,400,000 + 1 = 2, and one from today gives 1.
            val distanceDay = ((today - firstMs) / 24 / 60 / 60 / 1000) + 1
            if (distanceDay > 0 && (app.dayCount != distanceDay)) {
                app.dayCount = distanceDay
            }
        }
    }

    /**
     * The goal is passed straight to CalcCenter. Reloads triggered internally pass 0 as the goal.
     * Setting syncCurrentSteps to false leaves lastStepDataLd untouched, which is how a live
     * heart-rate reading refreshes charts without touching steps.
     */
    fun loadHistorical(goal: Long, syncCurrentSteps: Boolean = true) {
        calcCenter.loadHistoricalData(selectedDay.value, goal, object : CalcCenter.OnLoadHistoricalDataListener {
            override fun onLoadHistogramData(
                hrHistogramCard: HistogramCard?,
                tempFluHistogramCard: HistogramCard?,
                lastHrData: HrData?,
                lastTempFlu: TempData?,
                currStepData: StepData?,
                noWakeSleepSteps: Int
            ) {
                // Stored before getCurrStepCount runs, so both the ring path and the stored path
                // subtract the sleep steps belonging to this load.
                mNoWakeSleepSteps = noWakeSleepSteps
                hrLd.postValue(hrHistogramCard)
                tempFluLd.postValue(tempFluHistogramCard)
                lastHrLd.postValue(lastHrData)
                lastTempFluLd.postValue(lastTempFlu)
                // The stored StepData is used only when the ring path is skipped, for example on a
                // past day or when disconnected. A null StepData posts null.
                if (syncCurrentSteps && !getCurrStepCount("onLoadHistogramData")) {
                    lastStepDataLd.postValue(currStepData?.let {
                        val currStepCount = it.steps - (mNoWakeSleepSteps ?: 0)
                        val v =
                            if (it.isFixedStepVer || !isNewRing) {
                                currStepCount
                            } else {
                                currStepCount.roundStep()
                            }
                        logi("CurrStepCount , result ${it.steps}, $mNoWakeSleepSteps, $v")
                        v
                    })
                }
            }

            override fun onLoadRestingHeartRate(restingHeartRate: Double?) {
                // roundToInt rounds half away from zero, so 62.5 becomes 63. A null rate posts
                // null.
                restingHr.postValue(restingHeartRate?.roundToInt())
            }

            override fun onLoadTodayWorkoutList(list: List<WorkoutData>?) {
                todayWorkoutList.postValue(list)
            }

            // Each sub-score is computed only when its inputs exist, and its status card is posted
            // or cleared to match. The local Score variables then feed the two composite scores
            // below.
            override fun onLoadSleepDataDetail(sleepDataDetails: SleepDataDetails?) {
                var hrDipScore: Score? = null
                var hrvScore: Score? = null
                var tempFluScore: Score? = null
                var sleepScore: Score? = null
                var qualitySleepScore: Score? = null
                var deepSleepScore: Score? = null
                sleepDataDetails?.also {
                    // Both dailyHr and dailyHrDip are needed. The card's goal is the user's
                    // hrDipLevel, its actual value is the daily heart rate rounded to a Long, and
                    // the score comes from the dip.
                    if (sleepDataDetails.dailyHr != null && sleepDataDetails.dailyHrDip != null) {
                        hrDipScore =
                            ScoreKt.hrDipScore(
                                AccountSp.singleton.hrDipLevel,
                                sleepDataDetails.dailyHrDip!!
                            )
                        hrDipStatus.postValue(
                            StatusCard(
                                AccountSp.singleton.hrDipLevel.toLong(),
                                null,
                                sleepDataDetails.dailyHr!!.roundToLong(),
                                null,
                                hrDipScore!!
                            )
                        )
                    } else {
                        hrDipStatus.postValue(null)
                    }
                    if (sleepDataDetails.dailyHrv != null) {
                        hrvScore = ScoreKt.hrvScore(
                            sleepDataDetails.dailyHrv,
                            sleepDataDetails.preTwoWeeksHrv
                        )
                        // Only dailyHrv is checked. The card's goal is the previous two weeks' HRV
                        // rounded, and its actual value is the daily HRV rounded.
                        hrvStatus.postValue(
                            StatusCard(
                                sleepDataDetails.preTwoWeeksHrv!!.roundToLong(),
                                null,
                                sleepDataDetails.dailyHrv!!.roundToLong(),
                                null,
                                hrvScore!!
                            )
                        )
                    } else {
                        hrvStatus.postValue(null)
                    }
                    // A null deviation clears the card and leaves tempFluScore null. toLong
                    // truncates, so a deviation of 0.37 is shown as 3.
                    tempFluStatus.postValue(sleepDataDetails.dailySkinTempFlu?.let { // 体温偏差*10
                        tempFluScore =
                            ScoreKt.temperatureFluctuationScore(
                                sleepDataDetails.dailySkinTempFlu!!
                            )
                        StatusCard(
                            0L,
                            null,
                            (sleepDataDetails.dailySkinTempFlu!! * 10).toLong(),
                            null,
                            tempFluScore!!
                        )
                    })
                    // A sleep duration alone is not enough: at least one sleep detail must exist.
                    // The goal percent is fixed at 1f, and the actual percent compares the
                    // duration with the sleep-duration goal.
                    if (sleepDataDetails.dailySleepDuration != null && !sleepDataDetails.sleepDetails.first.isEmpty()) {
                        sleepScore = ScoreKt.sleepScore(
                            AccountSp.singleton.sleepDuration,
                            sleepDataDetails.dailySleepDuration!!
                        )
                        sleepStatus.postValue(
                            StatusCard(
                                AccountSp.singleton.sleepDuration,
                                1f,
                                sleepDataDetails.dailySleepDuration!!.toLong(),
                                calPercent(
                                    AccountSp.singleton.sleepDuration, sleepDataDetails.dailySleepDuration!!.toLong()
                                ).toFloat(),
                                sleepScore!!
                            )
                        )
                    } else {
                        sleepStatus.postValue(null)
                    }
                    if (sleepDataDetails.dailySleepDuration != null && sleepDataDetails.dailyQualitySleepDuration != null) {
                        qualitySleepScore = ScoreKt.qualitySleepScore(
                            AccountSp.singleton.qualitySleepDuration,
                            sleepDataDetails.dailyQualitySleepDuration!!
                        )
                        // Unlike the sleep card, the actual percent here is the share of total
                        // sleep, and the goal percent comes from the stored qualitySleepPercent.
                        // The deep-sleep card below follows the same pattern.
                        qualitySleepStatus.postValue(
                            StatusCard(
                                AccountSp.singleton.qualitySleepDuration,
                                AccountSp.singleton.qualitySleepPercent,
                                sleepDataDetails.dailyQualitySleepDuration!!.toLong(),
                                calPercent(
                                    sleepDataDetails.dailySleepDuration!!.toLong(),
                                    sleepDataDetails.dailyQualitySleepDuration!!.toLong()
                                ).toFloat(),
                                qualitySleepScore!!
                            )
                        )
                    } else {
                        qualitySleepStatus.postValue(null)
                    }
                    if (sleepDataDetails.dailySleepDuration != null && sleepDataDetails.dailyDeepSleepDuration != null) {
                        deepSleepScore = ScoreKt.deepSleepScore(
                            AccountSp.singleton.deepSleepDuration,
                            sleepDataDetails.dailyDeepSleepDuration!!
                        )
                        deepSleepStatus.postValue(
                            StatusCard(
                                AccountSp.singleton.deepSleepDuration,
                                AccountSp.singleton.deepSleepPercent,
                                sleepDataDetails.dailyDeepSleepDuration!!.toLong(),
                                calPercent(
                                    sleepDataDetails.dailySleepDuration!!.toLong(),
                                    sleepDataDetails.dailyDeepSleepDuration!!.toLong()
                                ).toFloat(),
                                deepSleepScore!!
                            )
                        )
                    } else {
                        deepSleepStatus.postValue(null)
                    }
                    // Any missing sub-score counts as 0.0 rather than removing the composite, so a
                    // day with sleep but no HRV still gets a readiness value.
                    if (!sleepDataDetails.sleepDetails.first.isEmpty()) {
                        readinessCompositeScore.postValue(
                            compositeScore(
                                hrDipScore?.score ?: 0.0,
                                hrvScore?.score ?: 0.0,
                                sleepScore?.score ?: 0.0,
                                tempFluScore?.score ?: 0.0
                            )
                        )
                        // The sleep composite reuses the heart-rate dip score, so it changes
                        // together with the readiness composite.
                        sleepCompositeScore.postValue(
                            compositeScore(
                                sleepScore?.score ?: 0.0,
                                qualitySleepScore?.score ?: 0.0,
                                hrDipScore?.score ?: 0.0,
                                deepSleepScore?.score ?: 0.0
                            )
                        )
                    } else {
                        readinessCompositeScore.postValue(null)
                        sleepCompositeScore.postValue(null)
                    }
                    sleepDetailList.postValue(sleepDataDetails.sleepDetails)
                    hrDetail.postValue(sleepDataDetails.hrDetailCard)
                    hrvDetail.postValue(sleepDataDetails.hrvDetailCard)
                    tempFluDetail.postValue(sleepDataDetails.tempDetailCard)
                    spo2HealthStatus.postValue(sleepDataDetails.dailySpo2?.let { ScoreKt.toSpo2Status(it) })
                    brHealthStatus.postValue(sleepDataDetails.dailyBr?.let { ScoreKt.toBrStatus(it) })
                } ?: run {
                    readinessCompositeScore.postValue(null)
                    hrDipStatus.postValue(null)
                    hrvStatus.postValue(null)
                    sleepStatus.postValue(null)
                    tempFluStatus.postValue(null)
                    hrDetail.postValue(null)
                    hrvDetail.postValue(null)
                    tempFluDetail.postValue(null)
                    sleepCompositeScore.postValue(null)
                    qualitySleepStatus.postValue(null)
                    deepSleepStatus.postValue(null)
                    sleepDetailList.postValue(null)
                    spo2HealthStatus.postValue(null)
                    brHealthStatus.postValue(null)
                }
                // Runs after every sleep load, including the empty case, whenever the resource
                // flag is set. The upload itself returns early unless enough rows are waiting.
                if (getBoolean(R.bool.config_history_data_upload_to_service)) uploadHistoryData()
            }
        })
    }

    /**
     * Fires 30 s after a reading starts. If the ring is still measuring, the reading is stopped,
     * and only when a valid value arrived is it saved and the charts reloaded without a step sync.
     */
    private val toggleHrMeasureTimeoutRunnable = Runnable {
        if (CareRingManager.get().healthApi().isBloodOxygenMeasuring) {
            stopHrMeasure()
            hrMeasureHistoricalData?.let {
                AppDatabase.singleton.historicalDao?.insert(it)
                loadHistorical(0, false)
            }
        }
    }

    // 目标值变更后，重新计算状态卡片与综合得分
    fun refreshStatusCard() {
        // Assigns with .value, so this must run on the main thread. Only cards whose stored goal
        // differs from the current preference are rebuilt, each keeping its actual value.
        AccountSp.singleton.also {
            // The dip input for hrDipScore is read back from the existing score's percent, and the
            // other card fields are reused as they are.
            hrDipStatus.value?.also { c -> if (c.goal.toInt() != it.hrDipLevel) c.run { hrDipStatus.value = StatusCard(it.hrDipLevel.toLong(), goalPercent, actual, actualPercent, hrDipScore(it.hrDipLevel, score.percent!!)) } }
            sleepStatus.value?.also { if (it.goal != AccountSp.singleton.sleepDuration) sleepScore(AccountSp.singleton.sleepDuration, it.actual).run { sleepStatus.value = StatusCard(AccountSp.singleton.sleepDuration, it.goalPercent, it.actual, calPercent(AccountSp.singleton.sleepDuration, it.actual).toFloat(), this) } }
            // The quality and deep percentages are recomputed against the sleep card's actual
            // total, which the previous line may just have rebuilt.
            qualitySleepStatus.value?.also { if (it.goal != AccountSp.singleton.qualitySleepDuration) qualitySleepScore(AccountSp.singleton.qualitySleepDuration, it.actual).run { qualitySleepStatus.value = StatusCard(AccountSp.singleton.qualitySleepDuration, AccountSp.singleton.qualitySleepPercent, it.actual, calPercent(sleepStatus.value!!.actual, it.actual).toFloat(), this) } }
            deepSleepStatus.value?.also { if (it.goal != AccountSp.singleton.deepSleepDuration) deepSleepScore(AccountSp.singleton.deepSleepDuration, it.actual).run { deepSleepStatus.value = StatusCard(AccountSp.singleton.deepSleepDuration, AccountSp.singleton.deepSleepPercent, it.actual, calPercent(sleepStatus.value!!.actual, it.actual).toFloat(), this) } }
            // Any null card makes !! throw, and the exception is swallowed. In that case both
            // composites keep their previous values instead of being recomputed.
            try {
                readinessCompositeScore.value = compositeScore(hrDipStatus.value!!.score.score, hrvStatus.value!!.score.score, sleepStatus.value!!.score.score, tempFluStatus.value!!.score.score)
                sleepCompositeScore.value = compositeScore(sleepStatus.value!!.score.score, qualitySleepStatus.value!!.score.score, hrDipStatus.value!!.score.score, deepSleepStatus.value!!.score.score)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Nothing here limits the range, so the selected day can move past today.
     */
    fun rollNexDay() {
        selectedDay.value?.run {
            // Moves one calendar day on the same Calendar instance (a 23- or 25-hour day across a
            // daylight saving change included), then reassigns it so observers are notified and
            // data reloads.
            add(Calendar.DAY_OF_MONTH, 1)
            setSelectDay(this)
        }
    }

    /**
     * Same in-place change and reassignment as rollNexDay, one day back.
     */
    fun rollPreviousDay() {
        selectedDay.value?.run {
            add(Calendar.DAY_OF_MONTH, -1)
            setSelectDay(this)
        }
    }

    /**
     * Every day change goes through here: the observers get the new Calendar and a full reload
     * with step sync follows.
     */
    fun setSelectDay(cal: Calendar) {
        selectedDay.value = cal
        loadHistorical(0)
    }

    /**
     * Drops the back-reference so BleDevManager no longer calls into a cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        BleDevManager.singleton.mainViewModel = null
    }

    // 启动/停止 实时血氧测量
    fun toggleHrMeasure() {
        // Clearing this first means a manual stop never stores a record. Only the timeout path
        // saves the last reading.
        hrMeasureHistoricalData = null
        val healthApi = CareRingManager.get().healthApi()
        if (healthApi.isBloodOxygenMeasuring) {
            stopHrMeasure(true)
        } else {
            // State 1 means started but without a valid result yet. The timeout is armed before
            // the listener and the start command, so it covers the whole attempt.
            hrMeasureState.value = 1
            postDelay(toggleHrMeasureTimeoutRunnable, 30 * 1000)
            healthApi.setOnBloodOxygenMeasurementListener(object : OnBloodOxygenMeasurementListener {
                override fun onIrRawData(data: Pair<Int, Int>) {
                }

                override fun onRedRawData(data: Pair<Int, Int>) {
                }

                override fun onMeasurementStart() {
                }

                override fun onMeasurementResult(result: BoMeasureResult) {
                    // Result state 2 moves the UI to state 2 and records the value. Any other
                    // state returns the UI to 1, so the indicator can fall back from 2 to 1.
                    if (result.state == 2) {
                        if (hrMeasureState.value != 2) {
                            hrMeasureState.value = 2
                        }
                        // Truncated to whole seconds, for example 1234567891234 becomes
                        // 1234567891000, so the saved record and the posted HrData share one
                        // timestamp.
                        val currTs = System.currentTimeMillis() / 1000 * 1000
                        val hrData = HrData(currTs, result.heartRate)
                        lastHrLd.postValue(hrData)
                        // Each valid result replaces the previous one, so only the latest value
                        // before the timeout is written.
                        hrMeasureHistoricalData = Historical(currTs, asSimpleDateFormat().toFormat(currTs), AccountSp.singleton.account, AccountSp.singleton.bondBleDeviceString, -2, result.heartRate, null, -1, -1, -1, 0.0)
                    } else {
                        if (hrMeasureState.value != 1) {
                            hrMeasureState.value = 1
                        }
                    }
                }

                override fun onMeasurementEnd() {
                }
            })
            // A non-zero error code stops the reading and shows a toast. Both happen through
            // postDelay, and the toast only appears when an activity is current.
            healthApi.measureBloodOxygen(true, true) { errCode ->
                if (errCode != 0) {
                    postDelay({
                        stopHrMeasure()
                        app.mActivityLifecycleCb.currAct?.run { showCmdErrorToast(errCode) }
                    })
                }
            }
        }
    }

    /**
     * Cancels the timeout first, so it cannot fire after a manual stop. Then it tells the ring to
     * stop, detaches the listener and resets the state to 0. A reload without step sync runs only
     * on request.
     */
    private fun stopHrMeasure(loadHistorical: Boolean = false) {
        val healthApi = CareRingManager.get().healthApi()
        handlerRemove(toggleHrMeasureTimeoutRunnable)
        healthApi.measureBloodOxygen(false, true, null)
        healthApi.setOnBloodOxygenMeasurementListener(null)
        hrMeasureState.value = 0
        if (loadHistorical) loadHistorical(0, false)
    }

    /**
     * Sleep-time steps from the latest historical load, subtracted from every step total posted by
     * this model.
     */
    private var mNoWakeSleepSteps: Int? = null

    /**
     * Runs on a new plain thread. It loads the rows newer than uploadOffsetTs and sends them as
     * one JSON array.
     */
    private fun uploadHistoryData() {
        Thread {
            val account = AccountSp.singleton
            val list = AppDatabase.singleton.historicalDao?.loadForUploadService(account.account, account.uploadOffsetTs)
            if (list != null) {
                loge("uploadHistoryData ${account.uploadOffsetTs}, size ${list.size}")
                // Fewer than 200 pending rows are skipped entirely, so uploads happen in batches
                // once enough rows have built up.
                if (list.size >= 200) {
                    // Each row becomes one object with the raw ts, a formatted date from the same
                    // formatter, and the stored fields. The whole array is sent as bytes of its
                    // string form.
                    val jsonStr =
                        with(asSimpleDateFormat()) format@{
                            JSONArray().apply {
                                list.forEach { data ->
                                    with(JSONObject()) {
                                        put("ts", data.ts)
                                        put("date", this@format.toFormat(data.ts))
                                        put("account", data.account)
                                        put("motion", data.motion)
                                        put("hr", data.hr)
                                        put("rawHr", data.rawHr)
                                        put("hrv", data.hrv)
                                        put("spo2", data.spo2)
                                        put("steps", data.steps)
                                        put("skinTc", data.skinTc)
                                        put(this)
                                    }
                                }
                            }
                        }.toString().toByteArray()
                    if (CssHttps.singleton.uploadHistoricalData(app, jsonStr)) {
                        // On success the offset moves to the last row's ts, so the next query
                        // begins after this batch. On failure the offset stays, and the same rows
                        // are sent again next time.
                        account.uploadOffsetTs = list[list.size - 1].ts
                        loge("uploadHistoryData true, ${list[list.size - 1].ts}")
                    } else {
                        loge("uploadHistoryData false")
                        // A failed upload triggers app.updateCss() before the next attempt, on the
                        // main thread, since it sets LiveData values.
                        post { app.updateCss() }
                    }
                }
            }
        }.start()
    }
}
