/*
 * Runs the countdown shown before a mindfulness training session, using the view model shared
 * across the activity. The fragment observes the view model's tip text and countdown values. Each
 * remaining count becomes progress on a circular bar, and the fragment moves on to the training
 * screen once the count reaches zero. A Bluetooth state other than connected, or the cancel
 * handler, cancels the prepare phase and navigates back. Tearing down the view also cancels it and
 * detaches the Bluetooth observer.
 */
package com.zendatro.nexring.ui.mindfulness

import android.bluetooth.BluetoothProfile
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentMindfulnessPrepareBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.toast

class MindfulnessPrepareFragment :
    RootFragment<FragmentMindfulnessPrepareBinding>() {
    private val viewModel: MindfulnessViewModel by activityViewModels()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ) = FragmentMindfulnessPrepareBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        viewModel.cancelPrepare()
        BleDevManager.singleton.bleState.removeObserver(observable)
        super.onDestroyView()
    }

    private val observable = MindfulnessIndexObserver(this, 0)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BleDevManager.singleton.bleState.observe(viewLifecycleOwner, observable)

        binding.apply {
            viewModel.prepareTopTip.observe(viewLifecycleOwner) {
                tvMfTip.text = if (it.isNullOrEmpty()) "" else it
            }
            // Progress counts up as the countdown falls: with a prepare period of 5 and a
            // remaining count of 3, progress is 5 - 3 = 2, and it reaches the full 5 when the
            // count hits 0.
            circleProgressbar.max = viewModel.timerPeriodPrepare.toInt()
            circleProgressbar.progress = 0
            viewModel.countDownPrepare.observe(viewLifecycleOwner) {
                circleProgressbar.progress = circleProgressbar.max - it.toInt()
                tvCountdown.text = it.toString()
                // Zero is the only value that triggers navigation to the training screen; every
                // other count just updates the bar and the text.
                if (it == 0L) {
                    findNavController().navigate(R.id.action_MindfulnessPrepare_to_MindfulnessTraining)
                }
            }
            btnMfPrepare.setOnClickListener(MindfulnessIndexClickListener(this@MindfulnessPrepareFragment, 1))
        }
    }

    companion object {
        @JvmStatic
        fun onBleStateChanged(
            self: MindfulnessPrepareFragment,
            newState: Int
        ) {
            // Any state except connected, such as connecting or disconnecting, aborts preparation
            // with a toast and returns to the previous screen.
            if (newState != BluetoothProfile.STATE_CONNECTED) {
                self.requireContext().toast(R.string.tip_bt_disconnect_in_mf_training)
                self.viewModel.cancelPrepare()
                self.findNavController().navigateUp()
            }
        }

        @JvmStatic
        fun onCancelClicked(
            self: MindfulnessPrepareFragment,
            view: View
        ) {
            // Cancelling first and then navigating up mirrors the disconnect path, minus the
            // toast.
            self.viewModel.cancelPrepare()
            self.findNavController().navigateUp()
        }
    }
}
