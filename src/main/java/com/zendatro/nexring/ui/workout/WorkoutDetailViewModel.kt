/*
 * Shows one workout's elapsed time, heart-rate chart and calories through LiveData. Assigning
 * workoutData restarts a one-second Timer that posts the elapsed duration while the workout runs.
 * Once the end time passes, the Timer stops and loading starts on a new thread running
 * WorkoutDetailRunnable. runLoadData either asks BleDevManager to pull history from the ring, or
 * reads heart rate and steps from AppDatabase and posts the results. The instance registers itself
 * with BleDevManager when created and unregisters in onCleared.
 */
package com.zendatro.nexring.ui.workout

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zendatro.nexring.R
import com.zendatro.nexring.db.AppDatabase
import com.zendatro.nexring.db.WorkoutData
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.DetailCard
import com.zendatro.nexring.util.asCalendar
import com.zendatro.nexring.util.getDayStart
import com.zendatro.nexring.util.post
import com.zendatro.nexring.util.toCalories
import com.zendatro.nexring.util.toFloatTime
import com.zendatro.nexring.util.toast

import java.util.Timer
import java.util.TimerTask

import kotlin.math.roundToInt

import lib.linktop.carering.api.CareRingManager

class WorkoutDetailViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Every assignment restarts the timer, even when the same object is assigned again.
     * endWorkoutMode relies on this to pick up a new endTs.
     */
    var workoutData: WorkoutData? = null
        set(value) {
            field = value
            createTimer()
        }
    val duration = MutableLiveData<Long?>()
    val calories = MutableLiveData<Float?>()
    val hrDetail = MutableLiveData<DetailCard?>(null)
    val isInProgress = MutableLiveData<Boolean>()
    val dataNoSyncTag = MutableLiveData<Boolean>()
    /**
     * Checked and set under a lock in runLoadData, so overlapping loads start only one history
     * fetch.
     */
    var isSyncingHistoryData = false

    private var timer: Timer? = null


    init {
        // Overwrites any view model registered earlier; only the newest one is reachable from
        // BleDevManager.
        BleDevManager.singleton.workoutDetailViewModel = this
    }

    private fun cancelTimer() {
        // Posting false here clears the in-progress state whenever the timer stops, including when
        // a new one is about to be created.
        isInProgress.postValue(false)
        timer?.cancel()
        timer = null
    }

    private fun createTimer() {
        cancelTimer()
        timer = Timer().also {
            // The task runs on the Timer's own thread, which is why all updates use postValue.
            it.schedule(object : TimerTask() {
                override fun run() {
                    updateDuration()
                }
            }, 0, 1000)
        }
    }

    private fun updateDuration() {
        // Posts null when workoutData is null. Timestamps are in milliseconds; for example,
        // startTs 1000 and now 331000 give 330000 ms, which is 5.5 minutes.
        duration.postValue(workoutData?.let {
            if (System.currentTimeMillis() < it.endTs) {
                isInProgress.postValue(true)
                System.currentTimeMillis() - it.startTs
            } else {
                // Cancelling during a tick stops all later ticks, so a finished workout triggers
                // at most one loadData per timer.
                cancelTimer()
                if (it.syncData == null) {
                    loadData()
                }
                it.endTs - it.startTs
            }
        })
    }

    fun updateWorkoutData() {
        workoutData?.let {
            // A null result, from a missing DAO or a nullable return, leaves syncData unchanged.
            // true stores 1 and false stores 0.
            val count = AppDatabase.singleton.historicalDao?.hasWorkoutData(it.account, it.startTs, it.endTs)
            if (true == count) {
                it.syncData = 1
                AppDatabase.singleton.workoutData?.update(it)
            } else if (false == count) {
                it.syncData = 0
                AppDatabase.singleton.workoutData?.update(it)
            }
        }
        loadData()
    }

    fun loadData() {
        Thread(WorkoutDetailRunnable(this, 0)).start()
    }

    fun endWorkoutMode(result: (Int) -> Unit) {
        CareRingManager.get().settingsApi().setWorkoutMode(false, 0, 0) {
            // A code of 0 means success. endTs is cut to a whole second, so 123456 becomes 123000.
            // Reassigning workoutData then restarts the timer, and the next tick sees the workout
            // as ended. result is called only for non-zero codes.
            if (0 == it) {
                workoutData?.let {
                    it.endTs = System.currentTimeMillis() / 1000 * 1000
                    AppDatabase.singleton.workoutData?.update(it)
                    workoutData = it
                }
            } else {
                result(it)
            }
        }
    }

    override fun onCleared() {
        BleDevManager.singleton.workoutDetailViewModel = null
        cancelTimer()
        super.onCleared()
    }

    companion object {
        @JvmStatic
        fun runLoadData(viewModel: WorkoutDetailViewModel) {
            with(viewModel) {
                workoutData?.let {
                    // The not-synced tag is shown for an ended workout whose syncData is null or
                    // 0.
                    dataNoSyncTag.postValue(System.currentTimeMillis() >= it.endTs && it.syncData != 1)
                    if (it.syncData == null && System.currentTimeMillis() >= it.endTs) {
                        // Finished workout without synced data: fetch the history from the ring first.
                        hrDetail.postValue(null)
                        // A bleState of 2 starts a fetch from the ring with progress set to 5. Any
                        // other state posts WorkoutDetailRunnable with 1.
                        if (BleDevManager.singleton.bleState.value == 2) {
                            // Inside with(viewModel), this is the view model. The return exits
                            // runLoadData when a fetch is already in progress.
                            synchronized(this) {
                                if (isSyncingHistoryData) return
                                isSyncingHistoryData = true
                            }
                            BleDevManager.singleton.progress.postValue(5)
                            BleDevManager.singleton.getData(1000L)
                        } else {
                            post(WorkoutDetailRunnable(this, 1))
                        }
                    } else {
                        AppDatabase.singleton.historicalDao?.let { dao ->
                            val list = ArrayList<Pair<Number, Number>>()
                            val data = dao.statisticsWorkoutHr(it.account, it.startTs, it.endTs)
                            val hrList = dao.loadWorkoutHrData(it.account, it.startTs, it.endTs)
                            // With no samples, hrDetail is cleared.
                            if (hrList.isNotEmpty()) {
                                // Sample times and the workout bounds are all converted against
                                // the day start of the first sample, so they share one axis.
                                val dayStart = getDayStart(hrList[0].ts.asCalendar())
                                for (hrData in hrList) {
                                    list.add(Pair(hrData.ts.toFloatTime(dayStart), hrData.hr))
                                }
                                // The average is rounded to a whole number but passed as a Double.
                                hrDetail.postValue(
                                    DetailCard(
                                        it.startTs.toFloatTime(dayStart),
                                        it.endTs.toFloatTime(dayStart), data.max, data.min,
                                        data.avg.roundToInt().toDouble(), list
                                    )
                                )
                            } else {
                                hrDetail.postValue(null)
                            }
                            val steps = dao.loadStepsBetween(it.account, it.startTs, it.endTs)
                            // Posts only if workoutData was not reassigned while this thread ran.
                            if (workoutData === it) {
                                calories.postValue(
                                    steps.toCalories(AccountSp.singleton.height, it.intensity)?.toFloat()
                                )
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun showDevNotConnectedTip(viewModel: WorkoutDetailViewModel) {
            // Uses the application context, so the toast does not depend on any screen being
            // alive.
            viewModel.getApplication<Application>().toast(R.string.tip_syncing_data_fail_for_dev_not_connected)
        }
    }
}
