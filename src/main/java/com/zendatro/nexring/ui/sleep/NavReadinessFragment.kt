/*
 * Shows the readiness tab: a readiness score ball, status cards for heart-rate dip, HRV, sleep and
 * temperature fluctuation, and detail cards for heart rate and HRV. Each card is bound to LiveData
 * on the activity-scoped MainViewModel through a toBind helper. The helper's return value then
 * receives a NavReadinessClickListener built with this fragment and an index from 0 to 4. The
 * companion's static handlers either open a knowledge bottom sheet for the readiness score or
 * start the matching sleep-details destination. Those destinations use the day selected in the
 * view model, or today when none is set.
 */
package com.zendatro.nexring.ui.sleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentNavReadinessBinding
import com.zendatro.nexring.ui.MainViewModel
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.base.KnowledgeBottomSheetDialogKt.showKnowledgeBottomSheetDialog
import com.zendatro.nexring.ui.sleep.details.startSleepDetails
import com.zendatro.nexring.ui.toBind
import com.zendatro.nexring.ui.toBindHr
import com.zendatro.nexring.ui.toBindHrDip
import com.zendatro.nexring.ui.toBindHrv
import com.zendatro.nexring.ui.toBindTempFlu
import com.zendatro.nexring.util.AnimArrayKt.animScaleExpandStatusBar
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.todayCalendar
import java.util.Calendar

class NavReadinessFragment : RootFragment<FragmentNavReadinessBinding>() {

    /**
     * activityViewModels scopes this MainViewModel to the host activity, so any fragment of the
     * same activity that requests it gets the same instance, including selectedDay and the score
     * data.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status ball animation starts before its data is bound below.
        animScaleExpandStatusBar(binding.statusBall.root)


        // Each status card gets its own listener instance with a distinct index, 0 for the score
        // ball through 4 for temperature fluctuation.
        binding.statusBall.toBind(viewModel.readinessCompositeScore, viewLifecycleOwner, R.string.label_readiness_score).
            setOnClickListener(NavReadinessClickListener(this, 0))

        binding.scHrDip.toBindHrDip(viewModel.hrDipStatus, viewLifecycleOwner).
            setOnClickListener(NavReadinessClickListener(this, 1))

        binding.scHrv.toBindHrv(viewModel.hrvStatus, viewLifecycleOwner).
            setOnClickListener(NavReadinessClickListener(this, 2))

        binding.scSleep.toBind(viewModel.sleepStatus, viewLifecycleOwner, R.string.label_sleep, R.string.tip_text_sleep, false).
            setOnClickListener(NavReadinessClickListener(this, 3))

        binding.scTempFlu.toBindTempFlu(viewModel.tempFluStatus, viewLifecycleOwner).
            setOnClickListener(NavReadinessClickListener(this, 4))

        // The two detail cards are bound for display only and receive no click listener.
        binding.dcHr.toBindHr(viewModel.hrDetail, viewLifecycleOwner)
        binding.dcHrv.toBindHrv(viewModel.hrvDetail, viewLifecycleOwner)

        // Calendar.getInstance uses the default time zone and locale. WEEK_OF_YEAR and
        // WEEK_OF_MONTH therefore depend on the device's first day of week and minimal days in the
        // first week. This calendar is read only by the call below.
        val calendar = Calendar.getInstance()

        loge(
            """WEEK_OF_YEAR ${calendar[Calendar.WEEK_OF_YEAR]}
            |DAY_OF_WEEK ${calendar[Calendar.DAY_OF_WEEK]}
            |WEEK_OF_MONTH ${calendar[Calendar.WEEK_OF_MONTH]}
            |DAY_OF_WEEK_IN_MONTH ${calendar[Calendar.DAY_OF_WEEK_IN_MONTH]}
        """.trimMargin()
        )
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNavReadinessBinding {
        // With attachToRoot false, the container only supplies layout params, and the root view is
        // returned unattached.
        return FragmentNavReadinessBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * JvmStatic makes these handlers plain static methods on the fragment class for Java
         * callers. This one passes the readiness label and the readiness knowledge text as string
         * resources.
         */
        @JvmStatic
        fun onReadinessClick(fragment: NavReadinessFragment, view: View) {
            showKnowledgeBottomSheetDialog(
                fragment,
                R.string.label_readiness_score,
                R.string.knowledge_content_readiness_score
            )
        }

        @JvmStatic
        fun onHrDipClick(fragment: NavReadinessFragment, view: View) {
            // When selectedDay holds null, todayCalendar() is used, so opening details with no
            // selected day shows today.
            fragment.startSleepDetails(R.id.DetailsHrDipFragment, fragment.viewModel.selectedDay.value ?: todayCalendar())
        }

        @JvmStatic
        fun onHrvClick(fragment: NavReadinessFragment, view: View) {
            // Uses the same null fallback to today as onHrDipClick, but targets the HRV details
            // destination.
            fragment.startSleepDetails(R.id.DetailsHrvFragment, fragment.viewModel.selectedDay.value ?: todayCalendar())
        }

        @JvmStatic
        fun onSleepClick(fragment: NavReadinessFragment, view: View) {
            // Uses the same fallback, and opens the sleep details destination.
            fragment.startSleepDetails(R.id.DetailsSleepFragment, fragment.viewModel.selectedDay.value ?: todayCalendar())
        }

        @JvmStatic
        fun onTempFluClick(fragment: NavReadinessFragment, view: View) {
            // Uses the same fallback, and opens the skin temperature fluctuation details
            // destination.
            fragment.startSleepDetails(R.id.DetailsSkinTempFluFragment, fragment.viewModel.selectedDay.value ?: todayCalendar())
        }
    }
}
