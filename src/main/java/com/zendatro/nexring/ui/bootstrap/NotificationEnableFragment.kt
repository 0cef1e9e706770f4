/*
 * Runs the bootstrap step that asks the user to turn on notifications and then moves on, whether
 * they allow or skip. Allow goes straight on when notifications already work; otherwise one dialog
 * leads to the system permission request, and a denial leads to a second dialog that opens the
 * app's settings. needRefreshPermission carries state across the trip outside the app, so onResume
 * can recheck and advance once notifications work. Every way forward goes through goNextPage,
 * which stores the choice and asks the shared view model for the next page.
 */
package com.zendatro.nexring.ui.bootstrap

import android.content.DialogInterface
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentNotificationEnableBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.checkNotificationFeatureDisabled
import com.zendatro.nexring.util.launchAppInfoSetting
import com.zendatro.nexring.util.requestNotificationPermission

class NotificationEnableFragment : RootFragment<FragmentNotificationEnableBinding>() {

    /**
     * Registered in onCreate, before the fragment starts, as registerForActivityResult requires,
     * and unregistered in onDestroy.
     */
    private lateinit var notificationPermissionRequest: ActivityResultLauncher<String>

    private val viewModel: BootstrapViewModel by activityViewModels()
    /**
     * Set when the user is sent outside the app; onResume clears it before rechecking, so only the
     * first resume afterwards rechecks.
     */
    private var needRefreshPermission = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentNotificationEnableBinding {
        return FragmentNotificationEnableBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notificationPermissionRequest =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
            ) { granted ->
                handlePermissionResult(granted)
            }
    }

    override fun onDestroy() {
        notificationPermissionRequest.unregister()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (needRefreshPermission) {
            needRefreshPermission = false
            // If notifications are still disabled, the user stays on this page and no dialog is
            // shown again.
            if (!checkNotificationFeatureDisabled(requireActivity())) {
                goNextPage(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // tcA is visible only when the device uses the 12-hour clock format.
        binding.tcA.visibility = if (!DateFormat.is24HourFormat(requireActivity())) View.VISIBLE else View.GONE
        binding.btnAllow.setOnClickListener(this::onAllowClick)
        binding.btnSkip.setOnClickListener(this::onSkipClick)
    }

    /**
     * The dialog arguments are not used; the flag is set before launching so the resume on return
     * triggers a recheck, and isAdded guards against a button press that arrives after the
     * fragment has detached.
     */
    private fun openAppSettings(dialog: DialogInterface?, which: Int) {
        needRefreshPermission = true
        if (isAdded) {
            launchAppInfoSetting(requireActivity())
        }
    }

    private fun onAllowClick(view: View) {
        if (checkNotificationFeatureDisabled(requireContext())) {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_tip)
                .setMessage(R.string.dialog_msg_no_notifications_permission_alert)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok) { dialogInterface, which ->
                    requestPermissionFromDialog(dialogInterface, which)
                }.create().show()
        } else {
            goNextPage(true)
        }
    }

    private fun onSkipClick(view: View) {
        goNextPage(false)
    }

    private fun handlePermissionResult(granted: Boolean) {
        if (granted) {
            goNextPage(true)
        } else {
            // 提示用户未允许通知权限
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_tip)
                .setMessage(R.string.dialog_msg_post_notifications_permission_not_allowed)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.dialog_btn_go_forward) { dialogInterface, which ->
                    openAppSettings(dialogInterface, which)
                }.create().show()
        }
    }

    private fun requestPermissionFromDialog(dialogInterface: DialogInterface, realBtn: Int) {
        // Only a return of exactly false sets the flag for a recheck on resume; any other result
        // leaves it unchanged.
        if (requestNotificationPermission(this, notificationPermissionRequest) == false) {
            needRefreshPermission = true
        }
    }

    /**
     * skipNotificationEnableSetting is set to true on both allow and skip, and toggleNotifications
     * runs only after both stored values are written.
     */
    private fun goNextPage(isEnableNotifications: Boolean) {
        val singleton = AccountSp.singleton
        singleton.isNotificationEnabled = isEnableNotifications
        singleton.skipNotificationEnableSetting = true
        app.toggleNotifications()
        viewModel.checkNextPage("NotificationEnableFragment", R.id.NotificationEnableFragment)
    }
}
