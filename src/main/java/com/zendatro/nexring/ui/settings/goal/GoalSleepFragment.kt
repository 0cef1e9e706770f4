/*
 * Shows the sleep duration goal and lets the user adjust it inside the shared goal-section layout.
 * The inherited viewModel and contentBinding supply the data and views. This subclass gives the
 * string resources for its tip, description, title and goal tip, and inflates the adjust-time
 * content. It then binds view model LiveData to the time label, the two adjust buttons and the two
 * detail text views. A button click only calls into the view model, and the new time and button
 * states come back through the observers.
 */
package com.zendatro.nexring.ui.settings.goal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ContentAdjustTimeBinding
import com.zendatro.nexring.util.drawableStart
import com.zendatro.nexring.util.formatTime

class GoalSleepFragment : GoalSectionFragment<ContentAdjustTimeBinding>() {

    override fun aboutTip() = R.string.about_tip_sleep

    override fun aboutDescription() = R.string.goal_content_for_sleep

    override fun goalTitle() = R.string.title_goal_sleep

    override fun goalTip() = R.string.tip_goal_sleep

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(contentBinding) {
            viewModel.sleepDurationGoal.observe(viewLifecycleOwner) {
                tvTime.text = requireContext().formatTime(it)
            }
            // 0: both buttons usable, 1: upper limit reached, -1: lower limit reached
            viewModel.sleepAdjustBtnState.observe(viewLifecycleOwner) {
                // Only 0 enables both buttons again. State 1 disables only increase, and -1
                // disables only reduce, so the other button keeps whatever state it last had. Any
                // other value leaves both buttons unchanged.
                when (it) {
                    0 -> {
                        btnIncrease.isEnabled = true
                        btnReduce.isEnabled = true
                    }
                    1 -> {
                        btnIncrease.isEnabled = false
                    }

                    -1 -> {
                        btnReduce.isEnabled = false
                    }
                }
            }
            btnIncrease.setOnClickListener {
                // The click changes the goal in the view model only; tvTime and the enabled states
                // then update through the observers above.
                viewModel.increaseDurationGoal(0)
            }
            btnReduce.setOnClickListener {
                viewModel.reduceDurationGoal(0)
            }
        }
    }

    override fun lastNightSleepDetail(tv: TextView) {
        // Only the last-night line gets a start drawable; the seven-day line is left without one.
        tv.drawableStart(R.drawable.ic_last_night_duration)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed; each
        // call to this method adds another observer.
        viewModel.lastNightDuration.observe(viewLifecycleOwner) {
            tv.text = getString(
                R.string.content_last_night_sleep_duration,
                requireActivity().formatTime(it)
            )
        }
    }

    override fun overPast7daysSleepDetail(tv: TextView) {
        viewModel.avgOverPast7dayDuration.observe(viewLifecycleOwner) {
            tv.text = getString(
                R.string.content_last_7_day_average_sleep_duration,
                requireActivity().formatTime(it)
            )
        }
    }

    override fun onCreateGoalContent(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ContentAdjustTimeBinding {
        // With attachToRoot false, the container only supplies layout params, and the returned
        // view is not yet attached.
        return ContentAdjustTimeBinding.inflate(inflater, container, false)
    }
}
