/*
 * Shows the main settings menu and routes each item to one of three places:
 * clickStartGeneralSettings with a navigation destination id, GoalSectionActivity, or a firmware
 * upgrade check. The upgrade item is enabled only while BleDevManager reports BLE state 2, which
 * is tracked through a LiveData observer tied to the view lifecycle. The check shows a progress
 * dialog, then maps the callback's status code either to an upgrade prompt that launches the OTA
 * screen or to a toast. The companion functions give static entry points into the same private
 * handlers.
 */
package com.zendatro.nexring.ui.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentNavSettingsBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.ota.launchOtaAct
import com.zendatro.nexring.ui.settings.SettingsActivityKt.clickStartGeneralSettings
import com.zendatro.nexring.ui.settings.goal.GoalSectionActivity
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.launchActivity
import com.zendatro.nexring.util.logi
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.AnimArrayKt.setStatusBallExpanded
import com.zendatro.nexring.util.setTextColorId
import com.zendatro.nexring.util.toast

class NavSettingsFragment : RootFragment<FragmentNavSettingsBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNavSettingsBinding {
        return FragmentNavSettingsBinding.inflate(inflater, container, false)
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBallExpanded(true)

        // bondBleDevice or its device may be null, and then the log line ends in null; reading the
        // device name is why MissingPermission is suppressed.
        val bdBleDev = AccountSp.singleton.bondBleDevice
        loge("BondBleDevice name " + bdBleDev?.device?.name)

        binding.apply {
            clickStartGeneralSettings(itemPersonalInfo, R.id.MyInfoFragment)
            clickStartGeneralSettings(itemDeviceInfo, R.id.DeviceInfoPagesFragment)
            itemMyGoal.setOnClickListener { onMyGoalClicked(it) }
            clickStartGeneralSettings(itemSettings, R.id.GeneralMenusFragment)
            itemUpgradeFirmware.setOnClickListener { onUpgradeFirmwareClicked() }
            clickStartGeneralSettings(itemContactUs, R.id.ContactUsFragment)

            // This is registered after setOnClickListener because setting a listener makes the
            // view clickable, and the observer must then be able to switch that off. Using
            // viewLifecycleOwner removes the observer when the view is destroyed.
            BleDevManager.singleton.bleState.observe(viewLifecycleOwner) { bleState ->
                itemUpgradeFirmware.apply {
                    // Firmware upgrade is only available in BLE state 2.
                    val bleReady = bleState == 2
                    if (bleReady) {
                        setTextColorId(this, R.color.white)
                        setBackgroundResource(R.drawable.ripple_card_bg_top)
                    } else {
                        setTextColorId(this, R.color.color_text_grey)
                        setBackgroundResource(R.drawable.shape_card_bg_top_disabled)
                    }
                    // Only the clickable flag is toggled and the listener stays attached, so taps
                    // produce no click while BLE is not in state 2.
                    isClickable = bleReady
                }
            }
        }
    }

    private fun onMyGoalClicked(itemRootView: View) {
        launchActivity(requireContext(), GoalSectionActivity::class.java)
    }

    private fun onUpgradeFirmwareClicked() {
        showProgressDialog(R.string.dialog_msg_checking_for_upgrades)
        BleDevManager.singleton.checkUpgrade { recode ->
            logi("checkUpgrade cb result:" + recode.first)
            cancelProgressDialog()
            // The first pair element is a status code: 200 leads to the new-firmware prompt, 201
            // and 400 both report the firmware as latest, -1 reports no internet, and any other
            // code is shown as a failed request.
            when (recode.first) {
                200 -> {
                    val productVerInfo = recode.second
                    AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.title_tip)
                        .setMessage(R.string.dialog_msg_has_new_firmware)
                        .setNegativeButton(R.string.dialog_btn_later, null)
                        .setPositiveButton(R.string.dialog_btn_upgrade_now) { dialog, which ->
                            productVerInfo?.let { requireActivity().launchOtaAct(it) }
                        }
                        .create()
                        .show()
                }

                400, 201 -> requireContext().toast(R.string.toast_tip_firmware_latest)
                -1 -> requireActivity().toast(R.string.tip_no_internet)
                else -> requireActivity().toast(R.string.tip_net_operation_request_fail)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onAccountItemClick(fragment: NavSettingsFragment, view: View) {
            fragment.onMyGoalClicked(view)
        }

        @JvmStatic
        fun onDeviceItemClick(fragment: NavSettingsFragment, view: View) {
            fragment.onUpgradeFirmwareClicked()
        }
    }
}
