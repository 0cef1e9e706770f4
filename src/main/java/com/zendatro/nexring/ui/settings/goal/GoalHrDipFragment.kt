/*
 * Builds the heart rate dip part of the goal screen. It supplies string resources, hides the
 * last-night and seven-day detail lines, and inflates a layout holding a percent label and a
 * section bar. Each position chosen on the bar is saved to the view model as the dip level, and
 * the observed level goal is shown as formatted percent text.
 */
package com.zendatro.nexring.ui.settings.goal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ContentAdjustHrDipBinding
import com.zendatro.nexring.util.formatHrDipPercent
import com.zendatro.nexring.widget.SectionBar

class GoalHrDipFragment : GoalSectionFragment<ContentAdjustHrDipBinding>() {
    override fun aboutDescription(): Int {
        return R.string.about_desc_hr_dip
    }

    override fun goalTip(): Int {
        return R.string.tip_goal_hr_dip
    }

    override fun aboutTip(): Int {
        return R.string.goal_content_for_hr_dip
    }

    override fun lastNightSleepDetail(tv: TextView) {
        tv.visibility = View.GONE
    }

    override fun goalTitle(): Int {
        return R.string.title_goal_hr_dip
    }

    override fun overPast7daysSleepDetail(tv: TextView) {
        tv.visibility = View.GONE
    }


    override fun onCreateGoalContent(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ContentAdjustHrDipBinding =
        ContentAdjustHrDipBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = contentBinding
        // A null level shows an empty label instead of formatted text.
        viewModel.hrDipLevelGoal.observe(viewLifecycleOwner) { level ->
            binding.tvPercent.text = level?.let { formatHrDipPercent(it) }.orEmpty()
        }

        binding.section.setOnSectionPositionChangeListener(object :
            SectionBar.OnSectionPositionChangeListener {
            override fun onSectionPositionChanged(position: Int) {
                viewModel.putHrDipLevel(position)
            }
        })

        // The bar is positioned once, from the current value. Later level changes update only the
        // label, and a null value leaves the bar at its starting position.
        viewModel.hrDipLevelGoal.value?.let {
            binding.section.setPosition(it)
        }
    }
}
