/*
 * Lets the user pick a sport type, a workout duration and an intensity, mirrors each choice into
 * LiveData, and starts workout mode on the ring. startWorkoutMode first compares today's stored
 * workouts for the current account with a configured cap. Under the cap it asks the ring SDK to
 * enable workout mode, and on a 0 result it stores a WorkoutData row built from the chosen values.
 * At the cap it only shows a toast and never calls back.
 */
package com.zendatro.nexring.ui.workout

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zendatro.nexring.App
import com.zendatro.nexring.R
import com.zendatro.nexring.db.AppDatabase
import com.zendatro.nexring.db.WorkoutData
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.asSimpleDateFormat
import com.zendatro.nexring.util.logi
import com.zendatro.nexring.util.toFormat
import com.zendatro.nexring.util.toYD
import com.zendatro.nexring.util.todayCalendar
import com.zendatro.nexring.util.toast
import lib.linktop.carering.api.CareRingManager

class WorkoutStartViewModel(application: Application) : AndroidViewModel(application) {
    private val measureInterval = getApplication<Application>().resources.
        getInteger(R.integer.config_workout_measure_interval)

    var sportType: Int? = null
        set(value) {
            // The LiveData is set before the field and only when the value really changes, so
            // assigning the same value again sends no notification to observers.
            if (field != value) {
                sportTypeLd.value = value
                field = value
            }
        }
    val sportTypeLd: MutableLiveData<Int?> = MutableLiveData(sportType)

    val workoutDurationArray = getApplication<Application>().resources.
        getIntArray(R.array.workout_duration_array)

    var workoutDurationArrayIndex = getApplication<Application>().resources.
        getInteger(R.integer.def_workout_duration_array_index)
        set(value) {
            if (field != value) {
                // Observers get the duration value from the array, not the index; an index outside
                // the array throws here before the field changes.
                workoutDurationLd.value = workoutDurationArray[value]
                field = value
            }
        }
    val workoutDurationLd: MutableLiveData<Int> = MutableLiveData(workoutDurationArray[workoutDurationArrayIndex])

    var workoutIntensityArrayIndex = getApplication<Application>().resources.
        getInteger(R.integer.def_workout_intensity_array_index)
        set(value) {
            if (field != value) {
                workoutIntensityLd.value = value
                field = value
            }
        }
    /**
     * Unlike duration, intensity is published and stored as the index itself.
     */
    val workoutIntensityLd: MutableLiveData<Int> = MutableLiveData(workoutIntensityArrayIndex)

    fun startWorkoutMode(result: (state: Int) -> Unit) {
        val maxSize = (getApplication<Application>() as App).resources.getInteger(R.integer.config_add_workout_data_max_size)
        // A missing workout DAO counts as zero workouts, so the cap check still passes.
        val currMax = AppDatabase.singleton.workoutData?.getTodayWorkoutDataCount(AccountSp.singleton.account,
            todayCalendar().toYD()
        ) ?: 0

        if (currMax < maxSize) {
            CareRingManager.get().settingsApi().setWorkoutMode(true, measureInterval, workoutDurationArray[
                workoutDurationArrayIndex]) {
                // Only a result of 0 creates a row; every result is passed on to the caller.
                if (it == 0) {
                    // Start time truncated to whole seconds
                    val currTime = System.currentTimeMillis() / 1000 * 1000
                    // The array value is treated as minutes: a 30-minute workout starting at
                    // 12,000 ms ends at 12,000 + 1,800,000 = 1,812,000. sportType must be set
                    // before a 0 result arrives, because it is read with !!.
                    AppDatabase.singleton.workoutData?.insert(
                        WorkoutData(currTime,
                        currTime + workoutDurationArray[workoutDurationArrayIndex] * 60 * 1000,
                        asSimpleDateFormat().toFormat(currTime), AccountSp.singleton.account, sportType!!,
                        workoutIntensityArrayIndex, null)
                    .also {
                        logi("Add new workout $it")
                    })
                }
                result(it)
            }
        } else {
            val act = (getApplication<Application>() as App).mActivityLifecycleCb.currAct
            // With no current activity the limit is reached silently, and result is not invoked.
            if (act != null) {
                val str = act.getString(R.string.tip_out_of_max_workouts, maxSize)
                act.toast(str)
            }
        }
    }

}
