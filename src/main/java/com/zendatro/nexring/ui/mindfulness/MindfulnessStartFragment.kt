/*
 * Shows the mindfulness start screen, where the user picks a training duration and begins a
 * session through the activity-scoped view model. Once the view is created, it adds a history menu
 * item, listens to the Bluetooth state to enable the start button, and binds the duration button
 * to the view model's training period; then it resets the view model. Starting checks that the
 * ring is not charging and that no workout data is in progress. It then records the start time,
 * begins the prepare phase, and navigates to the prepare screen.
 */
package com.zendatro.nexring.ui.mindfulness

import android.bluetooth.BluetoothProfile
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentMindfulnessStartBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.base.KnowledgeBottomSheetDialogKt.showKnowledgeBottomSheetDialog
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.toast

class MindfulnessStartFragment : RootFragment<FragmentMindfulnessStartBinding>() {
    private val viewModel: MindfulnessViewModel by activityViewModels()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
    ) = FragmentMindfulnessStartBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        BleDevManager.singleton.bleState.removeObserver(observable)
        val menuHost: MenuHost = requireActivity()
        menuHost.removeMenuProvider(mMenuProvider)
    }

    private val observable = MindfulnessIndexObserver(this, 1)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val menuHost: MenuHost = requireActivity()
        // Tying the provider to the view lifecycle removes it when the view is destroyed;
        // onDestroyView also removes it explicitly.
        menuHost.addMenuProvider(mMenuProvider, viewLifecycleOwner)

        binding.apply {
            BleDevManager.singleton.bleState.observe(viewLifecycleOwner, observable)

            viewModel.timerPeriodTrainingLd.observe(viewLifecycleOwner) {
                val array = resources.getStringArray(R.array.mf_training_periods)
                // Periods are whole minutes mapped to array positions from one minute upward: 180
                // seconds gives 180 / 60 - 1 = 2, the third entry.
                val selectedIndex = (it / 60 - 1).toInt()
                btnTimerPicker.text = array[selectedIndex]
                // Posting defers the visibility change and group update to the view's message
                // queue; mfOpSpo shows only for durations above one minute.
                mfOpSpo.post {
                    mfOpSpo.visibility = if (selectedIndex > 0) View.VISIBLE else View.GONE
                    mfOpGroup.update()
                }
                // The listener is replaced on every emission, so the dialog always preselects the
                // index of the current period.
                btnTimerPicker.setOnClickListener {
                    val builder = AlertDialog.Builder(requireActivity()).apply {
                        setTitle(R.string.dialog_mf_training_duration)
                        setSingleChoiceItems(array, selectedIndex) { dialog, which ->
                            viewModel.timerPeriodTraining = ((which + 1) * 60).toLong()
                            dialog.dismiss()
                        }
                    }
                    builder.create().show()
                }
            }
            btnAboutMindfulness.setOnClickListener(MindfulnessStartClickListener(this@MindfulnessStartFragment, 0))
            btnMfStart.setOnClickListener(MindfulnessStartClickListener(this@MindfulnessStartFragment, 1))
        }
        viewModel.reset()
    }

    private val mMenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.fgm_mf_history, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Returning true marks the history item as handled; any other item falls through with
            // false.
            if (menuItem.itemId == R.id.action_mf_history) {
                findNavController().navigate(R.id.action_MindfulnessStart_to_MindfulnessHistory)
                return true
            }
            return false
        }

        override fun onMenuClosed(menu: Menu) {
        }

        override fun onPrepareMenu(menu: Menu) {
        }
    }

    companion object {
        @JvmStatic
        fun onBleStateChanged(
            self: MindfulnessStartFragment,
            newState: Int
        ) {
            // Only the connected state enables starting; every other state disables the button.
            self.binding.btnMfStart.isEnabled = (newState == BluetoothProfile.STATE_CONNECTED)
        }

        @JvmStatic
        fun onStartClicked(
            self: MindfulnessStartFragment,
            view: View
        ) {
            self.apply {
                val batteryInfo = BleDevManager.singleton.batteryInfo.value
                if (batteryInfo?.first?.toInt() == 1) { // charging
                    showMessageDialog(R.string.app_name, R.string.tip_ring_busy_for_charging)
                    return
                }

                // A session cannot start while the device manager still holds in-progress workout
                // data; the user gets a toast instead.
                if (BleDevManager.singleton.inProgressWorkoutData != null) {
                    requireActivity().toast(R.string.tip_cmd_error_code_4)
                    return
                }
                // The start timestamp is stored before the prepare phase begins and before leaving
                // this screen.
                viewModel.mfTs = System.currentTimeMillis()
                viewModel.startPrepare()
                findNavController().navigate(R.id.action_MindfulnessStart_to_MindfulnessPrepare)
            }
        }

        @JvmStatic
        fun onAboutClicked(
            self: MindfulnessStartFragment,
            view: View
        ) {
            showKnowledgeBottomSheetDialog(self, R.string.title_about_mindfulness, R.string.tip_content_about_mindfulness)
        }
    }
}
