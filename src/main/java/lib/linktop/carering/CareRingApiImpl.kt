/*
 * Implements the ring's BLE manager API by driving one GATT connection through a fixed setup
 * chain. On connect it requests an MTU, and the MTU callback starts service discovery. Discovery
 * may repeat after a cache refresh. It then enables notifications on the write characteristic, and
 * the matching descriptor write starts the OEM certification check. After that a timestamp sync is
 * sent, and the device's response to it fires onBleReady. Incoming 20-byte frames are routed by
 * their second and third bytes to the device, health, settings and feature workers, while an
 * active OTA callback takes every GATT event first.
 */
package lib.linktop.carering

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile

import lib.linktop.carering.ProtocolKt.formatBytes
import lib.linktop.carering.ProtocolKt.isValidFrame
import lib.linktop.carering.ProtocolKt.logInfo
import lib.linktop.carering.ProtocolKt.logVerbose
import lib.linktop.carering.ProtocolKt.logWarn
import lib.linktop.carering.ProtocolKt.serviceUuid
import lib.linktop.carering.ProtocolKt.writeCharUuid

import lib.linktop.carering.api.CareRingManagerApi
import lib.linktop.carering.api.DeviceApi
import lib.linktop.carering.api.HealthApi
import lib.linktop.carering.api.OnBleConnectionListener
import lib.linktop.carering.api.OnBleScanCallback
import lib.linktop.carering.api.SettingsApi
import lib.linktop.carering.api.UpgradeApi
import lib.linktop.carering.ota.OtaUpgrader
import lib.linktop.carering.work.BleManager
import lib.linktop.carering.work.DeviceWork
import lib.linktop.carering.work.HealthWorker
import lib.linktop.carering.work.SecurityWorker
import lib.linktop.carering.work.SettingsWork

/**
 * CareRing BLE 核心实现。
 * [BluetoothGattCallback] 相关逻辑已包含在内。
 */
internal class CareRingApiImpl(
    val bleManager: BleManager
) : CareRingManagerApi {

    /**
     * Receives, on the main thread, the hex text of valid frames whose second byte is 0xAA (-86 as
     * a signed byte), which no other branch of onPacketReceived matches.
     */
    var hexDataCallback: ((String) -> Unit)? = null
    private var listener: OnBleConnectionListener? = null
    /**
     * 0 when disconnected, 1 while connecting and 2 once connected, as set in
     * onConnectionStateChange and exposed through getBleState.
     */
    private var bleState = 0
    /**
     * True only after enableNotify succeeded; it blocks a second registration and gates the
     * certification check in onDescriptorWrite.
     */
    private var healthRegistered = false
    /**
     * Armed by schedulePostConnect and consumed by the first routed response whose third byte is
     * 4, so onBleReady fires once per setup.
     */
    private var pendingReady = false
    /**
     * Set on each connect from the device name, for example "W_Ring" gives true, and reset to
     * false by disconnect.
     */
    var wireless = false
    private var gattRefreshed = false
    /**
     * Counts successful discovery callbacks since the last connect, to cap the
     * refresh-and-rediscover loop in onServicesDiscovered.
     */
    private var discoveryRetryCount = 0
    var rssiCallback: ((Int) -> Unit)? = null
    private val tag = "ICareRingManager"

    // ===== GATT Callback =====
    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            logVerbose(tag, "onConnectionStateChange->status:$status, newState:$newState")

            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    val devName = gatt.device.name
                    // A null name or one not starting with "w_", ignoring case, counts as not
                    // wireless.
                    val isRing = devName?.lowercase()?.startsWith("w_") == true
                    logWarn(tag, "device name:$devName, isRingWirelessType: $isRing")
                    wireless = isRing
                    bleState = 2
                    notifyBleState()
                    listener?.let { it->
                        MainThread.post { it.onBleConnectedDevice(gatt.device) }
                    }
                    // Reset here so every new connection gets a fresh refresh attempt and retry
                    // budget.
                    gattRefreshed = false
                    discoveryRetryCount = 0
                    // Service discovery is started from onMtuChanged whatever its status, so the
                    // connection flow continues only after this MTU request completes.
                    bleManager.requestMtu(43)
                }

                BluetoothProfile.STATE_CONNECTING -> {
                    bleState = 1
                    notifyBleState()
                }

                // Teardown order: a running upgrade first gets its GATT cache refreshed, then OTA
                // state and battery data are cleared, then disconnect() resets the flags and
                // notifications, and the GATT is closed before state 0 is reported.
                BluetoothProfile.STATE_DISCONNECTED -> {
                    if (upgradeController.isRunning) {
                        BleTools.refreshCache("onConnectionStateChange - STATE_DISCONNECTED", gatt)
                    }
                    upgradeController.release()
                    deviceController.setBatteryCallback(null)
                    deviceController.setBatteryInfo(null)
                    disconnect()
                    gatt.close()
                    bleState = 0
                    notifyBleState()
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            super.onServicesDiscovered(gatt, status)
            logVerbose(tag, "onServicesDiscovered(), status:$status")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Because of short-circuiting, the count only grows while no refresh has
                // succeeded; a refresh that keeps returning false still allows at most 10
                // rediscoveries, since the 11th callback makes the count 11 and falls through to
                // registration.
                if (!gattRefreshed && ++discoveryRetryCount <= 10) {
                    gattRefreshed = BleTools.refreshCache("onServicesDiscovered", gatt)
                    if (gattRefreshed) {
                        logInfo(tag, "restart discovery after refresh")
                    }
                    gatt.discoverServices()
                    return
                }
                logWarn(tag, "onServicesDiscovered(), registerHealthData")
                // Reached either on the first discovery after a successful refresh or once the
                // retry budget is spent.
                MainThread.postDelayedShort { registerHealthData2() }
            }
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            logWarn(
                tag,
                "onCharacteristicChanged - devMac:${gatt.device.address} uuid: ${characteristic.uuid}, value: ${formatBytes(characteristic.value)}"
            )

            // While an OTA callback is set, it consumes every notification and none reach the
            // packet parser.
            if (upgradeController.callback != null) {
                upgradeController.callback?.onCharacteristicChanged(gatt, characteristic)
                return
            }

            // Only notifications from the write characteristic carry protocol frames; those from
            // other characteristics are only logged.
            if (characteristic.uuid == writeCharUuid) {
                when (characteristic.value.size) {
                    20 -> {
                        onPacketReceived(characteristic.value)
                    }

                    40 -> {
                        // 两个 20 字节的数据包拼在一起
                        for (i in 0 until 2) {
                            // A 40-byte value is two frames: bytes 0 to 19 form the first packet
                            // and bytes 20 to 39 the second, each parsed in turn.
                            val packet = ByteArray(20)
                            System.arraycopy(
                                characteristic.value,
                                i * 20,
                                packet,
                                0,
                                20
                            )
                            onPacketReceived(packet)
                        }
                    }

                    else -> {
                        // Values of any other length are dropped after logging, because the parser
                        // expects exactly 20 bytes.
                        logVerbose(
                            tag,
                            "onCharacteristicChanged: unknown length value, ${characteristic.value.size}, ${formatBytes(characteristic.value)}"
                        )
                    }
                }
            }
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, status)

            characteristic?.let {
                logVerbose(
                    tag,
                    "onCharacteristicRead - uuid: ${it.uuid}, value: ${formatBytes(it.value)}"
                )
            }

            // Reads are only forwarded to the OTA flow; outside an upgrade they are logged and
            // ignored.
            if (upgradeController.callback != null) {
                upgradeController.callback?.onCharacteristicRead(gatt, characteristic, status)
            }

        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            logVerbose(
                tag,
                "onCharacteristicWrite - uuid: ${characteristic.uuid}, value: ${formatBytes(characteristic.value)}"
            )
            upgradeController.callback?.onCharacteristicWrite(gatt, characteristic, status)
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            logVerbose(
                tag,
                "onDescriptorWrite - uuid: ${descriptor.uuid}, characteristic.uuid:${descriptor.characteristic?.uuid}, status:$status value: ${formatBytes(descriptor.value)}"
            )

            // During an upgrade, descriptor writes belong to the OTA flow and the certification
            // check below is skipped.
            upgradeController.callback?.let {
                it.onDescriptorWrite(gatt, descriptor, status)
                return
            }

            if (descriptor.characteristic?.uuid == writeCharUuid) {
                // Matches the standard Client Characteristic Configuration descriptor, so success
                // here means the notify setup from registerHealthData2 reached the device.
                if (descriptor.uuid.toString().lowercase() == "00002902-0000-1000-8000-00805f9b34fb"
                    && status == BluetoothGatt.GATT_SUCCESS && healthRegistered
                ) {
                    checkOemCertification()
                }
            }
        }

        // Every status, failure included, moves on to service discovery, so a rejected MTU request
        // does not stall the connection.
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            when (status) {
                BluetoothGatt.GATT_FAILURE -> {
                    logVerbose(tag, "onMtuChanged failure.")
                    gatt.discoverServices()
                }

                BluetoothGatt.GATT_SUCCESS -> {
                    logVerbose(tag, "onMtuChanged success, mtu = $mtu")
                    gatt.discoverServices()
                }

                else -> {
                    gatt.discoverServices()
                }
            }
            upgradeController.callback?.let {
                it.onMtuChanged(gatt, mtu, status)
            }
        }

        override fun onReadRemoteRssi(
            gatt: BluetoothGatt,
            rssi: Int,
            status: Int
        ) {
            super.onReadRemoteRssi(gatt, rssi, status)
            val mac = bleManager.gatt?.device?.address
            // Ignores readings from a GATT other than the manager's current one, and failed reads.
            if (mac != gatt.device.address || status != BluetoothGatt.GATT_SUCCESS) {
                return
            }
            logWarn(tag, "onReadRemoteRssi-> ${gatt.device.address} => $rssi")
            rssiCallback?.let { callback ->
                MainThread.post { callback(rssi) }
            }
        }
    }

    // ===== Delegates =====
    val deviceController = DeviceWork(this)
    private val healthController = HealthWorker(this)
    private val settingsController = SettingsWork(this)
    private val featureController = SecurityWorker(this)
    /**
     * Unlike the other workers, which receive this object, it talks to the BLE manager directly
     * and feeds on the GATT events passed on by the callback above.
     */
    private val upgradeController = OtaUpgrader(bleManager)

    // ===== API Implementation =====
    override fun isSupportBLE(): Boolean = bleManager.hasBleFeature()
    override fun startScan(timeoutMillis: Long, callback: OnBleScanCallback) {
        bleManager.startScan2(timeoutMillis, callback)
    }

    override fun cancelScan() = bleManager.stopScan2()

    /**
     * Both connect overloads pass the shared callback, so all connection events go through the
     * setup chain in this class.
     */
    override fun connect(address: String): Boolean {
        return bleManager.connectByAddress(address, gattCallback)
    }

    override fun connect(dev: BluetoothDevice) {
        bleManager.connect(dev, gattCallback)
    }

    /**
     * Called by the app and also from the disconnected callback, so it only resets state and must
     * tolerate running after the link is already down.
     */
    override fun disconnect() {
        wireless = false
        healthController.cancelTimeout()
        pendingReady = false
        unregisterHealth2()
        bleManager.disconnectGatt()
    }

    override fun isScanning(): Boolean = bleManager.isScanning

    override fun upgradeApi(): UpgradeApi = upgradeController

    override fun settingsApi(): SettingsApi = settingsController

    override fun getBleState(): Int = bleState

    override fun healthApi(): HealthApi = healthController

    override fun deviceApi(): DeviceApi = deviceController

    override fun setOnBleConnectionListener(listener: OnBleConnectionListener?) {
        this.listener = listener
    }

    // ===== BLE Services =====
    private fun schedulePostConnect() {
        // The flag is set before the sync is sent, so the settings response that comes back can
        // trigger onBleReady.
        pendingReady = true
        // Waits 250 ms after certification or its skip before sending the timestamp sync.
        MainThread.postDelayed({ syncTimestamp(this) }, 250)
    }

    /**
     * Posts to the main thread so listeners never run on the Bluetooth callback thread.
     */
    fun notifyBleState() {
        listener?.let { l ->
            MainThread.post { l.onBleState(bleState) }
        }
    }

    private fun notifyBleReady(l: OnBleConnectionListener) {
        l.onBleReady()
    }

    private fun syncTimestamp(receiver: CareRingApiImpl) {
        // Sends the phone's current epoch milliseconds with no completion callback; the reply is
        // handled only through routeCommand.
        receiver.settingsController.timestampSync(System.currentTimeMillis(), null)
    }

    private fun requestOemCertification(receiver: CareRingApiImpl) {
        // Status 1 is only logged and 2 continues setup. Codes -1 to -3 go to the listener
        // directly on the callback's thread, and any other status is ignored.
        receiver.featureController.resetOemCertification {
            when (it) {
                1 -> {
                    logWarn(receiver.tag, "OEM_CERTIFICATION_START")
                }

                2 -> {
                    logWarn(receiver.tag, "OEM_CERTIFICATION_SUCCESSFUL")
                    receiver.schedulePostConnect()
                }

                -3, -2, -1 -> {
                    receiver.listener?.onOEMCertificationError(it, null)
                }
            }
        }
    }

    private fun registerHealthData2() {
        // Repeated discovery callbacks after the first registration are rejected, so notifications
        // are enabled once per connection.
        if (healthRegistered) {
            logWarn(tag, "registerHealthData() has been done reject")
            return
        }
        val ok = bleManager.enableNotify(
            "registerHealthData()",
            serviceUuid,
            writeCharUuid,
            true
        )
        // On failure the flag stays false, so the descriptor callback will not start
        // certification.
        if (ok) {
            healthRegistered = true
            logVerbose(tag, "registerHealthData - onNotifySuccess")
        } else {
            logVerbose(tag, "registerHealthData - onNotifyFailure")
        }
    }

    private fun unregisterHealth2() {
        if (healthRegistered) {
            logWarn(tag, "unregisterHealth()")
            bleManager.enableNotify(
                "unregisterHealth()",
                serviceUuid,
                writeCharUuid,
                false
            )
            // Cleared even if disabling fails, so the next connection registers again.
            healthRegistered = false
        }
    }

    fun writeData(data: ByteArray) {
        bleManager.writeBytes("writeData", serviceUuid, writeCharUuid, data)
    }

    fun onPacketReceived(value: ByteArray) {
        // Frames that fail isValidFrame are dropped before any byte is used to route them.
        if (!isValidFrame(value)) {
            logVerbose(tag, "crc check fail: ${formatBytes(value)}")
            return
        }

        // The byte is signed, so 0x80 arrives as -128. Some types go to more than one worker, each
        // of which decides whether the frame concerns it.
        when (value[1].toInt()) {
            -128 -> {
                // 请求响应类数据: 根据主ID精确路由到对应Controller
                routeCommand(value)
            }

            -124, -123, -125, -127, -126, -111, -110, -69, -68, -66 -> {
                // 健康数据上报: 路由到 HealthWorker
                healthController.parseData2(value)
            }

            -15, -122, -65 -> {
                deviceController.handleEvent(value)
            }

            -120 -> {
                deviceController.handleEvent(value)
                settingsController.handleEvent(value)
            }

            -121 -> {
                deviceController.handleEvent(value)
                settingsController.handleEvent(value)
                featureController.handleResponse(value)
            }

            -115, -114 -> {
                featureController.handleResponse(value)
            }

            -119, -118 -> {
                // 忽略
            }

            -113 -> {
                settingsController.handleEvent(value)
            }

            else -> {
                if (value[1] == 0xAA.toByte()) {
                    hexDataCallback?.let { callback ->
                        MainThread.post { callback(formatBytes(value)) }
                    }
                }
            }
        }
    }

    private fun routeCommand(value: ByteArray) {
        // The third byte selects the worker for a response frame; unlisted IDs are dropped without
        // logging.
        when (value[2].toInt()) {
            // ID 15 is given to both the device and feature workers.
            15 -> {
                deviceController.dispatchResult(value)
                featureController.dispatchResult(value)
            }

            // ==== Device ====
            8, 9, 10, 16, 17, 20, 21, 30, -16 -> {
                deviceController.dispatchResult(value)
            }

            // ==== Health ====
            5, 14, 12, 13 -> {
                healthController.dispatchResult(value)
            }

            // ==== Settings ====
            32, 2, 3, 22, 26, 29, 60, 61, 57 -> {
                settingsController.dispatchResult(value)
            }

            4 -> {
                settingsController.dispatchResult(value)

                // Only the first ID-4 response after schedulePostConnect completes setup; later
                // ones are only dispatched to settings.
                if (pendingReady) {
                    pendingReady = false
                    val l = listener
                    l?.let {
                        MainThread.postDelayedShort { notifyBleReady(it) }
                    }
                }
            }

            // ==== Feature ====
            25, 52, 53 -> {
                featureController.dispatchResult(value)
            }

        }
    }

    private fun checkOemCertification() {
        // The callback's first value picks the path: true runs certification after 250 ms, false
        // skips straight to the timestamp sync, and any other value reports error -4 with the
        // second value.
        featureController.getOemCertificationEnabled {
            val ret = it.first
            when (ret) {
                true -> MainThread.postDelayed({ requestOemCertification(this) }, 250)

                false -> schedulePostConnect()
                else -> listener?.onOEMCertificationError(-4, it.second)
            }
        }
    }

}
