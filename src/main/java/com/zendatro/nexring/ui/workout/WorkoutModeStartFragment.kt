/*
 * Lets the user set up and start a workout mode on a BLE ring by choosing running or walking, a
 * duration and an intensity, then pressing start. The fragment observes a view model shared with
 * its activity and the BLE state held by BleDevManager. When either changes, it redraws the check
 * marks, the summary texts and whether the start button is enabled. Clicks go to listener objects
 * built from the fragment and a small integer, and the companion holds static handlers that take
 * the fragment explicitly and write choices back to the view model. Starting first checks the
 * ring's battery state, and only a zero result from the view model sets RESULT_OK and calls
 * finish().
 */
package com.zendatro.nexring.ui.workout

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentWorkoutModeStartBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.bootstrap.FragmentObserver
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.drawableEnd
import com.zendatro.nexring.util.showCmdErrorToast

class WorkoutModeStartFragment : RootFragment<FragmentWorkoutModeStartBinding>() {

    /**
     * Scoped to the activity, so the chosen sport, duration and intensity are shared with other
     * fragments of the same activity and outlive this fragment's view.
     */
    private val viewModel: WorkoutStartViewModel by activityViewModels()

    /**
     * Kept in a field so the very same observer instance can be passed to removeObserver in
     * onDestroyView.
     */
    private val observable = FragmentObserver(this, 2)

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWorkoutModeStartBinding = FragmentWorkoutModeStartBinding.inflate(
        inflater, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so the history menu item exists only while this view is
        // alive.
        requireActivity().addMenuProvider(mMenuProvider, viewLifecycleOwner)

        BleDevManager.singleton.bleState.observe(viewLifecycleOwner, observable)

        viewModel.sportTypeLd.observe(viewLifecycleOwner) {
            var enabled = false
            // Value 0 marks running and 1 marks walking; the start button is enabled only if one
            // of them is chosen and the BLE state currently reads 2.
            when (it) {
                0 -> {
                    binding.itemSportTypeRunning.drawableEnd(R.drawable.ic_func_enabled)
                    binding.itemSportTypeWalking.drawableEnd()
                    enabled = BleDevManager.singleton.bleState.value == 2
                }

                1 -> {
                    binding.itemSportTypeRunning.drawableEnd()
                    binding.itemSportTypeWalking.drawableEnd(R.drawable.ic_func_enabled)
                    enabled = BleDevManager.singleton.bleState.value == 2
                }

                else -> {
                    binding.itemSportTypeRunning.drawableEnd()
                    binding.itemSportTypeWalking.drawableEnd()
                }
            }
            binding.btnWorkoutStart.isEnabled = enabled
        }
        binding.itemSportTypeRunning.setOnClickListener(WorkoutModeStartClickListener(this, 0))
        binding.itemSportTypeWalking.setOnClickListener(WorkoutModeStartClickListener(this, 1))

        viewModel.workoutDurationLd.observe(viewLifecycleOwner) {
            binding.itemWorkoutDuration.setTextValue(formatWorkoutDuration(it))
        }
        binding.itemWorkoutDuration.setOnClickListener(WorkoutTargetClickListener(0, this, binding))

        viewModel.workoutIntensityLd.observe(viewLifecycleOwner) {
            val intensityArray = resources.getStringArray(R.array.workout_intensity_array)
            // The observed value is used directly as an index, so it must lie within
            // workout_intensity_array or this throws.
            binding.itemWorkoutIntensity.setTextValue(intensityArray[it])
        }
        binding.itemWorkoutIntensity.setOnClickListener(WorkoutTargetClickListener(1, this, binding))

        binding.btnWorkoutStart.setOnClickListener(WorkoutModeStartClickListener(this, 2))
    }

    private val mMenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.fgm_mf_history, menu)
        }

        override fun onMenuItemSelected(item: MenuItem): Boolean {
            // Returns true only for the history item, so any other item falls through to other
            // menu handlers.
            when (item.itemId) {
                R.id.action_mf_history -> {
                    findNavController().navigate(R.id.action_WorkoutModeStartFragment_to_WorkoutHistoryFragment)
                    return true
                }
            }
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayHomeAsUpEnabled = true
    }

    override fun onDestroyView() {
        // Both were registered against the view lifecycle in onViewCreated; detaching them here
        // keeps the shared BleDevManager LiveData from holding this view past its end.
        BleDevManager.singleton.bleState.removeObserver(observable)
        requireActivity().removeMenuProvider(mMenuProvider)
        super.onDestroyView()
    }

    /**
     * Values above 60 are shown in whole hours by integer division, e.g. 90 gives 1 and 120 gives
     * 2, while exactly 60 still uses the minutes string.
     */
    fun formatWorkoutDuration(durationMinutes: Int): String = if (durationMinutes > 60) {
        getString(R.string.workout_duration_hour, durationMinutes / 60)
    } else {
        getString(R.string.workout_duration_min, durationMinutes)
    }

    companion object {
        /**
         * Applies the same rule as the sportTypeLd observer: the button is enabled only when the
         * given state is 2 and a sport type has been set.
         */
        @JvmStatic
        fun onValueChanged(self: WorkoutModeStartFragment, state: Int): Unit = with(self) {
            binding.btnWorkoutStart.isEnabled =
                state == 2 && viewModel.sportTypeLd.value != null
        }

        @JvmStatic
        fun onRunningClick(self: WorkoutModeStartFragment, view: View) {
            self.viewModel.sportType = 0
        }

        @JvmStatic
        fun onWalkingClick(self: WorkoutModeStartFragment, view: View) {
            self.viewModel.sportType = 1
        }

        @JvmStatic
        fun onStartButtonClick(self: WorkoutModeStartFragment, view: View): Unit = with(self) {
            //通过电池信息判断
            val batteryInfo = BleDevManager.singleton.batteryInfo.value
            // 1：充电中
            if (batteryInfo != null && batteryInfo.first == 1) {
                //如果在充电，提示一下
                showMessageDialog(R.string.app_name, R.string.tip_ring_busy_for_charging)
            } else {
                // The callback's code 0 means success; any other code is shown through
                // showCmdErrorToast and the screen stays open.
                viewModel.startWorkoutMode {
                    if (it == 0) {
                        requireActivity().setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        requireActivity().showCmdErrorToast(it)
                    }
                }
            }
        }

        @JvmStatic
        fun onIntensityPicked(self: WorkoutModeStartFragment, dialog: DialogInterface, which: Int) {
            // which is the position in the single-choice list, stored as an index and not as a
            // duration or intensity value.
            self.viewModel.workoutIntensityArrayIndex = which
            dialog.dismiss()
        }

        @JvmStatic
        fun onDurationPicked(self: WorkoutModeStartFragment, dialog: DialogInterface, which: Int) {
            self.viewModel.workoutDurationArrayIndex = which
            dialog.dismiss()
        }

        @JvmStatic
        fun onDurationItemClick(
            self: WorkoutModeStartFragment,
            binding: FragmentWorkoutModeStartBinding,
            view: View
        ): Unit = with(self) {
            val durations = viewModel.workoutDurationArray

            // Prefilled with empty strings only to size the array; every slot is overwritten with
            // a formatted label below, so the list order matches workoutDurationArray.
            val list = Array(durations.size) { "" }
            for (i in durations.indices) {
                list[i] = formatWorkoutDuration(durations[i])
            }

            AlertDialog.Builder(requireActivity()).apply {
                setTitle(binding.itemWorkoutDuration.keyText)
                // The current workoutDurationArrayIndex preselects the matching row, and picking a
                // row is handled by the listener built with code 1.
                setSingleChoiceItems(
                    list,
                    viewModel.workoutDurationArrayIndex,
                    WorkoutModeStartDialogListener(self, 1)
                )
            }.create().show()
        }

        @JvmStatic
        fun onIntensityItemClick(
            self: WorkoutModeStartFragment,
            binding: FragmentWorkoutModeStartBinding,
            view: View
        ): Unit = with(self) {
            val list = resources.getStringArray(R.array.workout_intensity_array)
            AlertDialog.Builder(requireActivity()).apply {
                setTitle(binding.itemWorkoutIntensity.keyText)
                // Labels come from the same string array the intensity observer indexes, so a
                // picked position maps straight back to a displayable label.
                setSingleChoiceItems(
                    list,
                    viewModel.workoutIntensityArrayIndex,
                    WorkoutModeStartDialogListener(self, 0)
                )
            }.create().show()
        }
    }
}
