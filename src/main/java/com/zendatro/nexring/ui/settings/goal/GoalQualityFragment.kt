/*
 * Builds the quality-sleep goal page on top of GoalSectionFragment. It supplies its own content
 * layout, string resources and two sleep-detail rows to the base class. It then binds the percent,
 * time and adjust buttons to LiveData on the activity-shared GoalSettingsViewModel. Every observer
 * is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
 */
package com.zendatro.nexring.ui.settings.goal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ContentAdjustTimeWithPercentBinding
import com.zendatro.nexring.util.drawableStart
import com.zendatro.nexring.util.formatPercent
import com.zendatro.nexring.util.formatTime

class GoalQualityFragment : GoalSectionFragment<ContentAdjustTimeWithPercentBinding>() {

    override fun onCreateGoalContent(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ContentAdjustTimeWithPercentBinding {
        // attachToParent is false because the base class calls addView on the returned root;
        // attaching here as well would give the view a parent before that call and make addView
        // throw.
        return ContentAdjustTimeWithPercentBinding.inflate(inflater, container, false)
    }

    override fun goalTitle(): Int = R.string.title_goal_quality_sleep

    override fun goalTip(): Int = R.string.tip_goal_quality_sleep

    override fun lastNightSleepDetail(tv: TextView) {
        // Only the last-night row gets a start icon; the seven-day row keeps whatever the layout
        // defines.
        tv.drawableStart(R.drawable.ic_last_night_quality)
        viewModel.lastNightQualityDuration.observe(viewLifecycleOwner) {
            // The LiveData value is destructured into a duration and a rate, so it must be a
            // pair-like type with component1 and component2.
            val (dur, rate) = it
            tv.text = getString(
                R.string.content_last_night_quality_sleep_duration,
                requireActivity().formatTime(dur),
                rate.formatPercent()
            )
        }
    }

    override fun overPast7daysSleepDetail(tv: TextView) {
        viewModel.avgOverPast7dayQualityDuration.observe(viewLifecycleOwner) {
            val (dur, rate) = it
            tv.text = getString(
                R.string.content_last_7_day_average_quality_sleep_duration,
                requireActivity().formatTime(dur),
                rate.formatPercent()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the base getter once, which asserts non-null, so each observer and listener below
        // uses the same content binding instance.
        val contentBinding = contentBinding
        viewModel.qualitySleepPercentGoal.observe(viewLifecycleOwner) {
            contentBinding.tvPercent.text = it.formatPercent()
        }
        viewModel.qualitySleepDurationGoal.observe(viewLifecycleOwner) {
            contentBinding.tvTime.text = requireContext().formatTime(it)
        }
        // 0: both enabled, 1: at the maximum, -1: at the minimum
        viewModel.qualitySleepAdjustBtnState.observe(viewLifecycleOwner) {
            // Only state 0 turns buttons back on; 1 and -1 each switch off one button and leave
            // the other as it was, and any other value changes nothing.
            when (it) {
                0 -> {
                    contentBinding.btnIncrease.isEnabled = true
                    contentBinding.btnReduce.isEnabled = true
                }
                1 -> contentBinding.btnIncrease.isEnabled = false
                -1 -> contentBinding.btnReduce.isEnabled = false
            }
        }
        contentBinding.btnIncrease.setOnClickListener {
            // Each tap asks for a change of 1 with no range check here; a disabled button fires no
            // click, so the state observer above is what stops taps at an end.
            viewModel.increaseDurationGoal(1)
        }
        contentBinding.btnReduce.setOnClickListener {
            viewModel.reduceDurationGoal(1)
        }
    }

    override fun aboutTip(): Int = R.string.goal_content_for_quality_sleep

    override fun aboutDescription(): Int = R.string.about_desc_quality_sleep

}
