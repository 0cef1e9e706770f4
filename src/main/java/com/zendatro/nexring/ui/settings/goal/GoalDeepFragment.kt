/*
 * Builds the deep sleep part of the goal screen. It supplies the title, tip and about strings,
 * inflates a layout for adjusting time with a percent, and binds that layout to the view model.
 * Observers write the last-night and seven-day deep sleep figures into the detail lines and keep
 * the goal time and percent labels current. The increase and reduce buttons change the goal
 * through the view model, and an adjust-state value decides which of the two buttons is enabled.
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

class GoalDeepFragment : GoalSectionFragment<ContentAdjustTimeWithPercentBinding>() {
    override fun aboutDescription(): Int {
        return R.string.about_explain_for_deep_sleep
    }

    override fun goalTip(): Int {
        return R.string.tip_goal_deep_sleep
    }

    override fun aboutTip(): Int {
        return R.string.about_tip_deep_sleep
    }

    override fun lastNightSleepDetail(tv: TextView) {
        tv.drawableStart(R.drawable.ic_sleep_duration)

        // Each emitted pair holds a duration in first and a percent in second, and both go into
        // one formatted string.
        viewModel.lastNightDeepDuration.observe(viewLifecycleOwner) {
            tv.text = getString(
                R.string.content_last_night_deep_sleep_duration,
                requireActivity().formatTime(it.first),
                it.second.formatPercent()
            )
        }
    }

    override fun goalTitle(): Int {
        return R.string.title_goal_deep_sleep
    }

    override fun overPast7daysSleepDetail(tv: TextView) {
        viewModel.avgOverPast7dayDeepDuration.observe(viewLifecycleOwner) {
            tv.text = getString(
                R.string.content_last_7_day_average_deep_sleep_duration,
                requireActivity().formatTime(it.first),
                it.second.formatPercent()
            )
        }
    }

    /**
     * The layout is inflated without attaching it, so the container only supplies layout
     * parameters.
     */
    override fun onCreateGoalContent(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ContentAdjustTimeWithPercentBinding =
        ContentAdjustTimeWithPercentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = contentBinding

        viewModel.deepSleepPercentGoal.observe(viewLifecycleOwner) {
            binding.tvPercent.text = it.formatPercent()
        }
        viewModel.deepSleepDurationGoal.observe(viewLifecycleOwner) {
            binding.tvTime.text = requireContext().formatTime(it)
        }

        viewModel.deepSleepAdjustBtnState.observe(viewLifecycleOwner) {
            // Only 0 re-enables both buttons. 1 and -1 each disable one button and leave the other
            // as it was, so 1 followed by -1 leaves both disabled until 0 arrives. Any other value
            // changes nothing.
            when (it) {
                0 -> {
                    binding.btnIncrease.isEnabled = true
                    binding.btnReduce.isEnabled = true
                }

                1 -> binding.btnIncrease.isEnabled = false
                -1 -> binding.btnReduce.isEnabled = false
            }
        }
        // Both buttons pass a step of 2 to the view model, and the labels then refresh through the
        // goal observers above.
        binding.btnIncrease.setOnClickListener { viewModel.increaseDurationGoal(2) }
        binding.btnReduce.setOnClickListener { viewModel.reduceDurationGoal(2) }
    }
}
