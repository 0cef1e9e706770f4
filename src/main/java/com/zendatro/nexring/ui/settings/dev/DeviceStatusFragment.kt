/*
 * Shows the connected ring's status screen: it maps the battery LiveData pair to a state label and
 * level text, and enables the reboot and factory-reset rows only while the BLE state is
 * STATE_CONNECTED. Three help rows open local web pages. The companion functions take the fragment
 * and manager explicitly and run the confirmed reboot, the factory reset, and the start of
 * new-ring setup. Starting new-ring setup sets a flag that onStart consumes to refresh the manager
 * once the user returns.
 */
package com.zendatro.nexring.ui.settings.dev

import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentDeviceStatusBinding
import com.zendatro.nexring.ui.bootstrap.BootstrapActivity
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.WebsiteActivityKt.launchLocalWeb
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.restartApp
import com.zendatro.nexring.util.setTextColorId

class DeviceStatusFragment : RootFragment<FragmentDeviceStatusBinding>() {

    /**
     * Set by onBindNewDeviceClick before BootstrapActivity is launched and cleared in onStart, so
     * the refresh runs once per return from setup.
     */
    private var needReconnectWhenSetupNewInterrupt = false

    override fun onCreateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentDeviceStatusBinding {
        return FragmentDeviceStatusBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding

        val bleDevManager = BleDevManager.singleton

        // first = connection/charging state, second = battery level
        bleDevManager.batteryInfo.observe(viewLifecycleOwner) {
            binding.tvConnectState.text = getString(
                when (it.first) {
                    -3 -> R.string.state_label_ring_disconnected
                    -2 -> R.string.state_label_ring_connecting
                    1 -> if (it.second >= 100) R.string.state_label_ring_fully_charged else R.string.state_label_ring_charging
                    else -> R.string.state_label_ring_connected
                }
            )
            binding.ivBattery.setLevel(it)
            // The level text is blank for -3, -2 and -1. A first value of -1 therefore shows the
            // connected label with no level, and (0, 80) shows the formatted level 80.
            binding.tvBatteryLevel.text = if (it.first == -3 || it.first == -2 || it.first == -1) "" else getString(R.string.label_battery_level, it.second)
        }

        binding.itemCaringRing.setOnClickListener {
            launchLocalWeb(requireActivity(), R.string.config_url_caring_for_your_ring)
        }

        binding.itemChargingRing.setOnClickListener {
            launchLocalWeb(requireActivity(), R.string.config_url_charging_for_your_ring)
        }

        binding.itemSafetyNUse.setOnClickListener {
            launchLocalWeb(requireActivity(), R.string.config_url_product_safety_n_use)
        }

        // Runs on each BLE state change. Any state other than STATE_CONNECTED, connecting
        // included, greys out both device rows and drops their click listeners.
        bleDevManager.bleState.observe(viewLifecycleOwner) {
            run reboot@{
                val item = binding.itemReboot
                val isConnected = it == BluetoothProfile.STATE_CONNECTED
                if (isConnected) {
                    setTextColorId(item, R.color.white)
                    item.setBackgroundResource(R.drawable.ripple_card_bg_top)
                    // Each connected update installs a new listener instance. The last argument, 0
                    // here and 1 for factory reset, is passed to DeviceStatusBleClickListener.
                    item.setOnClickListener(DeviceStatusBleClickListener(this, bleDevManager, 0))
                } else {
                    setTextColorId(item, R.color.color_text_grey)
                    item.setBackgroundResource(R.drawable.shape_card_bg_top_disabled)
                    item.setOnClickListener(null)
                }
                // isClickable mirrors the listener, because setOnClickListener(null) leaves the
                // row clickable with nothing attached.
                item.isClickable = isConnected
            }
            run factoryReset@{
                val item = binding.itemFactoryReset
                val isConnected = it == BluetoothProfile.STATE_CONNECTED
                if (isConnected) {
                    setTextColorId(item, R.color.white)
                    item.setBackgroundResource(R.drawable.ripple_card_bg_center)
                    item.setOnClickListener(DeviceStatusBleClickListener(this, bleDevManager, 1))
                } else {
                    setTextColorId(item, R.color.color_text_grey)
                    item.setBackgroundResource(R.drawable.shape_card_bg_center_disabled)
                    item.setOnClickListener(null)
                }
                item.isClickable = isConnected
            }
            // Bind new device is re-armed on every state change and stays clickable whatever the
            // connection state.
            binding.itemBindNewDevice.setOnClickListener(DeviceStatusBleClickListener(this, bleDevManager))
        }
    }

    override fun onStart() {
        super.onStart()
        if (needReconnectWhenSetupNewInterrupt) {
            needReconnectWhenSetupNewInterrupt = false
            // The flag is cleared before refresh, so a second onStart without a new setup attempt
            // does not refresh again.
            BleDevManager.singleton.refresh()
        }
    }

    companion object {
        @JvmStatic
        fun onRebootClick(fragment: DeviceStatusFragment, bleDevManager: BleDevManager, view: View) {
            AlertDialog.Builder(fragment.requireActivity()).apply {
                setTitle(R.string.title_tip)
                setMessage(R.string.dialog_msg_reboot)
                setNegativeButton(R.string.cancel, null)
                // The reboot starts only after confirmation. Cancel dismisses the dialog with no
                // action.
                setPositiveButton(R.string.confirm) { _, _ ->
                    bleDevManager.reboot()
                }
            }.show()
        }

        @JvmStatic
        fun onFactoryResetClick(fragment: DeviceStatusFragment, bleDevManager: BleDevManager, view: View) {
            AlertDialog.Builder(fragment.requireActivity()).apply {
                setTitle(R.string.title_tip)
                setMessage(R.string.dialog_msg_factory_reset)
                setNegativeButton(R.string.cancel, null)
                setPositiveButton(R.string.confirm) { _, _ ->
                    fragment.showProgressDialog(R.string.tip_in_factory_resetting)
                    // The progress dialog stays up until factoryReset invokes this block. The
                    // block then clears the bound device in the LiveData, the pending device, and
                    // the stored account value before restarting the app.
                    bleDevManager.factoryReset {
                        fragment.cancelProgressDialog()
                        bleDevManager.bondBleDevice.value = null
                        bleDevManager.prepareBleDevice = null
                        AccountSp.singleton.putBondBleDevice(null)
                        restartApp(fragment.app)
                    }
                }
            }.show()
        }

        @JvmStatic
        fun onBindNewDeviceClick(fragment: DeviceStatusFragment, bleDevManager: BleDevManager, view: View) {
            // 如果设备已连接，先断开
            if (bleDevManager.bleState.value == BluetoothProfile.STATE_CONNECTED) {
                // When connected, disconnect is called before setup starts. Any other state skips
                // it.
                bleDevManager.disconnect()
            }
            fragment.needReconnectWhenSetupNewInterrupt = true
            fragment.startActivity(
                Intent(
                    fragment.requireActivity(), BootstrapActivity::class.java
                ).apply {
                    // The setup_new_ring extra is set to true on the Intent that starts
                    // BootstrapActivity.
                    putExtra("setup_new_ring", true)
                })
        }
    }
}
