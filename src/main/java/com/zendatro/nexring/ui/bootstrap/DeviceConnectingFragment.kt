/*
 * Shows the chosen ring's details, asks BleDevManager to connect it, and reacts to integer bind
 * states arriving through the observed bindState. A 60-second timeout is posted in onCreate. If it
 * fires, it disconnects and writes page 0 to the activity-shared BootstrapViewModel. Codes 1, -1
 * and 3 cancel it first. State 2 only relabels the screen, 1 and -1 raise non-cancelable dialogs,
 * and 3 syncs the profile and asks the view model for the next page. The static companion helpers
 * receive the fragment explicitly and put bindState and/or pageId back to 0.
 */
package com.zendatro.nexring.ui.bootstrap

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentDeviceConnectingBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.CssHttps
import com.zendatro.nexring.util.handlerPostDelay
import com.zendatro.nexring.util.handlerRemove
import com.zendatro.nexring.util.toast

class DeviceConnectingFragment : RootFragment<FragmentDeviceConnectingBinding>() {

    /**
     * Scoped to the activity, so this is the same instance DeviceSelectFragment obtains through
     * ViewModelProvider(requireActivity()).
     */
    private val viewModel: BootstrapViewModel by activityViewModels()

    private val observable = FragmentObserver(this, 1)

    /**
     * Kept so onDestroy can dismiss the restricted-mode dialog; that dialog's dismiss listener
     * sets it back to null.
     */
    private var mRestrictedDialog: AlertDialog? = null

    /**
     * Fires 60000 ms (60 s) after onCreate unless removed by code 1, -1 or 3 or by onDestroy.
     */
    private val bindingTimeoutRunnable = Runnable {
        // 连接超时（就提示连接失败）
        BleDevManager.singleton.disconnect()
        // Writing 0 to pageId is the same reset that resetBindState and the other companion
        // helpers perform.
        requireActivity().toast(R.string.tip_connect_fail)
        viewModel.pageId.value = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 绑定超时
        handlerPostDelay(bindingTimeoutRunnable, 60000)
    }

    override fun onDestroy() {
        // The observer, the stored dialog and the pending timeout are all released here, so none
        // of them outlives the fragment.
        BleDevManager.singleton.bindState.removeObserver(observable)
        mRestrictedDialog?.let {
            if (it.isShowing) it.dismiss()
            mRestrictedDialog = null
        }
        handlerRemove(bindingTimeoutRunnable)
        super.onDestroy()
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -- 设备信息
        val manager = BleDevManager.singleton
        // With no prepared device nothing is filled in or connected, but bindState is still
        // observed below.
        val preBleDev = manager.prepareBleDevice
        if (preBleDev != null) {
            binding.tvName.text = getString(
                when (preBleDev.color) {
                    0 -> R.string.device_color_black
                    1 -> R.string.device_color_silver
                    2 -> R.string.device_color_gold
                    3 -> R.string.device_color_rose_gold
                    else -> R.string.null_value
                }
            )
            binding.tvSize.text = getString(R.string.device_size_what, preBleDev.size)
            binding.tvAddress.text = preBleDev.device.address

            val gen = preBleDev.generation
            binding.tvGeneration.run {
                if (gen != null) {
                    text = getString(R.string.format_device_generation, gen)
                    isVisible = true
                } else {
                    isVisible = false
                }
            }

            // 连接设备
            manager.connect()
        }

        manager.bindState.observe(viewLifecycleOwner, observable)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDeviceConnectingBinding.inflate(inflater, container, false)

    companion object {
        @JvmStatic
        fun onStateChanged(self: DeviceConnectingFragment, state: Int): Unit = with(self) {
            val manager = BleDevManager.singleton
            when (state) {
                2 -> {
                    binding.tvState.text = getString(R.string.label_binding_device)
                }

                // The isAdded check keeps requireActivity from throwing when the fragment is no
                // longer attached.
                1 -> if (isAdded) {
                    handlerRemove(bindingTimeoutRunnable)
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setCancelable(false)
                    builder.setTitle(R.string.dialog_title_restricted_mode)
                        .setMessage(R.string.dialog_msg_restricted_mode)
                        .setOnDismissListener {
                            mRestrictedDialog = null
                        }
                        .setNegativeButton(R.string.cancel, DeviceConnectingClickListener(manager, this, 1))
                        .setPositiveButton(R.string.label_factory_reset, DeviceConnectingClickListener(manager, this, 2))

                    // Only this dialog is stored; the -1 dialog below is shown without keeping a
                    // reference.
                    mRestrictedDialog = builder.create().apply { show() }
                }

                -1 -> if (isAdded) {
                    handlerRemove(bindingTimeoutRunnable)
                    val builder = AlertDialog.Builder(requireActivity())
                    builder.setCancelable(false)
                    builder.setTitle(R.string.title_tip).setMessage(R.string.dialog_msg_binding_timeout)
                        .setPositiveButton(R.string.ok, DeviceConnectingClickListener(manager, this, 0))
                        .create().show()
                }

                // The timeout is removed here so it cannot undo a successful bind.
                3 -> {
                    handlerRemove(bindingTimeoutRunnable)
                    // The flag is set before the server sync call and before checkNextPage hands
                    // page selection to the view model.
                    app.syncDeviceProfile = true

                    CssHttps.singleton.syncDeviceProfileToServer()
                    // 跳转相关代码写在ViewModel里面
                    viewModel.checkNextPage("DeviceConnectingFragment", R.id.DeviceConnectingFragment)
                }
            }
        }

        @JvmStatic
        fun resetBindState(manager: BleDevManager, fragment: DeviceConnectingFragment, dialog: DialogInterface, which: Int) {
            // The dialog and which arguments are unused; bindState is reset first, then pageId.
            manager.bindState.value = 0
            fragment.viewModel.pageId.value = 0
        }

        @JvmStatic
        fun onRestrictedDisconnectClick(manager: BleDevManager, fragment: DeviceConnectingFragment, dialog: DialogInterface, which: Int) {
            // Unlike resetBindState, this disconnects the device and leaves bindState as it is.
            manager.disconnect()
            fragment.viewModel.pageId.value = 0
        }

        @JvmStatic
        fun onFactoryResetConfirmed(manager: BleDevManager, fragment: DeviceConnectingFragment, dialog: DialogInterface, which: Int) {
            // Both resets wait for the factoryReset callback, whose argument is ignored; pageId
            // goes to 0 before bindState.
            manager.factoryReset { _ ->
                fragment.viewModel.pageId.value = 0
                manager.bindState.value = 0
            }
        }
    }
}
