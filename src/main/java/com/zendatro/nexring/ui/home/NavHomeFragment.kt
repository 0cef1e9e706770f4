/*
 * Shows the home dashboard: resting heart rate, HRV, finger temperature and step tiles, a
 * heart-rate chart with on-demand measurement, a firmware-upgrade banner and an optional list of
 * today's workouts. Each widget is bound in onViewCreated to LiveData from the activity-scoped
 * MainViewModel or from BleDevManager.singleton, with observers tied to viewLifecycleOwner so they
 * end with the view. The heart-rate measurement state in the view model drives the chart card's
 * layout and icon animation, and onPause toggles that measurement when leaving. Taps open
 * knowledge sheets, the daily history screen or the OTA screen.
 */
package com.zendatro.nexring.ui.home

import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentNavHomeBinding
import com.zendatro.nexring.ui.MainActivity
import com.zendatro.nexring.ui.MainViewModel
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.base.KnowledgeBottomSheetDialogKt.showKnowledgeBottomSheetDialog
import com.zendatro.nexring.ui.ota.launchOtaAct
import com.zendatro.nexring.ui.toBindTempFlu
import com.zendatro.nexring.ui.workout.TodayWorkoutAdapter
import com.zendatro.nexring.ui.workout.WorkoutItemDividerDecoration
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.AnimArrayKt.animScaleShow
import com.zendatro.nexring.util.asCalendar
import com.zendatro.nexring.util.asVersionString
import com.zendatro.nexring.util.isToday
import com.zendatro.nexring.util.separateNumber
import com.zendatro.nexring.util.AnimArrayKt.setStatusBallExpanded
import com.zendatro.nexring.util.toast
import com.zendatro.nexring.util.toTempF
import com.zendatro.nexring.util.todayCalendar
import com.zendatro.nexring.widget.Histogram
import java.util.Calendar

/**
 * Stagger constants for the tile entry animation: the first tile uses 280 and each later tile adds
 * 80.
 */
class NavHomeFragment : RootFragment<FragmentNavHomeBinding>() {

    companion object {
        private const val INTERVAL_START_ITEM = 280L
        private const val INTERVAL_START_ITEM_2ND = 80L
    }

    /**
     * Scoped to the activity, so this fragment reads the same selected day and measurement state
     * as the activity and any other fragment using activityViewModels.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNavHomeBinding {
        return FragmentNavHomeBinding.inflate(inflater, container, false)
    }

    /**
     * Opens the daily list for the selected day, or today when none is selected; callers pass 0
     * from the heart-rate card and 2 from the temperature card.
     */
    private fun goHistoricalRecords(value: Int) {
        startActivity(
            Intent(requireActivity(), DailyListActivity::class.java)
                .putExtra("KEY_DAILY_CALENDAR", viewModel.selectedDay.value ?: todayCalendar())
                .putExtra("KEY_DAILY_VALUE", value)
        )
    }

    private fun onFingerTempClicked(views: View) {
        showKnowledgeBottomSheetDialog(
            this,
            R.string.health_label_finger_temp,
            R.string.knowledge_content_finger_temp
        )
    }

    private fun onHrvClicked(views: View) {
        showKnowledgeBottomSheetDialog(
            this,
            R.string.health_label_hrv,
            R.string.knowledge_content_hrv
        )
    }

    private fun onRhrClicked(views: View) {
        showKnowledgeBottomSheetDialog(
            this,
            R.string.health_label_rhr,
            R.string.knowledge_content_rhr
        )
    }

    private fun onStepsClicked(views: View) {
        showKnowledgeBottomSheetDialog(
            this,
            R.string.knowledge_title_daily_steps,
            R.string.knowledge_content_daily_steps
        )
    }

    /**
     * Checks run in order and only the first failing one shows its toast: the selected day must be
     * today, then the ring must not be charging, then it must not be syncing history. Only when
     * all three pass is the measurement toggled.
     */
    private fun onHrMeasureClicked(views: View) {
        if (!isToday(viewModel.selectedDay.value)) {
            requireActivity().toast(R.string.tip_error_for_start_measure_hr_but_not_today)
        } else if (BleDevManager.singleton.isRingCharging) {
            requireActivity().toast(R.string.tip_ring_busy_for_charging)
        } else if (BleDevManager.singleton.isSynchronizingHistoricalData) {
            requireActivity().toast(R.string.tip_ring_busy_for_synchronizing_data)
        } else {
            viewModel.toggleHrMeasure()
        }
    }

    /**
     * Mutes the upgrade alert in AccountSp, then clears newFirmwareInfo; the observer in
     * onViewCreated then receives null and hides the banner.
     */
    private fun dismissUpgradeAlert(views: View) {
        AccountSp.singleton.dndTodayAlertUpgrade()
        BleDevManager.singleton.newFirmwareInfo.value = null
    }

    /**
     * Toggles measurement for every state other than 0, including null.
     */
    override fun onPause() {
        super.onPause()
        if (viewModel.hrMeasureState.value.let { it == null || it != 0 }) {
            viewModel.toggleHrMeasure()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called with false so the status ball starts collapsed on this screen.
        setStatusBallExpanded(false)
        binding.apply {

            // Tiles scale in one after another at 280, 360, 440 and 520.
            animScaleShow(itemRhr, INTERVAL_START_ITEM)
            animScaleShow(itemHrv, INTERVAL_START_ITEM + INTERVAL_START_ITEM_2ND)
            animScaleShow(itemBt, INTERVAL_START_ITEM + INTERVAL_START_ITEM_2ND + INTERVAL_START_ITEM_2ND)
            animScaleShow(itemSteps, INTERVAL_START_ITEM + INTERVAL_START_ITEM_2ND + INTERVAL_START_ITEM_2ND + INTERVAL_START_ITEM_2ND)

            itemRhr.setOnClickListener(::onRhrClicked)
            itemHrv.setOnClickListener(::onHrvClicked)
            itemBt.setOnClickListener(::onFingerTempClicked)
            itemSteps.setOnClickListener(::onStepsClicked)

            val upgradeFirmwareAlertBinding = upgradeFirmwareAlert
            // Thresholds differ: with r.first equal to -1 the upgrade button is enabled but the
            // heart-rate icon cannot be clicked; both need 0 or more to be active together.
            BleDevManager.singleton.batteryInfo.observe(viewLifecycleOwner) { r ->
                upgradeFirmwareAlertBinding.btnUpgradeFirmware.isEnabled = r.first >= -1
                chartHr.icon.isClickable = r.first >= 0
            }
            BleDevManager.singleton.newFirmwareInfo.observe(viewLifecycleOwner) { r ->
                if (r == null) {
                    upgradeFirmwareAlertBinding.tvOldVersion.text = ""
                    upgradeFirmwareAlertBinding.tvNewVersion.text = ""
                    upgradeFirmwareAlertBinding.btnUpgradeFirmware.setOnClickListener(null)
                    upgradeFirmwareAlertBinding.ivCancel.setOnClickListener(null)
                    upgradeFirmwareAlertBinding.root.visibility = View.GONE
                } else {
                    upgradeFirmwareAlertBinding.tvOldVersion.text = r.oldVer.asVersionString()
                    upgradeFirmwareAlertBinding.tvNewVersion.text = r.newVer.asVersionString()
                    // Captures this emission's info, so a tap launches OTA with the version
                    // currently shown.
                    upgradeFirmwareAlertBinding.btnUpgradeFirmware.setOnClickListener {
                        requireActivity().launchOtaAct(r)
                    }
                    upgradeFirmwareAlertBinding.ivCancel.setOnClickListener(::dismissUpgradeAlert)
                    upgradeFirmwareAlertBinding.root.visibility = View.VISIBLE
                }
            }

            // Resource flag decides whether the workout list is built at all; when off, no adapter
            // or observer is set.
            if (resources.getBoolean(R.bool.config_workout_mode_feature_enable)) {
                rvTodayWorkout.visibility = View.VISIBLE
                // The click handler casts the host activity to MainActivity, so this fragment must
                // be hosted there when the flag is on.
                val workoutAdapter = TodayWorkoutAdapter(requireContext()) { workout ->
                    (requireActivity() as MainActivity).goWorkoutMode(workout)
                }
                rvTodayWorkout.addItemDecoration(WorkoutItemDividerDecoration(requireContext()))
                rvTodayWorkout.setAdapter(workoutAdapter)
                viewModel.todayWorkoutList.observe(viewLifecycleOwner) { data ->
                    workoutAdapter.submitList(data)
                }
            } else {
                rvTodayWorkout.visibility = View.GONE
            }

            chartHr.apply {
                // State 1 shows the progress bar and tip in place of value, unit and time; state 0
                // calls setMeasuringData with no arguments; the icon animation is stopped on every
                // change and restarted only for state 2.
                viewModel.hrMeasureState.observe(viewLifecycleOwner) { state ->
                    if (state == 0) chart.setMeasuringData()
                    hrProgress.visibility = if (state == 1) View.VISIBLE else View.GONE
                    tvHrMeasuringTip.visibility = if (state == 1) View.VISIBLE else View.GONE
                    tvValue.visibility = if (state != 1) View.VISIBLE else View.GONE
                    tvUnit.visibility = if (state != 1) View.VISIBLE else View.GONE
                    tvTime.visibility = if (state != 1) View.VISIBLE else View.GONE
                    (icon.drawable as? AnimatedVectorDrawable)?.let {
                        if (it.isRunning) {
                            it.stop()
                        }
                        if (state == 2) {
                            it.start()
                        }
                    }
                }
                tvTitle.text = getString(R.string.health_label_heart_rate)
                icon.setOnClickListener(::onHrMeasureClicked)
                root.setOnClickListener { goHistoricalRecords(0) }

            }
            viewModel.restingHr.observe(viewLifecycleOwner) { n ->
                itemRhr.setTextValue(
                    n?.let { getString(R.string.heart_rate_value, it) }
                        ?: getString(R.string.null_value)
                )
            }
            // The chart@ label lets the observer below reach the Histogram chart, since
            // this@NavHomeFragment is used for resource reads.
            chartHr.chart.apply chart@{
                tag = "HeartRate"
                setValueTypeFloat(this@NavHomeFragment.getBool(R.bool.config_histogram_hr_value_type_float))
                // Scale defaults are applied again on every emission before the data, so a null
                // emission resets to the same default range; requestLayout then re-measures the
                // chart in both cases.
                viewModel.hrLd.observe(viewLifecycleOwner) { vo ->
                    this@chart.setYCoordinateSpacing(this@NavHomeFragment.getFloat(R.integer.config_histogram_hr_y_coordinate_spacing))
                    this@chart.setDefaultMinValue(this@NavHomeFragment.getFloat(R.integer.config_histogram_hr_default_min_value))
                    this@chart.setDefaultMaxValue(this@NavHomeFragment.getFloat(R.integer.config_histogram_hr_default_max_value))
                    vo?.let {
                        this@chart.setMaxValue(vo.max.toFloat())
                        this@chart.setMinValue(vo.min.toFloat())
                        // Unchecked cast of the histogram array to the nullable element type the
                        // chart takes.
                        this@chart.setDataArray(vo.histograms as Array<Histogram?>)
                    } ?: let {
                        this@chart.reset()
                    }
                    this@chart.requestLayout()
                }
            }
            // The unit setting is read once when the view is created; a later change is only
            // picked up when the view is rebuilt.
            AccountSp.singleton.isUnitImperial().let { isUnitImperial ->
                viewModel.hrvStatus.observe(viewLifecycleOwner) { n ->
                    itemHrv.setTextValue(
                        n?.let {
                            // An actual of 0 is shown as the null placeholder rather than "0".
                            if (it.actual == 0L) getString(R.string.null_value) else getString(
                                R.string.hrv_value,
                                it.actual.toInt()
                            )
                        } ?: getString(R.string.null_value)
                    )
                }
                viewModel.tempFluStatus.observe(viewLifecycleOwner) { n ->
                    itemBt.setTextValue(
                        n?.let {
                            if (isUnitImperial) {
                                getString(
                                    R.string.temp_flu_value_f,
                                    toTempF(it.actual / 10.0)
                                )
                            } else {
                                getString(R.string.temp_flu_value_c, it.actual / 10.0)
                            }
                        } ?: getString(R.string.null_value)
                    )
                }
            }

            viewModel.lastStepDataLd.observe(viewLifecycleOwner) { n ->
                itemSteps.setTextValue(
                    n?.takeIf { it != 0 }?.separateNumber() ?: getString(R.string.null_value)
                )
            }
            viewModel.lastHrLd.observe(viewLifecycleOwner) { d ->
                chartHr.apply {
                    d?.let {
                        tvValue.text = it.hr.toString()
                        tvUnit.text = getString(R.string.label_unit_hr)
                        tvTime.updateTimeMillis(it.ts)
                        // A new reading is plotted only while the state is 2, in the slot for its
                        // hour: a timestamp at 14:05 goes to hour 14.
                        viewModel.hrMeasureState.value.let { state ->
                            if (state == 2) {
                                chart.setMeasuringData(it.ts.asCalendar().get(Calendar.HOUR_OF_DAY), it.hr)
                            }
                        }
                    } ?: let {
                        tvValue.text = getString(R.string.null_value)
                        tvUnit.text = ""
                        tvTime.updateTimeMillis(0)
                    }
                }
            }
            // The temperature detail card binds its own observer through toBindTempFlu.
            dcTempFlu.toBindTempFlu(viewModel.tempFluDetail, viewLifecycleOwner)
            dcTempFlu.root.setOnClickListener { goHistoricalRecords(2) }
            // Requests the current step count, tagged with this fragment's name; the result
            // arrives through lastStepDataLd.
            viewModel.getCurrStepCount("NavHomeFragment")
        }
    }
}
