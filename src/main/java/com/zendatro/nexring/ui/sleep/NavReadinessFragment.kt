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
     * activityViewModels shares one MainViewModel with the host activity, so selectedDay and the
     * bound statuses match the other fragments of that activity.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animScaleExpandStatusBar(binding.statusBall.root)


        // Each toBind helper returns a clickable view, so the click listener chains onto its
        // result.
        binding.statusBall.toBind(viewModel.readinessCompositeScore, viewLifecycleOwner, R.string.label_readiness_score).
            setOnClickListener {
                showKnowledgeBottomSheetDialog(
                    this,
                    R.string.label_readiness_score,
                    R.string.knowledge_content_readiness_score
                )
            }

        binding.scHrDip.toBindHrDip(viewModel.hrDipStatus, viewLifecycleOwner).
            setOnClickListener {
                // If no day has been selected yet, the details open for today.
                startSleepDetails(R.id.DetailsHrDipFragment, viewModel.selectedDay.value ?: todayCalendar())
            }

        binding.scHrv.toBindHrv(viewModel.hrvStatus, viewLifecycleOwner).
            setOnClickListener {
                startSleepDetails(R.id.DetailsHrvFragment, viewModel.selectedDay.value ?: todayCalendar())
            }

        binding.scSleep.toBind(viewModel.sleepStatus, viewLifecycleOwner, R.string.label_sleep, R.string.tip_text_sleep, false).
            setOnClickListener {
                startSleepDetails(R.id.DetailsSleepFragment, viewModel.selectedDay.value ?: todayCalendar())
            }

        binding.scTempFlu.toBindTempFlu(viewModel.tempFluStatus, viewLifecycleOwner).
            setOnClickListener {
                startSleepDetails(R.id.DetailsSkinTempFluFragment, viewModel.selectedDay.value ?: todayCalendar())
            }

        binding.dcHr.toBindHr(viewModel.hrDetail, viewLifecycleOwner)
        binding.dcHrv.toBindHrv(viewModel.hrvDetail, viewLifecycleOwner)

        // getInstance uses the default time zone and locale, so WEEK_OF_YEAR and WEEK_OF_MONTH
        // depend on the locale's first day of the week. The log only reads these fields and
        // changes no state.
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
        // With false, the inflated root is returned and not added to container here.
        return FragmentNavReadinessBinding.inflate(inflater, container, false)
    }
}
