/*
 * Gates the bootstrap flow on two conditions, runtime permissions and Bluetooth being on, and
 * shows each one in a FeatureCheckButton. It observes the permissionsGranted and bluetoothEnabled
 * LiveData of BleDevManager. After every emission it asks the shared BootstrapViewModel to move on
 * once scanning and connecting are possible. Permission requests go through a launcher registered
 * in onCreate. If a result holds a permanently denied permission, a dialog offers the app settings
 * page and sets a flag so that onStart checks the permissions again when the user returns.
 */
package com.zendatro.nexring.ui.bootstrap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentPermissionCheckerAndroidSBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.goEnableBluetooth
import com.zendatro.nexring.util.isTrue
import com.zendatro.nexring.util.launchAppInfoSetting
import com.zendatro.nexring.widget.FeatureCheckButton

class PermissionCheckerAndroidSFragment :
    RootFragment<FragmentPermissionCheckerAndroidSBinding>() {

    /**
     * Scoped to the activity, so checkNextPage drives the flow shared by all bootstrap pages.
     */
    private val viewModel by activityViewModels<BootstrapViewModel>()

    private lateinit var permissionChecker: ActivityResultLauncher<Array<String>>

    // 指：权限请求弹出框，点击了“前往应用详情页”按钮的情况
    private var needRefreshPermission = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentPermissionCheckerAndroidSBinding {
        return FragmentPermissionCheckerAndroidSBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Activity Result API requires registration before the fragment is started, so it
        // cannot move to a click handler.
        permissionChecker = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionsResult(it)
        }
    }

    override fun onDestroy() {
        permissionChecker.unregister()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before the check, so one return from the settings page triggers
        // exactly one re-check.
        if (needRefreshPermission) {
            needRefreshPermission = false
            BleDevManager.singleton
                .checkPermissionGranted()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            BleDevManager.singleton.apply {
                // Both observers end in checkGoNextPage, so whichever condition becomes true last
                // is the one that triggers navigation.
                permissionsGranted.observe(viewLifecycleOwner) {
                    btnGrantPermission.isFeatureEnabled = it
                    checkGoNextPage()
                }
                btnGrantPermission.setOnClickListener {
                    // A click on a button that is already enabled does nothing, and
                    // dinedPermissions must be non-null here or the !! throws.
                    if (!(it as FeatureCheckButton).isFeatureEnabled) {
                        permissionChecker.launch(dinedPermissions!!)
                    }
                }
                bluetoothEnabled.observe(viewLifecycleOwner) {
                    btnEnableBluetooth.isFeatureEnabled = it
                    checkGoNextPage()
                }
                btnEnableBluetooth.setOnClickListener {
                    if (!(it as FeatureCheckButton).isFeatureEnabled) {
                        // Bluetooth cannot be enabled before permissions are granted, so the user
                        // only gets a tip dialog in that case.
                        if (!permissionsGranted.isTrue) {
                            AlertDialog.Builder(requireActivity()).apply {
                                setTitle(R.string.title_tip)
                                setMessage(R.string.dialog_msg_no_permission_when_enable_bluetooth_feature)
                                setPositiveButton(R.string.ok, null)
                            }.create().show()
                        } else {
                            requireActivity().goEnableBluetooth()
                        }
                    }
                }
            }
        }
    }

    private fun checkGoNextPage() {
        // This may run on every LiveData emission while the condition holds, passing this page's
        // name and destination id each time.
        if (BleDevManager.singleton.canScanAndConnectBleDevice()) {
            viewModel.checkNextPage(
                "PermissionCheckerAndroidSFragment",
                R.id.PermissionCheckerAndroidSFragment
            )
        }
    }

    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // Permission state is refreshed first, so the observers update the buttons whatever the
        // dialog outcome.
        BleDevManager.singleton.checkPermissionGranted()
        var permanentlyDenied = false
        // For example, the result {A: true, B: false} with no rationale reported for B sets the
        // flag. One such entry is enough.
        for (entry in permissions.entries) {
            // A permission refused while no rationale is reported counts as permanently denied:
            // the system will not ask again, so only the app settings page can grant it.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    entry.key
                ) && !entry.value
            ) {
                permanentlyDenied = true
            }
        }
        if (permanentlyDenied) {
            AlertDialog.Builder(requireActivity()).apply {
                setTitle(R.string.title_tip)
                setMessage(R.string.dialog_msg_bt_permission_not_allowed)
                setNegativeButton(R.string.cancel, null)
                setPositiveButton(R.string.dialog_btn_go_forward) { _, _ ->
                    needRefreshPermission = true
                    // The dialog click can arrive after the fragment is detached, and
                    // requireActivity would throw then. The flag is still set.
                    if (isAdded) {
                        launchAppInfoSetting(requireActivity())
                    }
                }
            }.create().show()
        }
    }

}
