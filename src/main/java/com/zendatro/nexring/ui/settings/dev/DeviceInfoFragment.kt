/*
 * Shows the bound ring's details on a developer settings screen by observing three live values on
 * the shared BleDevManager singleton, all tied to the view lifecycle. The bound-device observer
 * fills the name, MAC address, generation and a color image, or resets them when no device is
 * bound. The firmware and serial number observers each show a null placeholder when their value is
 * null or empty. After the observers are registered, loadFirmwareAndSerialNumber is called to
 * request those two values.
 */
package com.zendatro.nexring.ui.settings.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentDeviceInfoBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.asDeviceName
import com.zendatro.nexring.util.asVersionString

/**
 * 设备信息界面
 */
class DeviceInfoFragment : RootFragment<FragmentDeviceInfoBinding>() {
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDeviceInfoBinding {
        // Passing false for attachToParent leaves adding the inflated view to the container to the
        // fragment framework.
        return FragmentDeviceInfoBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        //获取全局蓝牙对象实例
        val bleDevMgr = BleDevManager.singleton

        //监听绑定的设备
        bleDevMgr.bondBleDevice.observe(viewLifecycleOwner, { device ->
            if (device != null) {
                binding.kvMs.setTextValue(device.asDeviceName(requireContext(), false))
                binding.kvMac.setTextValue(device.device.address)
                val generation = device.generation
                // A null generation or one of zero or below hides both the generation row and its
                // divider; a value such as 2 shows the text "2".
                if (generation != null && generation > 0x00) {
                    binding.kvGeneration.setTextValue(device.generation.toString())
                    binding.kvGeneration.isVisible = true
                    binding.diverGeneration.isVisible = true
                } else {
                    binding.kvGeneration.isVisible = false
                    binding.diverGeneration.isVisible = false
                }
                // With a device bound, the text ring-ID row is hidden and replaced by a color
                // image.
                binding.tvRingId.visibility = View.GONE
                binding.sivRingId.isVisible = true
                with(binding.sivRingId) {
                    // 0: deep black, 1: silver, 2: gold, 3: rose gold
                    when (device.color) {
                        0 -> { setImageResource(R.drawable.ic_ring_id_deep_black) }
                        1 -> { setImageResource(R.drawable.ic_ring_id_silver) }
                        2 -> { setImageResource(R.drawable.ic_ring_id_gold) }
                        3 -> { setImageResource(R.drawable.ic_ring_id_rose_gold) }
                        else -> { setImageResource(R.drawable.ic_ring_id_deep_black) }
                    }
                }
            } else {
                // With no bound device, every text row shows the null placeholder and the image is
                // cleared and hidden, so values from an earlier device are not left on screen.
                binding.kvMs.setTextValue(R.string.null_value)
                binding.kvMac.setTextValue(R.string.null_value)
                binding.kvGeneration.setTextValue(R.string.null_value)
                binding.tvRingId.isVisible = true
                binding.kvGeneration.isVisible = false
                binding.diverGeneration.isVisible = false
                binding.sivRingId.apply {
                    isVisible = false
                    setImageDrawable(null)
                }
            }
        })

        bleDevMgr.firmwareVer.observe(viewLifecycleOwner, { ver ->
            if (ver.isNullOrEmpty()) {
                binding.kvFirmware.setTextValue(R.string.null_value)
            } else {
                // A non-empty firmware string is shown after formatting through asVersionString,
                // not as received.
                binding.kvFirmware.setTextValue(ver.asVersionString())
            }
        })

        bleDevMgr.serialNumber.observe(viewLifecycleOwner, { sn ->
            if (sn.isNullOrEmpty()) {
                binding.kvSn.setTextValue(R.string.null_value)
            } else {
                // A non-empty serial number is shown unchanged.
                binding.kvSn.setTextValue(sn)
            }
        })

        //加载
        bleDevMgr.loadFirmwareAndSerialNumber()
    }
}
