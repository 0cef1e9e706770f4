/*
 * Shows one sleep metric for a chosen day, week or month as a horizontal bar list, a headline
 * value and date for the selected bar, and a goal explanation card. The activity-scoped
 * SleepValueViewModel holds the shared state. onCreate sets its selectedCal from the arguments.
 * The section switcher in onViewCreated swaps adapters and calls loadData. LiveData observers then
 * push the returned lists into the matching adapter and the bottom coordinate view. Subclasses
 * change the metric through dataType and the formatting and goal hooks.
 */
package com.zendatro.nexring.ui.sleep.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentDetailsSleepBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.WebsiteActivityKt
import com.zendatro.nexring.ui.settings.goal.GoalSectionActivity
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.asSimpleDateFormat
import com.zendatro.nexring.util.compatSerializable
import com.zendatro.nexring.util.formatTime
import com.zendatro.nexring.util.getMonthEndCal
import com.zendatro.nexring.util.getMonthStartCal
import com.zendatro.nexring.util.isThisYear
import com.zendatro.nexring.util.todayCalendar
import com.zendatro.nexring.util.toPosition
import com.zendatro.nexring.widget.SectionView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Open so a subclass can pick another metric; the base defaults are data type 0 and formatting of
 * an hour value as a duration.
 */
open class DetailsSleepFragment : RootFragment<FragmentDetailsSleepBinding>() {

    /**
     * activityViewModels shares this instance with other fragments of the same activity, and it
     * outlives this fragment's view.
     */
    private val viewModel: SleepValueViewModel by activityViewModels()

    /**
     * The three adapters differ only in date format. Each keeps its own avg, max, min and
     * selectedPos, so switching sections can redraw the cached figures before loadData returns
     * fresh ones.
     */
    private val dailyAdapter by lazy {
        SleepValueAdapter(
            requireContext(),
            viewModel,
            R.string.date_format_daily,
            dataType()
        )
    }

    private val weeklyAdapter by lazy {
        SleepValueAdapter(
            requireContext(),
            viewModel,
            R.string.date_format_weekly,
            dataType()
        )
    }

    private val monthlyAdapter by lazy {
        SleepValueAdapter(
            requireContext(),
            viewModel,
            R.string.date_format_monthly,
            dataType()
        )
    }

    /**
     * sdfMD is used for dates in the current year and sdfYMD for any other year.
     */
    private val sdfMD by lazy { requireActivity().asSimpleDateFormat(R.string.date_format_md) }
    private val sdfYMD by lazy { requireActivity().asSimpleDateFormat(R.string.date_format_ymd) }

    /**
     * The base value 0 makes loadData call loadSleepDurationData.
     */
    open fun dataType(): Int = 0

    /**
     * Sent to GoalSectionActivity as key_section_id; the base value is 0.
     */
    open fun goalSettingSectionId(): Int = 0

    // Types 0..2 are durations, types 3..6 are other sleep values.
    private fun loadData(pos: Int) {
        val dataType = dataType()
        // A dataType outside 0..6 matches no branch, so nothing is requested and every view keeps
        // its old contents.
        when (dataType) {
            0, 1, 2 ->
                viewModel.loadSleepDurationData(pos, dataType)

            3, 4, 5, 6 ->
                viewModel.loadSleepData(pos, dataType)
        }
    }

    /**
     * Does nothing while the goal card is hidden. goalValue is read again on each call, so a goal
     * changed in GoalSectionActivity appears when onResume runs on return.
     */
    private fun refreshGoalExplain() {
        if (binding.cardGoal.visibility == View.VISIBLE) {
            val explain = getString(
                R.string.goal_explain_for_sleep_details,
                fourWeekAvgValue(viewModel.avgValue4Weeks),
                goalValue()
            )
            binding.cardGoal.updateExplain(explain)
        }
    }

    /**
     * pos is the section: 0 day, 1 week, 2 month, anything else gives the null_value text. For
     * ranges, only cal's year decides whether both ends show the year.
     */
    private fun toDateString(cal: Calendar, pos: Int) = when (pos) {
        0 -> if (cal.isThisYear()) sdfMD.format(cal.time) else sdfYMD.format(cal.time)
        1 -> {
            // A week slot's calendar is the first day of its strftime('%W') group (a Monday or
            // January 1); the group ends on the next Sunday or on December 31.
            val start = cal
            val end = (cal.clone() as Calendar).apply {
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. A Monday (2) adds (8-2)%7=6 days
                // and a Sunday adds 0. A Wednesday January 1 adds 4 and ends on Sunday January 5.
                // Monday December 30 of a 365-day year is capped at 365-364=1 day, so it ends on
                // December 31.
                add(Calendar.DAY_OF_YEAR, minOf((8 - get(Calendar.DAY_OF_WEEK)) % 7,
                    getActualMaximum(Calendar.DAY_OF_YEAR) - get(Calendar.DAY_OF_YEAR)))
            }
            "${if (cal.isThisYear()) sdfMD.format(start.time) else sdfYMD.format(start.time)} - " +
                    "${if (cal.isThisYear()) sdfMD.format(end.time) else sdfYMD.format(end.time)}"
        }

        2 -> {
            val start = cal.getMonthStartCal()
            val end = cal.getMonthEndCal()
            "${if (cal.isThisYear()) sdfMD.format(start.time) else sdfYMD.format(start.time)} - " +
                    "${if (cal.isThisYear()) sdfMD.format(end.time) else sdfYMD.format(end.time)}"
        }

        else -> getString(R.string.null_value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayHomeAsUpEnabled = true
        // Without arguments, selectedCal keeps whatever the shared view model already held. With
        // arguments but no key_calendar, it falls back to today.
        arguments?.let {
            viewModel.selectedCal = it.compatSerializable("key_calendar", Calendar::class.java)
                ?: todayCalendar()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshGoalExplain()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomCoordinate.setDataType(dataType())

        binding.cardLearn.setOnClickListener(DetailsSleepClickListener(this, 0))

        binding.cardGoal.setOnClickListener(DetailsSleepClickListener(this, 1))

        // first is the bar's calendar and second its nullable value. The date is formatted for
        // whichever section is showing when the value arrives.
        viewModel.selectedData.observe(viewLifecycleOwner) { value ->
            if (value != null) {
                binding.tvValue.text =
                    value.second?.let { formatValue(it) } ?: getString(R.string.null_value)

                binding.tvDate.text =
                    toDateString(value.first, binding.sectionView.getPosition())
            } else {
                binding.tvValue.text = getString(R.string.null_value)
                binding.tvDate.text = getString(R.string.null_value)
            }
        }

        // Deferred until the list has been laid out, so binding.rv.width is known for the
        // per-section itemWidth.
        binding.rv.post {
            binding.rv.layoutManager =
                LinearLayoutManager(requireContext()).apply {
                    orientation = RecyclerView.HORIZONTAL
                    reverseLayout = true
                }

            // first holds (avg, max, min), and the other two elements go to commit. Only this
            // daily observer refreshes the goal text.
            viewModel.dailyList.observe(viewLifecycleOwner) { daily ->
                if (daily != null) {
                    dailyAdapter.apply {
                        avg = daily.first.first.toFloat()
                        max = daily.first.second.toFloat()
                        min = daily.first.third.toFloat()
                        commit(daily.second.toInt(), daily.third)
                    }
                    // The 7 visible slots match the width/7 item width that section 0 uses.
                    binding.rv.toPosition(dailyAdapter.selectedPos, 7)
                    binding.bottomCoordinate.commit(
                        dailyAdapter.avg,
                        dailyAdapter.max,
                        dailyAdapter.min
                    )
                    refreshGoalExplain()
                }
            }

            viewModel.weeklyList.observe(viewLifecycleOwner) { weekly ->
                if (weekly != null) {
                    weeklyAdapter.apply {
                        avg = weekly.first.first.toFloat()
                        max = weekly.first.second.toFloat()
                        min = weekly.first.third.toFloat()
                        commit(weekly.second.toInt(), weekly.third)
                    }
                    // Weekly lists scroll with 8 visible slots, matching width/8.
                    binding.rv.toPosition(weeklyAdapter.selectedPos, 8)
                    binding.bottomCoordinate.commit(
                        weeklyAdapter.avg,
                        weeklyAdapter.max,
                        weeklyAdapter.min
                    )
                }
            }

            viewModel.monthlyList.observe(viewLifecycleOwner) { monthly ->
                if (monthly != null) {
                    monthlyAdapter.apply {
                        avg = monthly.first.first.toFloat()
                        max = monthly.first.second.toFloat()
                        min = monthly.first.third.toFloat()
                        commit(monthly.second.toInt(), monthly.third)

                    }
                    // Monthly lists scroll with 6 visible slots, matching width/6.
                    binding.rv.toPosition(monthlyAdapter.selectedPos, 6)
                    binding.bottomCoordinate.commit(
                        monthlyAdapter.avg,
                        monthlyAdapter.max,
                        monthlyAdapter.min
                    )
                }
            }

            binding.sectionView.setOnSectionChangeListener(object :
                SectionView.OnSectionChangeListener {
                // Order per section: attach the adapter, size its items, scroll to its selection,
                // show its cached figures, then request new data. The else branch returns early,
                // so an unknown position skips loadData too.
                override fun onSectionChanged(pos: Int) {
                    when (pos) {
                        0 -> {
                            binding.rv.adapter = dailyAdapter.also {
                                // For example, a 1080 px list gives 154 px daily bars, 135 px
                                // weekly and 180 px monthly, with integer division dropping the
                                // remainder.
                                it.itemWidth = binding.rv.width / 7
                            }
                            binding.rv.toPosition(dailyAdapter.selectedPos, 7)

                            binding.bottomCoordinate.commit(
                                dailyAdapter.avg,
                                dailyAdapter.max,
                                dailyAdapter.min
                            )
                        }

                        1 -> {
                            binding.rv.adapter = weeklyAdapter.also {
                                it.itemWidth = binding.rv.width / 8
                            }
                            binding.rv.toPosition(weeklyAdapter.selectedPos, 8)

                            binding.bottomCoordinate.commit(
                                weeklyAdapter.avg,
                                weeklyAdapter.max,
                                weeklyAdapter.min
                            )
                        }

                        2 -> {
                            binding.rv.adapter = monthlyAdapter.also {
                                it.itemWidth = binding.rv.width / 6
                            }
                            binding.rv.toPosition(monthlyAdapter.selectedPos, 6)

                            binding.bottomCoordinate.commit(
                                monthlyAdapter.avg,
                                monthlyAdapter.max,
                                monthlyAdapter.min
                            )
                        }

                        else -> return
                    }

                    loadData(pos)
                }
            })
            // Selects the daily section only after the listener above is registered.
            binding.sectionView.setPosition(0)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDetailsSleepBinding {
        // The view is not attached to container here; the fragment framework adds it.
        return FragmentDetailsSleepBinding.inflate(inflater, container, false)
    }

    /**
     * Input is in hours. For example, 7.5 becomes 27,000,000 ms before formatTime.
     */
    open fun formatValue(value: Float): String =
        requireContext().formatTime((value * TimeUnit.HOURS.toMillis(1)).toLong())

    /**
     * Kept separate from formatValue so a subclass can format the four-week average differently
     * from the headline.
     */
    open fun fourWeekAvgValue(value: Float) = formatValue(value)

    /**
     * The stored sleepDuration goes to formatTime unchanged, the same milliseconds unit that
     * formatValue produces.
     */
    open fun goalValue() = requireContext().formatTime(
        AccountSp.singleton.sleepDuration
    )

    companion object {
        @JvmStatic
        fun openLearnWeb(fragment: DetailsSleepFragment, view: View) {
            // Opens the page named by config_url_learn_health_knowledge inside the host activity.
            WebsiteActivityKt.launchLocalWeb(fragment.requireActivity(), R.string.config_url_learn_health_knowledge)
        }

        @JvmStatic
        fun openGoalSettings(fragment: DetailsSleepFragment, view: View) {
            // The section id comes from the overridable goalSettingSectionId, so each subclass
            // opens its own goal section.
            fragment.startActivity(
                Intent(
                    fragment.requireActivity(),
                    GoalSectionActivity::class.java
                ).putExtra("key_section_id", fragment.goalSettingSectionId())
            )
        }
    }
}
