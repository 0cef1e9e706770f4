/*
 * Scans for nearby rings and lists them so the user can pick one. Scans start in onStart and are
 * cancelled in onStop, and the refresh icon spins while one runs. A LiveData flag for an empty
 * list switches the title, tips, refresh button and progress bar. A scan that finishes with no
 * results offers going back or retrying. Picking a device cancels the scan, stores the device as
 * BleDevManager's prepared device and asks the shared BootstrapViewModel for the next page.
 */
package com.zendatro.nexring.ui.bootstrap

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentDeviceSelectBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.isTrue
import com.zendatro.nexring.widget.CardItemDividerDecorationKt.attachCardItemDividerDecoration
import lib.linktop.carering.api.BleDevice
import lib.linktop.carering.api.CareRingManager
import lib.linktop.carering.api.OnBleScanCallback

class DeviceSelectFragment : RootFragment<FragmentDeviceSelectBinding>() {

    private lateinit var adapter: BleDeviceAdapter

    // 设备列表是否为空
    private val deviceListEmpty = MutableLiveData(true)
    /**
     * Held so a new scan or cancelScan can stop the previous spin; it is null when no scan
     * animation runs.
     */
    private var rotationAnim: ObjectAnimator? = null

    private fun cancelScan() {
        // The icon is set back upright before the animator is cancelled and dropped, then the
        // library scan is cancelled.
        binding.ibRefresh.rotation = 0F
        rotationAnim?.cancel()
        rotationAnim = null
        CareRingManager.get().cancelScan()
    }

    private fun startScan() {
        // Clearing the list and setting the flag to true puts the screen back in its discovering
        // state before any result arrives.
        adapter.clear()
        deviceListEmpty.value = true

        // 启动扫描时：旋转刷新按钮图标
        rotationAnim?.cancel()
        // Two full turns per second, repeated without end: 720 degrees over 1000 ms, until
        // cancelScan stops it.
        rotationAnim = ObjectAnimator.ofFloat(binding.ibRefresh, "rotation", 0F, 360F * 2)
            .also {
                it.duration = DateUtils.SECOND_IN_MILLIS
                it.repeatCount = ValueAnimator.INFINITE
            }
        rotationAnim?.start()

        CareRingManager.get().startScan(20000L, object : OnBleScanCallback {

            override fun onScanning(result: BleDevice) {
                // 当第一次（或者从没有设备到发现设备）--发现了设备
                if (deviceListEmpty.isTrue) {
                    // The flag changes only on the first result after a cleared list, so observers
                    // run once rather than once per device.
                    deviceListEmpty.value = false
                }
                adapter.addItem(result)
            }

            override fun onScanFinished() {
                // 页面生命周期检查
                if (!isAdded) return

                // 当扫描时间结束，停止指示器旋转
                cancelScan()
                // 当扫描时间结束发现——没有设备可用
                if (deviceListEmpty.isTrue) {
                    // Non-cancelable, so the user must choose going back or retrying; retry calls
                    // startScan, which clears the list and restarts the spin.
                    AlertDialog.Builder(requireActivity())
                        .apply {
                            setCancelable(false)
                            setTitle(R.string.title_tip)
                            setMessage(R.string.tip_no_device_found)
                            setNegativeButton(R.string.dialog_btn_go_back) { _, _ ->
                                NavHostFragment.findNavController(this@DeviceSelectFragment)
                                    .navigateUp()
                            }
                            setPositiveButton(R.string.dialog_btn_retry) { _, _ ->
                                startScan()
                            }
                        }
                        .create().show()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // Each return to the started state begins a fresh scan with an emptied list.
        startScan()
    }

    override fun onStop() {
        super.onStop()

        cancelScan()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        deviceListEmpty.observe(viewLifecycleOwner) {
            // A new ObservableBoolean is assigned on every change; the progress bar shows only
            // while the list is empty, and the tips and refresh button only when it is not.
            binding.deviceListEmpty = ObservableBoolean(it)
            binding.tvTitle.setText(
                if (it) R.string.label_discovering_devices else R.string.label_choose_device
            )
            binding.tvTip1.isVisible = !it
            binding.tvTip2.isVisible = !it
            binding.ibRefresh.isVisible = !it
            binding.progressbar.isVisible = it
        }

        val context = requireContext()
        adapter = BleDeviceAdapter(context) {
            // 选中设备
            CareRingManager
                .get()
                .cancelScan()

            val mViewModel = ViewModelProvider(requireActivity()).get(BootstrapViewModel::class.java)
            val manager = BleDevManager.singleton
            // Stored before checkNextPage; DeviceConnectingFragment reads it as prepareBleDevice
            // in its onViewCreated.
            manager.prepareBleDevice = it
            mViewModel.checkNextPage("DeviceSelectFragment", R.id.DeviceSelectFragment)
        }

        binding.rv.adapter = adapter
        attachCardItemDividerDecoration(binding.rv)

        binding.ibRefresh.setOnClickListener {
            // Taps while a scan is running are ignored, so an active scan is never restarted
            // midway.
            if (!CareRingManager.get().isScanning) {
                startScan()
            }
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentDeviceSelectBinding.inflate(inflater, container, false)

}
