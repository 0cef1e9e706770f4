/*
 * Gates the bootstrap flow on three prerequisites: Bluetooth on, location on and runtime
 * permissions granted. Each is shown as a FeatureCheckButton bound to a LiveData of
 * BleDevManager.singleton. Any change calls checkGoNextPage, which asks the activity-scoped
 * BootstrapViewModel to advance only once canScanAndConnectBleDevice is true. Tapping an
 * unsatisfied button opens the matching system page or launches the permission request. A
 * permission result refreshes the manager and, for refusals the system will no longer prompt for,
 * offers the app settings page. needRefreshPermission carries that detour to the next onStart.
 */
package com.zendatro.nexring.ui.bootstrap

import android.content.DialogInterface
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
import com.zendatro.nexring.databinding.FragmentPermissionCheckerBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.goEnableBluetooth
import com.zendatro.nexring.util.goEnableLocationServicePage
import com.zendatro.nexring.util.launchAppInfoSetting
import com.zendatro.nexring.widget.FeatureCheckButton

class PermissionCheckerFragment : RootFragment<FragmentPermissionCheckerBinding>() {

    /**
     * Scoped to the activity, so it is the same instance the host activity gets and outlives this
     * fragment's view.
     */
    private val viewModel: BootstrapViewModel by activityViewModels()
    private lateinit var permissionChecker: ActivityResultLauncher<Array<String>>
    /**
     * Set only when the user is sent to app settings, and consumed once in onStart.
     */
    private var needRefreshPermission = false

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPermissionCheckerBinding {
        return FragmentPermissionCheckerBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because result launchers must be registered before the fragment
        // is started; results are routed to onPermissionResult.
        permissionChecker = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onPermissionResult)
    }

    override fun onDestroy() {
        permissionChecker.unregister()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Coming back from app settings produces no permission result, so the grant state is
        // re-read here. The flag is cleared first so this runs once per settings visit.
        if (needRefreshPermission) {
            needRefreshPermission = false
            BleDevManager.singleton.checkPermissionGranted()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取蓝牙设备管理器
        val manager = BleDevManager.singleton

        // 监听蓝牙开启状态
        manager.bluetoothEnabled.observe(viewLifecycleOwner) { isEnabled ->
            binding.btnEnableBluetooth.isFeatureEnabled = isEnabled
            // All three observers recheck, so whichever prerequisite becomes true last triggers
            // navigation. An observer also receives an already-set value when it becomes active,
            // so a fully set-up device passes straight through.
            checkGoNextPage()
        }
        binding.btnEnableBluetooth.setOnClickListener { onEnableBluetoothClick(it) }

        // 监听定位开启状态
        manager.locationEnabled.observe(viewLifecycleOwner) { isEnabled ->
            binding.btnEnableLocation.isFeatureEnabled = isEnabled
            checkGoNextPage()
        }
        binding.btnEnableLocation.setOnClickListener { onEnableLocationClick(it) }

        // 监听权限获取状态
        manager.permissionsGranted.observe(viewLifecycleOwner) { isEnabled ->
            binding.btnGrantPermission.isFeatureEnabled = isEnabled
            checkGoNextPage()
        }
        binding.btnGrantPermission.setOnClickListener { onGrantPermissionClick(manager, it) }
    }

    private fun checkGoNextPage() {
        if (BleDevManager.singleton.canScanAndConnectBleDevice()) {
            // Sends this fragment's name and destination id; the view model decides which page
            // follows.
            viewModel.checkNextPage(
                "PermissionCheckerFragment",
                R.id.PermissionCheckerFragment
            )
        }
    }

    private fun onEnableBluetoothClick(view: View) {
        with(view as FeatureCheckButton) {
            // Tapping a feature that is already enabled does nothing.
            if (!isFeatureEnabled) {
                requireActivity().goEnableBluetooth()
            }
        }
    }

    private fun onEnableLocationClick(view: View) {
        with(view as FeatureCheckButton) {
            if (!isFeatureEnabled) {
                goEnableLocationServicePage(requireActivity())
            }
        }
    }

    fun onGrantPermissionClick(manager: BleDevManager, view: View) {
        with(view as FeatureCheckButton) {
            if (!isFeatureEnabled) {
                // Requests every permission in dinedPermissions in one system prompt.
                permissionChecker.launch(manager.dinedPermissions!!)
            }
        }
    }

    /**
     * 权限获取结果待处理业务
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        val manager = BleDevManager.singleton

        // 刷新权限状态
        manager.checkPermissionGranted()

        // 获得权限失败后的逻辑处理
        var isPermissionDenied = false
        for ((key, value) in result) {
            // A refusal with no rationale to show counts as final, since asking again would not
            // show the prompt. For example, false with rationale false sets the flag, while false
            // with rationale true does not.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), key)
                && !value) {
                isPermissionDenied = true
            }
        }

        // 权限被拒绝时弹窗提示
        if (isPermissionDenied) {
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_tip)
                .setMessage(R.string.dialog_msg_loc_permission_not_allowed)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.dialog_btn_go_forward, ::onAppSettingsDialogConfirm)
                .create()
                .show()
        }
    }

    private fun onAppSettingsDialogConfirm(di: DialogInterface, which: Int) {
        // Set before leaving so onStart rechecks the permissions on return.
        needRefreshPermission = true
        // requireActivity throws when the fragment is detached, so the settings launch is skipped
        // then.
        if (isAdded) {
            launchAppInfoSetting(requireActivity())
        }
    }
}
