/*
 * Wraps one Android Bluetooth LE adapter and at most one GATT connection for ring devices: it
 * scans, connects, and issues read, notify and write requests. A scan runs from startScan2 until
 * its timeout or an explicit stopScan2. Each new device address whose advertised service UUIDs
 * include OtaTool.OTA_UUID_SERVICE is reported once to the stored OnBleScanCallback. connect stops
 * any running scan first and stores the resulting BluetoothGatt in gatt, which every read and
 * write method then uses. Each request returns false, or null, when gatt, the service or the
 * characteristic is missing, so callers must connect before any other request.
 */
package lib.linktop.carering.work

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.pm.PackageManager
import android.os.ParcelUuid
import lib.linktop.carering.ProtocolKt.bytesToInt
import lib.linktop.carering.ProtocolKt.formatBytes
import lib.linktop.carering.ProtocolKt.logVerbose
import lib.linktop.carering.ProtocolKt.logWarn
import lib.linktop.carering.ProtocolKt.parseFromAdvertisementData
import lib.linktop.carering.HandlerToolsKt.post
import lib.linktop.carering.HandlerToolsKt.postDelay
import lib.linktop.carering.HandlerToolsKt.removePostCallback
import lib.linktop.carering.api.BleDevice
import lib.linktop.carering.api.OnBleScanCallback
import lib.linktop.carering.ota.OtaTool
import java.util.UUID

/**
 * Keeps scan state (isScanning, scanResultMap, mOnBleScanCallback) and connection state (gatt) in
 * mutable fields, with no locking.
 */
class BleManager(val context: Context) {

    private val mTag = "BleManager"

    /**
     * Looked up on first use, so creating a BleManager does not touch the Bluetooth service.
     */
    private val mBluetoothAdapter by lazy {
        val mBluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothManager.adapter
    }

    /**
     * Opens the connection with autoConnect set to false and LE transport, and replaces gatt with
     * the new handle before any callback fires. An earlier handle is not disconnected here.
     */
    @SuppressLint("MissingPermission")
    private fun connectInterval(device: BluetoothDevice, callback: BluetoothGattCallback) {
        logVerbose(mTag, "connect gatt to ${device.address}")
        val connectGatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        gatt = connectGatt
    }

    /**
     * Addresses already reported during the current scan, so each device reaches onScanning at
     * most once per scan; stopScan2 clears it.
     */
    private val scanResultMap = mutableMapOf<String, BleDevice>()
    /**
     * Runs for every advertisement the scanner delivers and decodes the raw scan record bytes
     * itself.
     */
    private val mScanCallback: ScanCallback = object : ScanCallback() {
        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            // Results without a scan record are ignored.
            val scanRecord = result.scanRecord ?: return
            val scanData = scanRecord.bytes
            // The service UUID list comes from the raw advertisement bytes, not from the
            // platform's parsed record.
            val serviceUuids = parseFromAdvertisementData(scanData)
            for (serviceUuid in serviceUuids) {
                val address = result.device.address
                // Matches only the OTA service UUID, and only if the address is not yet in
                // scanResultMap. A device that advertises that UUID twice still passes only the
                // first time, because the map is filled below.
                val isLinktopDevice = (serviceUuid == OtaTool.OTA_UUID_SERVICE) && (!scanResultMap.containsKey(address))
                if(isLinktopDevice){
                    // The second and third arguments come from the raw record bytes at offsets 15
                    // and 16.
                    val cur = BleDevice(
                        result.device,
                        bytesToInt(scanData[15]),
                        bytesToInt(scanData[16]),
                        rssi = result.rssi
                    )
                    // Recorded before the callback is posted, so later advertisements from the
                    // same address are skipped.
                    scanResultMap.put(address, cur)
                    // Delivery goes through post, not inline on the scanner's callback thread.
                    mOnBleScanCallback?.let {
                        post { it.onScanning(cur) }
                    }
                }
            }
        }
    }

    /**
     * Set by startScan2 and cleared by stopScan2 after onScanFinished has been posted.
     */
    private var mOnBleScanCallback: OnBleScanCallback? = null
    /**
     * Only connectInterval and disconnectGatt change this, so callers can read but not replace the
     * connection.
     */
    var gatt: BluetoothGatt? = null
        private set

    fun getGattService(serviceUUID: UUID) = gatt?.getService(serviceUUID)

    /**
     * Public and writable; stopScan2 acts only when it is true, so setting it to false from
     * outside leaves the scanner running.
     */
    var isScanning = false

    fun hasBleFeature(): Boolean {
        val applicationContext = context.applicationContext
        return applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    /**
     * Safe to call repeatedly. The scanner stop, onScanFinished and timeout cancel happen only
     * while a scan is active.
     */
    @SuppressLint("MissingPermission")
    fun stopScan2() {
        // The flag is cleared first, so the timeout runnable or a second call does nothing more.
        if (isScanning) {
            isScanning = false
            mBluetoothAdapter.bluetoothLeScanner.stopScan(mScanCallback)
            mOnBleScanCallback?.let {
                post { it.onScanFinished() }
            }
            mOnBleScanCallback = null
            removePostCallback(scanStopRunnable)
        }
        // Runs even when no scan was active, so the next scan reports every device again.
        scanResultMap.clear()
    }

    /**
     * Stopping the scan and waiting 200 ms before connectGatt happens only if a scan was actually
     * running; otherwise the connection starts at once.
     */
    fun connect(device: BluetoothDevice, gattCallback: BluetoothGattCallback) {
        val lastScanState = isScanning
        stopScan2()
        if(lastScanState){
            logVerbose("JKL", "connect to ${device.address}, delay 200L")
            postDelay(Runnable {
                logVerbose("JKL", "delay finish, connect to ${device.address}")
                connectInterval(device, gattCallback)
            }, 200L)
        }else {
            logVerbose("JKL", "connect to ${device.address} right now.")
            connectInterval(device, gattCallback)
        }
    }

    /**
     * Returns true when a connection was requested, not when it succeeded; the outcome arrives
     * through gattCallback.
     */
    @SuppressLint("MissingPermission")
    fun connectByAddress(address: String, gattCallback: BluetoothGattCallback): Boolean {
        val connectSuccess: Boolean
        val remoteDevice = mBluetoothAdapter.getRemoteDevice(address)
        logVerbose("JKL", "connect to remoteDevice by address, ${remoteDevice.name}")
        // A device with no known name is refused and false is returned, without connecting.
        if (remoteDevice.name.isNullOrEmpty()) {
            connectSuccess = false
            logVerbose("JKL", "reject, because it cannot connect success.")
        } else {
            connectSuccess = true
            connect(remoteDevice, gattCallback)
        }
        return connectSuccess
    }

    /**
     * Drops the reference right after requesting disconnect, so later requests return false even
     * before the disconnect callback arrives.
     */
    @SuppressLint("MissingPermission")
    fun disconnectGatt() {
        gatt?.disconnect()
        gatt = null
    }

    /**
     * Returns false if gatt, the service or the characteristic is missing, or if the stack refuses
     * the read. The value itself arrives later in the GATT callback.
     */
    @SuppressLint("MissingPermission")
    fun read(tag: String, serviceUUID: UUID, characteristicUUID: UUID): Boolean {
        logWarn(
            mTag, "read() from $tag," +
                    "gatt is null ? ${gatt == null}, " +
                    "serviceUUID: $serviceUUID, " +
                    "characteristicUUID: $characteristicUUID"
        )

        var result = false
        val service = gatt?.getService(serviceUUID)
        if (service != null) {
            val characteristic = service.getCharacteristic(characteristicUUID)
            if (characteristic != null) {
                val success = gatt?.readCharacteristic(characteristic) // 请求读取数据
                result = success ?: false
            }
        }

        return result
    }

    /**
     * notify
     * @param enable 开启或关闭
     */
    @SuppressLint("MissingPermission")
    fun enableNotify(tag: String, serviceUUID: UUID, characteristicUUID: UUID, enable: Boolean): Boolean {
        // The standard Client Characteristic Configuration descriptor UUID, compared as text
        // without regard to case.
        val CCC_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb" // cccDescriptor  的UUID
        logWarn(mTag, "notify() from $tag," +
                "gatt is null ? ${gatt == null}, " +
                "serviceUUID: $serviceUUID, " +
                "characteristicUUID: $characteristicUUID, " +
                "enable: $enable")

        var result: Boolean
        var isSuccess = false
        val service = gatt?.getService(serviceUUID)
        if (service != null) {
            val characteristic = service.getCharacteristic(characteristicUUID) ?: return false
            // 判断是否是CCCD
            var cccDescriptor: BluetoothGattDescriptor? = null
            // Uses the first descriptor whose UUID matches. A characteristic without it returns
            // false before local notification is changed.
            for (descriptor in characteristic.descriptors) {
                val uuid = descriptor.uuid.toString()
                if (CCC_DESCRIPTOR_UUID.equals(uuid, ignoreCase = true)) {
                    cccDescriptor = descriptor
                    break
                }
            }
            logWarn(mTag, "notify() from $tag, cccDescriptor:$cccDescriptor")
            cccDescriptor ?: return false
            // Changes local notification routing only; the remote side learns of it through the
            // descriptor write below.
            result = gatt?.setCharacteristicNotification(characteristic, enable) ?: false

            if (result) {
                // 设置触发方法 这里使用Notification
                characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE

                // The same descriptor write both turns notifications on and turns them off,
                // depending on enable.
                cccDescriptor.value =
                    if (enable) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE

                // 提交到ble蓝牙设备
                isSuccess = gatt?.writeDescriptor(cccDescriptor) ?: false
            }
        }

        // True only when the descriptor write was queued; confirmation comes through the GATT
        // callback.
        return isSuccess
    }

    /**
     * write byteArray
     * @param withResponse true使用Confirm模式(write),false使用Without response模式(write_no_response)
     */
    @SuppressLint("MissingPermission")
    fun write(
        tag: String,
        serviceUUID: UUID,
        characteristicUUID: UUID,
        withResponse: Boolean,
        data: ByteArray
    ): Boolean {
        logWarn(
            mTag, "write() from $tag," +
                    "gatt is null ? ${gatt == null}, " +
                    "serviceUUID: $serviceUUID, " +
                    "characteristicUUID: $characteristicUUID, data:${formatBytes(data)}"
        )

        var result = false
        val service = gatt?.getService(serviceUUID)
        if (service != null) {
            // The value and write type are stored on the shared characteristic object, so they
            // carry over to later writes through it.
            val characteristic = service.getCharacteristic(characteristicUUID) ?: return false
            characteristic.value = data
            characteristic.writeType =
                if (withResponse) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            result = gatt?.writeCharacteristic(characteristic) ?: false
        }

        return result
    }

    /**
     * write byteArray
     * default withResponse mode is false.
     */
    fun writeBytes(
        tag: String,
        serviceUUID: UUID,
        characteristicUUID: UUID,
        data: ByteArray
    ): Boolean {
        // Always uses write without response.
        return write(tag, serviceUUID, characteristicUUID, false, data)
    }

    /**
     * Writes an integer encoded by formatType at offset 0. The write type is left as it is, so the
     * last type set on this characteristic object applies.
     */
    @SuppressLint("MissingPermission")
    fun write(
        tag: String,
        serviceUUID: UUID,
        characteristicUUID: UUID,
        value: Int,
        formatType: Int
    ): Boolean {
        logWarn(
            mTag, "write() from $tag," +
                    "gatt is null ? ${gatt == null}, " +
                    "serviceUUID: $serviceUUID, " +
                    "characteristicUUID: $characteristicUUID, value: $value, formatType: $formatType"
        )
        var result = false
        val service = gatt?.getService(serviceUUID)
        if (service != null) {
            val characteristic = service.getCharacteristic(characteristicUUID) ?: return false
            characteristic.setValue(value, formatType, 0)
            result = gatt?.writeCharacteristic(characteristic) ?: false
        }

        return result
    }

    /**
     * Returns null instead of false when there is no connection.
     */
    @SuppressLint("MissingPermission")
    fun readGattCharacteristic(characteristic: BluetoothGattCharacteristic) : Boolean? = gatt?.readCharacteristic(characteristic)

    @SuppressLint("MissingPermission")
    fun requestConnectionPriority(connectionPriority: Int) = gatt?.requestConnectionPriority(connectionPriority)

    /**
     * Returns null without a connection; the granted MTU arrives through the GATT callback.
     */
    @SuppressLint("MissingPermission")
    fun requestMtu(mtuIndex: Int) = gatt?.requestMtu(mtuIndex)

    /**
     * Replaces any stored callback without stopping an earlier scan, so call stopScan2 first when
     * a scan may still be running.
     */
    @SuppressLint("MissingPermission")
    fun startScan2(timeoutMillis: Long, callback: OnBleScanCallback) {
        isScanning = true
        mOnBleScanCallback = callback

        val filterList = mutableListOf<ScanFilter>()
        // Add the OTA UUID_SERVICE as a filter
        val scanFilter =
            ScanFilter.Builder().setServiceUuid(ParcelUuid(OtaTool.OTA_UUID_SERVICE)).build()
        filterList += scanFilter
        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()

        mBluetoothAdapter.bluetoothLeScanner.startScan(null, scanSettings, mScanCallback)
        // After timeoutMillis, scanStopRunnable calls stopScan2, which also posts onScanFinished.
        postDelay(scanStopRunnable, timeoutMillis)
    }

    /**
     * Created once, so the same instance is posted here and removed in stopScan2; a new Runnable
     * each time would not match the pending one.
     */
    private val scanStopRunnable by lazy {
        Runnable {
            stopScan2()
        }
    }
}
