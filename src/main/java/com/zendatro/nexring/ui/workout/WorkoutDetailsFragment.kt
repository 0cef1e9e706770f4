/*
 * Shows the details of one workout passed in the fragment arguments and lets the user end an
 * in-progress workout early. onCreate gives the argument to the activity-scoped view model and
 * sets the title; onViewCreated then binds duration, calories, sync state and heart-rate stats to
 * the view and calls loadData. Ending early goes through a confirmation dialog, then checks the
 * ring's connection and charging state in BleDevManager before the view model sends the command. A
 * progress dialog follows BleDevManager's progress only while the view model's
 * isSyncingHistoryData flag is set.
 */
package com.zendatro.nexring.ui.workout

import android.bluetooth.BluetoothProfile
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentWorkoutDetailsBinding
import com.zendatro.nexring.db.WorkoutData
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.formatStatusTime
import com.zendatro.nexring.util.showCmdErrorToast
import kotlin.math.roundToInt

class WorkoutDetailsFragment : RootFragment<FragmentWorkoutDetailsBinding>() {
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance, and it
     * outlives this fragment's view.
     */
    private val viewModel by activityViewModels<WorkoutDetailViewModel>()

    private fun onEndEarlyClicked(view: View) {
        AlertDialog.Builder(requireActivity()).apply {
            setTitle(R.string.title_tip)
            setMessage(R.string.dialog_msg_end_workout_mode_early)
            setNegativeButton(R.string.cancel, null)
            // The negative button has a null listener, so it only dismisses the dialog.
            setPositiveButton(R.string.ok) { di, i ->
                onEndEarlyConfirmed(di, i)
            }
        }.create().show()
    }

    private fun onEndEarlyConfirmed(di: DialogInterface, i: Int) {
        // Any state other than STATE_CONNECTED, including connecting, blocks the command.
        if (BleDevManager.singleton.bleState.value != BluetoothProfile.STATE_CONNECTED) {
            showMessageDialog(R.string.app_name, R.string.tip_ring_not_connecting)
            return
        }
        // The ring is busy while it is charging
        if (BleDevManager.singleton.batteryInfo.value?.first == 1) {
            showMessageDialog(R.string.app_name, R.string.tip_ring_busy_for_charging)
            return
        }
        // Error codes from the view model are shown as a toast through the activity.
        viewModel.endWorkoutMode { errorCode ->
            requireActivity().showCmdErrorToast(errorCode)
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentWorkoutDetailsBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayHomeAsUpEnabled = true

        // API 33 and later use the typed getParcelable; older versions cast the untyped result
        // with as?, so an argument of another type gives null instead of throwing.
        val workoutData = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arguments?.getParcelable("key_workout_data", WorkoutData::class.java)
            }

            else -> {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<Parcelable>("key_workout_data") as? WorkoutData
            }
        }
        // A missing argument still sets null on the view model, and the action bar title is left
        // unchanged.
        viewModel.workoutData = workoutData
        workoutData?.let {
            setActionBarTitle(
                getString(
                    when (it.type) {
                        0 -> R.string.workout_type_running
                        1 -> R.string.workout_type_walking
                        else -> R.string.title_workout
                    }
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = this.binding

        viewModel.duration.observe(viewLifecycleOwner) {
            binding.itemWorkoutDuration.setTextValue(formatStatusTime(requireContext(), it))
        }
        viewModel.dataNoSyncTag.observe(viewLifecycleOwner) {
            binding.tvDataNoSync.isVisible = it
        }
        // Updates are ignored unless a history sync is marked. For example, progress 40 opens the
        // dialog once, and 0 closes it and clears the flag, so later updates are ignored.
        BleDevManager.singleton.progress.observe(viewLifecycleOwner) {
            if (viewModel.isSyncingHistoryData) {
                if (it <= 0) {
                    cancelProgressDialog()
                    viewModel.isSyncingHistoryData = false
                } else {
                    if (!isProgressDialogShowing) {
                        showProgressDialog(R.string.tip_synchronizing_data)
                    }
                }
            }
        }
        viewModel.calories.observe(viewLifecycleOwner) {
            binding.itemCalories.setTextValue(
                it?.run { getString(R.string.label_unit_calories, this) }
                    ?: getString(R.string.null_value)
            )
        }
        viewModel.hrDetail.observe(viewLifecycleOwner) {
            // The chart is set up again on each emission with a default range of 40 to 160.
            with(binding.linearTreadView) {
                tag = "HeartRate"
                showExtMinPoint = false
                setYCoordinateSpacing(resources.getInteger(R.integer.config_histogram_hr_y_coordinate_spacing).toFloat())
                setDefaultMaxValue(160f)
                setDefaultMinValue(40f)
            }
            // Null heart-rate detail clears the chart and shows the no-data text with placeholder
            // stats.
            if (it == null) {
                binding.linearTreadView.reset()
                binding.tvNoData.text = getString(R.string.tip_no_hr_data_available)
                binding.tvNoData.isVisible = true
                binding.rivHrAvg.setTextValue(getString(R.string.null_value))
                binding.rivHrMax.setTextValue(getString(R.string.null_value))
                binding.rivHrMin.setTextValue(getString(R.string.null_value))
            } else {
                binding.linearTreadView.apply {
                    // The chart average is rounded, so 72.6 becomes 73.0, while the label below
                    // uses toInt and shows 72.
                    setAvgValue(it.avgValue.roundToInt().toDouble())
                    // Only positive extremes replace the default range; zero or negative values
                    // keep 40 to 160.
                    if (it.maxValue.toFloat() > 0) {
                        setMaxValue(it.maxValue.toFloat())
                    }
                    if (it.minValue.toFloat() > 0) {
                        setMinValue(it.minValue.toFloat())
                    }
                    setDataList(it.startTime, it.endTime, it.treadList)
                }
                binding.tvNoData.text = ""
                binding.tvNoData.isGone = true
                // A value that truncates to 0, such as 0.4, shows the null placeholder instead of
                // a heart rate.
                binding.rivHrAvg.setTextValue(
                    if (it.avgValue.toInt() == 0) getString(R.string.null_value)
                    else getString(R.string.heart_rate_value, it.avgValue.toInt())
                )
                binding.rivHrMax.setTextValue(
                    if (it.maxValue.toInt() == 0) getString(R.string.null_value)
                    else getString(R.string.heart_rate_value, it.maxValue.toInt())
                )
                binding.rivHrMin.setTextValue(
                    if (it.minValue.toInt() == 0) getString(R.string.null_value)
                    else getString(R.string.heart_rate_value, it.minValue.toInt())
                )
            }
        }
        viewModel.isInProgress.observe(viewLifecycleOwner) {
            // The end-early button is visible only while the workout is in progress.
            binding.btnEndEarly.isVisible = it
        }
        binding.btnEndEarly.setOnClickListener {
            onEndEarlyClicked(it)
        }
        // Called after all observers are registered and after onCreate has set workoutData.
        viewModel.loadData()
    }
}
