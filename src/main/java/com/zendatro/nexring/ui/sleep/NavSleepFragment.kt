/*
 * Builds the sleep tab by binding LiveData from the activity-wide MainViewModel to a score ball,
 * metric cards, a sleep stage list, a nap card, SpO2, breathing-rate, heart-rate and HRV cards.
 * Each card takes its data from its own LiveData and stops observing when the fragment's view goes
 * away. Tapping a card calls startSleepDetails with a details destination and the selected day, or
 * today when no day is selected. The sleepDetailList observer decides whether the stage list or
 * the nap card is visible and whether the sleep/nap toggle is shown. Click handlers live in the
 * companion, and public static wrappers forward to them.
 */
package com.zendatro.nexring.ui.sleep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentNavSleepBinding
import com.zendatro.nexring.ui.MainViewModel
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.base.KnowledgeBottomSheetDialogKt.showKnowledgeBottomSheetDialog
import com.zendatro.nexring.ui.sleep.details.startSleepDetails
import com.zendatro.nexring.ui.toBind
import com.zendatro.nexring.ui.toBindHealthBr
import com.zendatro.nexring.ui.toBindHealthSpo
import com.zendatro.nexring.ui.toBindHr
import com.zendatro.nexring.ui.toBindHrDip
import com.zendatro.nexring.ui.toBindHrv
import com.zendatro.nexring.util.AnimArrayKt.animScaleExpandStatusBar
import com.zendatro.nexring.util.formatTime
import com.zendatro.nexring.util.todayCalendar

/**
 * RootFragment supplies the binding from onCreateViewBinding, and all observers here use
 * viewLifecycleOwner, so a recreated view binds fresh without stacking old observers.
 */
class NavSleepFragment : RootFragment<FragmentNavSleepBinding>() {

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNavSleepBinding {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        return FragmentNavSleepBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider is scoped to the activity, so this instance is shared with other fragments
        // of the same activity; a selectedDay set elsewhere is what the click handlers read here.
        val mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        with(binding) {
            animScaleExpandStatusBar(statusBall.root)
            // Unlike the other cards, the score ball opens an explanatory bottom sheet rather than
            // a details screen.
            statusBall.toBind(mainViewModel.sleepCompositeScore, viewLifecycleOwner, R.string.label_sleep_score)
                .setOnClickListener { showSleepScoreKnowledgeClick(this@NavSleepFragment, it) }
            scSleep.toBind(
                mainViewModel.sleepStatus, viewLifecycleOwner,
                R.string.label_sleep, R.string.tip_text_sleep,
                false
            ).setOnClickListener { sleepDetailsClick(this@NavSleepFragment, mainViewModel, it) }
            scQualitySleep.toBind(
                mainViewModel.qualitySleepStatus, viewLifecycleOwner,
                R.string.label_quality_sleep, R.string.tip_text_quality_sleep,
                false
            ).setOnClickListener { qualitySleepDetailsClick(this@NavSleepFragment, mainViewModel, it) }
            scHrDip.toBindHrDip(
                mainViewModel.hrDipStatus, viewLifecycleOwner
            ).setOnClickListener { hrDipDetailsClick(this@NavSleepFragment, mainViewModel, it) }
            scDeepSleep.toBind(
                mainViewModel.deepSleepStatus, viewLifecycleOwner,
                R.string.label_deep_sleep, R.string.tip_text_deep_sleep,
                true
            ).setOnClickListener { deepSleepDetailsClick(this@NavSleepFragment, mainViewModel, it) }
            // Only checked events act; the unchecked callback for the tab being left is ignored.
            // Programmatic check() calls in the observer below also arrive here and reapply the
            // same visibility.
            toggleSleepSession.addOnButtonCheckedListener { group, checkedId, isChecked ->
                if (isChecked) {
                    when (checkedId) {
                        R.id.btn_tab_sleep -> {
                            rvSleepDetail.setVisibility(View.VISIBLE)
                            dcSleepNaps.root.setVisibility(View.GONE)
                        }

                        R.id.btn_tab_nap -> {
                            rvSleepDetail.setVisibility(View.GONE)
                            dcSleepNaps.root.setVisibility(View.VISIBLE)
                        }
                    }
                }
            }
            // The adapter is created once per view and refilled through commit; a tap on any stage
            // card goes to the same sleep stage details screen as the nap card.
            val adapter = SleepDetailCardAdapter(
                requireContext(),
                { sleepStageCardDetailsClick(this@NavSleepFragment, mainViewModel, it) }
            )
            rvSleepDetail.adapter = adapter
            // The nap card and the stage cards share one destination, DetailsSleepStageFragment,
            // through two separate handlers.
            dcSleepNaps.root.setOnClickListener {
                sleepStageDetailsClick(
                    this@NavSleepFragment,
                    mainViewModel,
                    it
                )
            }
            // The result is a Triple: first is the stage card list, second the nap data for the
            // chart, third the nap duration formatted into the tip text.
            mainViewModel.sleepDetailList.observe(viewLifecycleOwner) { result ->
                if (result == null) {
                    adapter.commit(null)
                    dcSleepNaps.sleepNaps.setData(null)
                    dcSleepNaps.tvTip.setText("")
                    toggleSleepSession.setVisibility(View.GONE)
                    rvSleepDetail.setVisibility(View.VISIBLE)
                    dcSleepNaps.root.setVisibility(View.GONE)
                    // The tab is checked after the visibility is set, so if the selection changes
                    // the listener fires and sets the same sleep-tab state again.
                    toggleSleepSession.check(R.id.btn_tab_sleep)
                } else {
                    adapter.commit(result.first)
                    dcSleepNaps.sleepNaps.setData(result.second)
                    // The tip is set from the third value even when the nap list is empty.
                    dcSleepNaps.tvTip.setText(
                        getString(
                            R.string.tip_text_nap_duration,
                            requireContext().formatTime(result.third)
                        )
                    )
                    // The sleep/nap toggle is shown only when both sessions have data.
                    if (result.first.isNotEmpty() && result.second.isEmpty()) {
                        // Example: three stage entries and no naps show only the list; the toggle
                        // stays hidden and the sleep tab stays selected.
                        toggleSleepSession.setVisibility(View.GONE)
                        rvSleepDetail.setVisibility(View.VISIBLE)
                        dcSleepNaps.root.setVisibility(View.GONE)
                        toggleSleepSession.check(R.id.btn_tab_sleep)
                    } else if (result.first.isEmpty() && result.second.isNotEmpty()) {
                        // Example: no stage entries and two naps show only the nap card, with the
                        // nap tab selected so the toggle state matches if it appears later.
                        toggleSleepSession.setVisibility(View.GONE)
                        rvSleepDetail.setVisibility(View.GONE)
                        dcSleepNaps.root.setVisibility(View.VISIBLE)
                        toggleSleepSession.check(R.id.btn_tab_nap)
                    } else if (result.first.isNotEmpty()) {
                        // Both lists are non-empty here, so the toggle appears and the sleep tab
                        // is the default view.
                        toggleSleepSession.setVisibility(View.VISIBLE)
                        rvSleepDetail.setVisibility(View.VISIBLE)
                        dcSleepNaps.root.setVisibility(View.GONE)
                        toggleSleepSession.check(R.id.btn_tab_sleep)
                    } else {
                        // Both lists are empty; the layout matches the null case, but the adapter,
                        // chart and tip keep the empty values set above.
                        toggleSleepSession.setVisibility(View.GONE)
                        rvSleepDetail.setVisibility(View.VISIBLE)
                        dcSleepNaps.root.setVisibility(View.GONE)
                        toggleSleepSession.check(R.id.btn_tab_sleep)
                    }
                }
            }

            // The SpO2 card leads to DetailsBoFragment.
            scSpo2.toBindHealthSpo(
                mainViewModel.spo2HealthStatus, viewLifecycleOwner
            ).setOnClickListener {
                boDetailsClick(
                    this@NavSleepFragment,
                    mainViewModel, it
                )
            }
            scBr.toBindHealthBr(
                mainViewModel.brHealthStatus, viewLifecycleOwner
            ).setOnClickListener {
                brDetailsClick(
                    this@NavSleepFragment,
                    mainViewModel, it
                )
            }
            // The heart-rate and HRV cards are bound for display only and get no click listener.
            this.dcHr.toBindHr(
                mainViewModel.hrDetail, viewLifecycleOwner
            )
            this.dcHrv.toBindHrv(
                mainViewModel.hrvDetail, viewLifecycleOwner
            )
        }
    }

    /**
     * The handlers take the fragment and view model as parameters instead of capturing them, so
     * the open wrappers below can call the same code from outside this class.
     */
    companion object {

        private fun showSleepScoreKnowledgeClick(fragment: NavSleepFragment, view: View) {
            showKnowledgeBottomSheetDialog(
                fragment,
                R.string.label_sleep_score,
                R.string.knowledge_content_sleep_score
            )
        }

        /**
         * The day is read when the card is tapped, not when it is bound, so the latest selection
         * is used; a null selection falls back to today.
         */
        private fun sleepDetailsClick(
            view: NavSleepFragment,
            mainViewModel: MainViewModel,
            v: View
        ) {
            view.startSleepDetails(
                R.id.DetailsSleepFragment,
                mainViewModel.selectedDay.value ?: todayCalendar()
            )
        }

        private fun qualitySleepDetailsClick(
            view: NavSleepFragment,
            mainViewModel: MainViewModel,
            v: View
        ) {
            view.startSleepDetails(
                R.id.DetailsQualitySleepFragment,
                mainViewModel.selectedDay.value ?: todayCalendar()
            )
        }

        private fun hrDipDetailsClick(
            view: NavSleepFragment,
            mainViewModel: MainViewModel,
            v: View
        ) {
            view.startSleepDetails(
                R.id.DetailsHrDipFragment,
                mainViewModel.selectedDay.value ?: todayCalendar()
            )
        }

        private fun deepSleepDetailsClick(
            view: NavSleepFragment,
            mainViewModel: MainViewModel,
            v: View
        ) {
            view.startSleepDetails(
                R.id.DetailsDeepSleepFragment,
                mainViewModel.selectedDay.value ?: todayCalendar()
            )
        }

        /**
         * Called from the adapter with the tapped card's view; it goes to the same destination as
         * sleepStageDetailsClick.
         */
        private fun sleepStageCardDetailsClick(
            view: NavSleepFragment,
            mainViewModel: MainViewModel,
            v: View
        ) {
            view.startSleepDetails(
                R.id.DetailsSleepStageFragment,
                mainViewModel.selectedDay.value ?: todayCalendar()
            )
        }

        /**
         * Called from the nap card click listener.
         */
        private fun sleepStageDetailsClick(
            view: NavSleepFragment,
            mainViewModel: MainViewModel,
            v: View
        ) {
            view.startSleepDetails(
                R.id.DetailsSleepStageFragment,
                mainViewModel.selectedDay.value ?: todayCalendar()
            )
        }

        private fun boDetailsClick(
            view: NavSleepFragment,
            mainViewModel: MainViewModel,
            v: View
        ) {
            view.startSleepDetails(
                R.id.DetailsBoFragment,
                mainViewModel.selectedDay.value ?: todayCalendar()
            )
        }

        /**
         * The breathing-rate card leads to DetailsBrFragment, on the same date rule as the other
         * handlers.
         */
        private fun brDetailsClick(
            view: NavSleepFragment,
            mainViewModel: MainViewModel,
            v: View
        ) {
            view.startSleepDetails(
                R.id.DetailsBrFragment,
                mainViewModel.selectedDay.value ?: todayCalendar()
            )
        }

        /**
         * Each open wrapper is a static entry point that forwards directly to the matching private
         * handler, so it opens the same destination with the same date fallback as a tap on the
         * card.
         */
        @JvmStatic
        fun openSleepDetails(fragment: NavSleepFragment, mainViewModel: MainViewModel, view: View) {
            sleepDetailsClick(fragment, mainViewModel, view)
        }

        @JvmStatic
        fun openQualitySleepDetails(fragment: NavSleepFragment, mainViewModel: MainViewModel, view: View) {
            qualitySleepDetailsClick(fragment, mainViewModel, view)
        }

        @JvmStatic
        fun openHrDipDetails(fragment: NavSleepFragment, mainViewModel: MainViewModel, view: View) {
            hrDipDetailsClick(fragment, mainViewModel, view)
        }

        @JvmStatic
        fun openDeepSleepDetails(fragment: NavSleepFragment, mainViewModel: MainViewModel, view: View) {
            deepSleepDetailsClick(fragment, mainViewModel, view)
        }

        @JvmStatic
        fun openSleepStageCardDetails(fragment: NavSleepFragment, mainViewModel: MainViewModel, view: View) {
            sleepStageCardDetailsClick(fragment, mainViewModel, view)
        }

        @JvmStatic
        fun openSleepStageDetails(fragment: NavSleepFragment, mainViewModel: MainViewModel, view: View) {
            sleepStageDetailsClick(fragment, mainViewModel, view)
        }

        /**
         * Forwards to the SpO2 handler, so callers get DetailsBoFragment.
         */
        @JvmStatic
        fun openBoDetails(fragment: NavSleepFragment, mainViewModel: MainViewModel, view: View) {
            boDetailsClick(fragment, mainViewModel, view)
        }

        @JvmStatic
        fun openBrDetails(fragment: NavSleepFragment, mainViewModel: MainViewModel, view: View) {
            brDetailsClick(fragment, mainViewModel, view)
        }

    }
}
