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
import lib.linktop.carering.loge
import lib.linktop.carering.logi
import lib.linktop.carering.parseFromAdvertisementData
import lib.linktop.carering.spell
import lib.linktop.carering.toByteArrayString
import lib.linktop.carering.post
import lib.linktop.carering.postDelay
import lib.linktop.carering.removePostCallback
import lib.linktop.carering.api.BleDevice
import lib.linktop.carering.api.OnBleScanCallback
import lib.linktop.carering.ota.OtaTool
import java.util.UUID

class BleManager(val context: Context) {

    private val mTag = "BleManager"

    private val mBluetoothAdapter by lazy {
        val mBluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothManager.adapter
    }

    @SuppressLint("MissingPermission")
    private fun connectInterval(device: BluetoothDevice, callback: BluetoothGattCallback) {
        loge(mTag, "connect gatt to ${device.address}")
        val connectGatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        mGatt = connectGatt
    }

    private val scanResultMap = mutableMapOf<String, BleDevice>()
    private val mScanCallback: ScanCallback = object : ScanCallback() {
        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            val scanRecord = result.scanRecord ?: return
            val scanData = scanRecord.bytes
            val serviceUuids = parseFromAdvertisementData(scanData)
            for (serviceUuid in serviceUuids) {
                val address = result.device.address
                val isLinktopDevice = (serviceUuid == OtaTool.OTA_UUID_SERVICE) && (!scanResultMap.containsKey(address))
                if(isLinktopDevice){
                    val cur = BleDevice(
                        result.device,
                        scanData[15].spell(),
                        scanData[16].spell(),
                        result.rssi
                    )
                    scanResultMap.put(address, cur)
                    mOnBleScanCallback?.let {
                        post { it.onScanning(cur) }
                    }
                }
            }
        }
    }

    private var mOnBleScanCallback: OnBleScanCallback? = null
    private var mGatt: BluetoothGatt? = null

    fun getGattService(serviceUUID: UUID) = mGatt?.getService(serviceUUID)

    var isScanning = false

    fun isSupportBle(): Boolean {
        val applicationContext = context.applicationContext
        return applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    @SuppressLint("MissingPermission")
    fun cancelScan() {
        if (isScanning) {
            isScanning = false
            mBluetoothAdapter.bluetoothLeScanner.stopScan(mScanCallback)
            mOnBleScanCallback?.let {
                post { it.onScanFinished() }
            }
            mOnBleScanCallback = null
            removePostCallback(scanStopRunnable)
        }
        scanResultMap.clear()
    }

    fun connect(device: BluetoothDevice, gattCallback: BluetoothGattCallback) {
        val lastScanState = isScanning
        cancelScan()
        if(lastScanState){
            loge("JKL", "connect to ${device.address}, delay 200L")
            postDelay(Runnable {
                loge("JKL", "delay finish, connect to ${device.address}")
                connectInterval(device, gattCallback)
            }, 200L)
        }else {
            loge("JKL", "connect to ${device.address} right now.")
            connectInterval(device, gattCallback)
        }
    }

    @SuppressLint("MissingPermission")
    fun connect(address: String, gattCallback: BluetoothGattCallback): Boolean {
        val connectSuccess: Boolean
        val remoteDevice = mBluetoothAdapter.getRemoteDevice(address)
        loge("JKL", "connect to remoteDevice by address, ${remoteDevice.name}")
        if (remoteDevice.name.isNullOrEmpty()) {
            connectSuccess = false
            loge("JKL", "reject, because it cannot connect success.")
        } else {
            connectSuccess = true
            connect(remoteDevice, gattCallback)
        }
        return connectSuccess
    }

    @SuppressLint("MissingPermission")
    fun disconnect() {
        mGatt?.disconnect()
        mGatt = null
    }

    @SuppressLint("MissingPermission")
    fun read(tag: String, serviceUUID: UUID, characteristicUUID: UUID): Boolean {
        logi(
            mTag, "read() from $tag," +
                    "mGatt is null ? ${mGatt == null}, " +
                    "serviceUUID: $serviceUUID, " +
                    "characteristicUUID: $characteristicUUID"
        )

        var result = false
        val service = mGatt?.getService(serviceUUID)
        if (service != null) {
            val characteristic = service.getCharacteristic(characteristicUUID)
            if (characteristic != null) {
                val success = mGatt?.readCharacteristic(characteristic) // 请求读取数据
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
    fun notify(tag: String, serviceUUID: UUID, characteristicUUID: UUID, enable: Boolean): Boolean {
        val CCC_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb" // cccDescriptor  的UUID
        logi(mTag, "notify() from $tag," +
                "mGatt is null ? ${mGatt == null}, " +
                "serviceUUID: $serviceUUID, " +
                "characteristicUUID: $characteristicUUID, " +
                "enable: $enable")

        var result: Boolean
        var isSuccess = false
        val service = mGatt?.getService(serviceUUID)
        if (service != null) {
            val characteristic = service.getCharacteristic(characteristicUUID) ?: return false
            // 判断是否是CCCD
            var cccDescriptor: BluetoothGattDescriptor? = null
            for (descriptor in characteristic.descriptors) {
                val uuid = descriptor.uuid.toString()
                if (CCC_DESCRIPTOR_UUID.equals(uuid, ignoreCase = true)) {
                    cccDescriptor = descriptor
                    break
                }
            }
            logi(mTag, "notify() from $tag, cccDescriptor:$cccDescriptor")
            cccDescriptor ?: return false
            result = mGatt?.setCharacteristicNotification(characteristic, enable) ?: false

            if (result) {
                // 设置触发方法 这里使用Notification
                characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE

                cccDescriptor.value =
                    if (enable) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE

                // 提交到ble蓝牙设备
                isSuccess = mGatt?.writeDescriptor(cccDescriptor) ?: false
            }
        }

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
        logi(
            mTag, "write() from $tag," +
                    "mGatt is null ? ${mGatt == null}, " +
                    "serviceUUID: $serviceUUID, " +
                    "characteristicUUID: $characteristicUUID, data:${data.toByteArrayString()}"
        )

        var result = false
        val service = mGatt?.getService(serviceUUID)
        if (service != null) {
            val characteristic = service.getCharacteristic(characteristicUUID) ?: return false
            characteristic.value = data
            characteristic.writeType =
                if (withResponse) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            result = mGatt?.writeCharacteristic(characteristic) ?: false
        }

        return result
    }

    /**
     * write byteArray
     * default withResponse mode is false.
     */
    fun write(
        tag: String,
        serviceUUID: UUID,
        characteristicUUID: UUID,
        data: ByteArray
    ): Boolean {
        return write(tag, serviceUUID, characteristicUUID, false, data)
    }

    @SuppressLint("MissingPermission")
    fun write(
        tag: String,
        serviceUUID: UUID,
        characteristicUUID: UUID,
        value: Int,
        formatType: Int
    ): Boolean {
        logi(
            mTag, "write() from $tag," +
                    "mGatt is null ? ${mGatt == null}, " +
                    "serviceUUID: $serviceUUID, " +
                    "characteristicUUID: $characteristicUUID, value: $value, formatType: $formatType"
        )
        var result = false
        val service = mGatt?.getService(serviceUUID)
        if (service != null) {
            val characteristic = service.getCharacteristic(characteristicUUID) ?: return false
            characteristic.setValue(value, formatType, 0)
            result = mGatt?.writeCharacteristic(characteristic) ?: false
        }

        return result
    }

    @SuppressLint("MissingPermission")
    fun readGattCharacteristic(characteristic: BluetoothGattCharacteristic) : Boolean? = mGatt?.readCharacteristic(characteristic)

    @SuppressLint("MissingPermission")
    fun requestConnectionPriority(connectionPriority: Int) = mGatt?.requestConnectionPriority(connectionPriority)

    @SuppressLint("MissingPermission")
    fun requestMtu(mtuIndex: Int) = mGatt?.requestMtu(mtuIndex)

    @SuppressLint("MissingPermission")
    fun startScan(timeoutMillis: Long, callback: OnBleScanCallback) {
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
        postDelay(scanStopRunnable, timeoutMillis)
    }

    private val scanStopRunnable by lazy {
        Runnable {
            cancelScan()
        }
    }
}
