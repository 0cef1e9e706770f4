/*
 * Runs the mindfulness training screen. It reads the top tip and countdown from a view model
 * shared with the host activity and fills a circular progress bar from the remaining time. It
 * moves to the completed screen when the count reaches 0, when the end button is pressed, or when
 * onBleStateChanged gets a state other than 2. The BLE state observer is added in onViewCreated
 * and removed in onDestroyView, where the training is also cancelled.
 */
package com.zendatro.nexring.ui.mindfulness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentMindfulnessTrainingBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.toast

class MindfulnessTrainingFragment :
    RootFragment<FragmentMindfulnessTrainingBinding>() {
    /**
     * Scoped to the activity, so the training state outlives this fragment's view, which is why
     * onDestroyView cancels it explicitly.
     */
    private val viewModel: MindfulnessViewModel by activityViewModels()

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentMindfulnessTrainingBinding {
        return FragmentMindfulnessTrainingBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        viewModel.cancelTraining()
        BleDevManager.singleton.bleState.removeObserver(observable)
        super.onDestroyView()
    }

    /**
     * Created once per fragment, so the same instance is passed to both observe and
     * removeObserver.
     */
    private val observable = MindfulnessIndexObserver(this, 2)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BleDevManager.singleton.bleState.observe(viewLifecycleOwner, observable)
        binding.apply {
            viewModel.trainingTopTip.observe(viewLifecycleOwner) {
                tvMfTip.setText(it)
            }

            circleProgressbar.apply {
                // With a period of 60 and 45 remaining, progress becomes 60 - 45 = 15.
                max = viewModel.timerPeriodTraining.toInt()
                setProgress(0)
            }
            viewModel.countDownTraining.observe(viewLifecycleOwner) {
                it?.let {
                    // The value is the remaining time, so progress counts up from max minus it
                    circleProgressbar.setProgress(circleProgressbar.max - it.toInt())
                    binding.tvCountdown.text = it.toString()

                    if (it == 0L) {
                        findNavController().navigate(R.id.action_MindfulnessTraining_to_MindfulnessCompleted, null, null)
                    }
                }
            }


            btnMfEndNow.setOnClickListener(MindfulnessIndexClickListener(this@MindfulnessTrainingFragment, 2))

        }
    }

    companion object {
        @JvmStatic
        fun onBleStateChanged(self: MindfulnessTrainingFragment, newState: Int) {
            when (newState) {
                // Any state other than 2 ends the training
                2 -> {
                }

                else -> {
                    self.requireContext().toast(R.string.tip_bt_disconnect_in_mf_training)
                    self.viewModel.cancelTraining()
                    self.findNavController().navigate(R.id.action_MindfulnessTraining_to_MindfulnessCompleted, null, null)
                }
            }
        }

        @JvmStatic
        fun onEndNowClick(self: MindfulnessTrainingFragment, view: View) {
            // Takes the same exit path as a lost connection, but shows no toast.
            self.viewModel.cancelTraining()
            self.findNavController().navigate(R.id.action_MindfulnessTraining_to_MindfulnessCompleted, null, null)
        }
    }
}
