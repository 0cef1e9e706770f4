/*
 * Shows the summary of a finished mindfulness session and stores it. All values come from
 * MindfulnessViewModel, which activityViewModels scopes to the host activity, so this fragment
 * shares the activity's instance. When the view is created it fills in the time, duration,
 * temperature, SpO2 and lowest heart rate, then calls saveToDb.
 */
package com.zendatro.nexring.ui.mindfulness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentMindfulnessCompletedBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.asSimpleDateFormat
import com.zendatro.nexring.util.isCorrectHr
import com.zendatro.nexring.util.toFormat
import com.zendatro.nexring.util.toMfDurationString
import com.zendatro.nexring.util.toPercent
import com.zendatro.nexring.util.toTempFReal

class MindfulnessCompletedFragment : RootFragment<FragmentMindfulnessCompletedBinding>() {

    private val viewModel: MindfulnessViewModel by activityViewModels()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentMindfulnessCompletedBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTime.text = requireContext().asSimpleDateFormat(R.string.ex_system_time_format_24).toFormat(viewModel.mfTs)

        viewModel.timerPeriodTrainingLd.observe(viewLifecycleOwner) {
            // With countDown 0 the raw value is shown as minutes, e.g. 600 gives 600 / 60 = 10;
            // otherwise countDown is subtracted first, e.g. 600 - 120 = 480, and the result goes
            // to toMfDurationString.
            binding.tvPeriod.text = if (viewModel.countDown == 0L) it.let { duration ->
                getString(R.string.mf_duration_m, duration / 60)
            } else (it - viewModel.countDown!!).let { duration ->
                requireContext().toMfDurationString(duration)
            }
        }

        binding.kvFtc.setTextValue(if (AccountSp.singleton.isUnitImperial()) viewModel.ftc.toTempFReal()
            .let { getString(R.string.temp_flu_value_f, it) }
        else
            getString(R.string.temp_flu_value_c, viewModel.ftc)
        )
        // The SpO2 row keeps its layout visibility unless an average exists.
        viewModel.avgSpo2?.let {
            binding.kvSpo.visibility = View.VISIBLE
            binding.kvSpo.setTextValue(it.toInt().toPercent())
        }
        viewModel.sortLowestHrs {
            // A lowest heart rate that fails isCorrectHr is replaced by an exception label, and
            // the tip text is shown.
            binding.kvLowestHr.setTextValue(if (it.isCorrectHr()) getString(R.string.heart_rate_value, it)
                else {
                    binding.tvExceptionTips.visibility = View.VISIBLE
                    getString(R.string.mf_result_exception)
                })
        }

        binding.btnMfCompleted.setOnClickListener(MindfulnessIndexClickListener(this, 0))
        // This runs every time the view is created, not once per session.
        viewModel.saveToDb()
    }

    companion object {
        @JvmStatic
        fun onCompletedClick(self: MindfulnessCompletedFragment, view: View) {
            self.findNavController().navigate(R.id.action_MindfulnessCompleted_to_MindfulnessStart)
        }
    }
}
