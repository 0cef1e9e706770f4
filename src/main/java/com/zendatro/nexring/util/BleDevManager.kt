/*
 * Keeps one app-wide view of the ring's Bluetooth link and publishes it to the UI through
 * LiveData: adapter, location and permission status, connection and bind state, battery, firmware
 * and serial number, history-sync progress and firmware upgrades. init must run before singleton
 * is read. The constructor loads the stored bonded ring, checks the system state and installs
 * itself as the SDK's connection and history listener. Once connected, getData first reads the
 * battery. That reply starts the history download, and the end of the download triggers a firmware
 * check. Background threads turn the SDK's callback calls into blocking steps with wait/notify on
 * the shared locked monitor.
 */
package com.zendatro.nexring.util

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.location.LocationManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import com.zendatro.nexring.App
import com.zendatro.nexring.R
import com.zendatro.nexring.db.AppDatabase
import com.zendatro.nexring.db.WorkoutData
import com.zendatro.nexring.ui.MainViewModel
import com.zendatro.nexring.ui.ota.UpgradeParam
import com.zendatro.nexring.ui.workout.WorkoutDetailViewModel
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import kotlin.math.max
import lib.linktop.carering.api.BleDevice
import lib.linktop.carering.api.CareRingManager
import lib.linktop.carering.api.HistoricalData
import lib.linktop.carering.api.OnBleConnectionListener
import lib.linktop.carering.api.OnBleScanCallback
import lib.linktop.carering.api.OnHistoricalDataListener
import lib.linktop.carering.api.UpgradeResult

class BleDevManager private constructor(val app: App) : OnBleConnectionListener {
    companion object {
        /**
         * Values published through bindState; bind() treats any SDK code at or below
         * BIND_STATE_TIMEOUT as a timeout.
         */
        const val BIND_STATE_TIMEOUT = -1
        const val BIND_STATE_UNBIND = 0
        const val BIND_STATE_BOUND_BY_OTHERS = 1
        const val BIND_STATE_BINDING = 2
        const val BIND_STATE_BOUND_BY_MYSELF = 3

        private var bleDevManager: BleDevManager? = null

        /**
         * Throws NullPointerException until init has stored an instance.
         */
        val singleton: BleDevManager
            get() = bleDevManager!!

        fun init(app: App) {
            bleDevManager = BleDevManager(app)
        }
    }

    private val tag = "BleDevManager"

    val bluetoothEnabled = MutableLiveData<Boolean>()
    val locationEnabled = MutableLiveData<Boolean>()
    val permissionsGranted = MutableLiveData<Boolean>()
    val bindState = MutableLiveData(BIND_STATE_UNBIND)
    /**
     * First is a status and second the level: -3 after a disconnect, -2 while refresh connects, -1
     * when connected with no reading yet, then 0 (not charging) or 1 (charging) from
     * registerBattery.
     */
    val batteryInfo = MutableLiveData(Pair(-3, 0))
    /**
     * 0 means disconnected, 1 connecting and 2 connected, as the refresh logging labels them.
     */
    val bleState = MutableLiveData(0)
    val bondBleDevice = MutableLiveData<BleDevice?>(null)
    val firmwareVer = MutableLiveData<String?>(null)
    val serialNumber = MutableLiveData<String?>(null)
    val newFirmwareInfo = MutableLiveData<UpgradeParam?>(null)
    val supportWorkoutModeLd = MutableLiveData<Boolean?>()

    var workoutDetailViewModel: WorkoutDetailViewModel? = null
    var mainViewModel: MainViewModel? = null
    var isSynchronizingHistoricalData = false
    var isRingCharging = false
    private var upgradeThread: Thread? = null

    var isUpgrading = false
    var isRegisterBatteryCb = false

    /**
     * Set when an automatic upgrade check finds no stored firmware version and no connection, so
     * checkFirmwareUpgrade retries it after the next history sync.
     */
    private var needCheckUpgradeAgain = false
    /**
     * Stays true from the start of an attempt until onBleState reports 0 or 2, so connectByAddress
     * ignores calls in between and a drop in that window counts as a failed connect.
     */
    private var isConnecting = false
    private var cbFactoryReset: ((Int) -> Unit)? = null
    var prepareBleDevice: BleDevice? = null
    /**
     * Filled by register; ArrayList allows the same listener to be added twice.
     */
    private val callbacks = ArrayList<OnBleConnectCb>()
    /**
     * Null means every permission checked is granted; otherwise it holds the denied ones.
     */
    var dinedPermissions: Array<String>? = null
    var upgradeResultCb: ((UpgradeResult) -> Unit)? = null

    private val mBluetoothEnabledStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                BluetoothAdapter.STATE_OFF -> {
                    // Callbacks hear about the first switch-off only, and a null value counts as
                    // previously on. The teardown below runs on every STATE_OFF broadcast.
                    if (bluetoothEnabled.value == null || bluetoothEnabled.value == true) {
                        bluetoothEnabled.value = false
                        for (cb in callbacks) {
                            cb.onBluetoothOrLocationDisabled(true)
                        }

                        loge("STATE_OFF")
                    }
                    CareRingManager.get().disconnect()
                    onBleState(0)
                    onBleConnectedDevice(null)
                    isConnecting = false
                    // Clearing this makes the next getData read the battery again before loading
                    // history.
                    isRegisterBatteryCb = false
                }
                BluetoothAdapter.STATE_ON -> {
                    if (bluetoothEnabled.value == null || bluetoothEnabled.value == false) {
                        bluetoothEnabled.value = true
                        loge("STATE_ON")
                    }
                }
            }
        }
    }

    @Suppress("KotlinConstantConditions")
    @SuppressLint("InlinedApi")
    fun checkPermissionGranted() {
        // Android 12 and later need the connect and scan permissions; older releases need fine
        // location for BLE scanning.
        dinedPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            checkDeniedPermissions(
                app,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            )
        } else {
            checkDeniedPermissions(
                app,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }

        val granted = dinedPermissions == null
        // LiveData notifies observers on every assignment, so only a real change is written.
        if (this.permissionsGranted.value != granted) {
            this.permissionsGranted.value = granted
        }
    }

    private fun checkBluetoothEnabled() {
        val bluetoothManager = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val enabled = bluetoothManager.adapter.isEnabled
        if (bluetoothEnabled.value != enabled) {
            this.bluetoothEnabled.value = enabled
        }
    }

    @Suppress("KotlinConstantConditions")
    @SuppressLint("NewApi")
    private fun checkLocationServiceEnabled() {
        var enabled = true
        // From Android 12 location services aren't needed for BLE, so enabled stays true. Android
        // 9 to 11 ask LocationManager directly, and older releases look only at the GPS provider.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            enabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val isLocationEnabled = lm.isLocationEnabled
                isLocationEnabled
            } else {
                lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
            }
        }

        if (this.locationEnabled.value != enabled) {
            this.locationEnabled.value = enabled
            // Only a change to disabled is reported, with false meaning location (the Bluetooth
            // receiver passes true).
            if (!enabled) {
                for (cb in callbacks) {
                    cb.onBluetoothOrLocationDisabled(false)
                }
            }
        }
    }

    @Suppress("KotlinConstantConditions")
    fun canScanAndConnectBleDevice(): Boolean {
        // Below Android 12 the location flag must also be true; a null LiveData value counts as
        // not ready.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothEnabled.value == true && permissionsGranted.value == true
        } else {
            bluetoothEnabled.value == true &&
                    locationEnabled.value == true &&
                    permissionsGranted.value == true
        }
    }

    /**
     * Download percentage from 0 to 100; it returns to 0 after each sync ends.
     */
    val progress = MutableLiveData(0)
    var mTotalNumber = 0
    private val onHistoricalDataListener = object : OnHistoricalDataListener {
        // Collects records across onHistoricalData calls until completion or timeout hands them to
        // DealHistoricalDataThread, which clears them.
        val list = ArrayList<HistoricalData>()
        override fun onHistoricalData(index: Int, historicalData: HistoricalData, data: ByteArray) {
            logi(tag, "onHistoricalData index $index, HistoricalData $historicalData")

            // For example, index 10 of mTotalNumber 40 gives 25. The value is posted only when it
            // goes up, so progress never moves backwards during a download.
            val curPr = (index * 100f / mTotalNumber).toInt()
            val lastPr = progress.value!!
            if (curPr > lastPr) {
                progress.postValue(curPr)
            }

            list.add(historicalData)
        }

        override fun onHistoricalDataCompleted() {
            loge(tag, "onHistoricalDataCompleted")

            // The lambda gets the newest timestamp that was processed. With a workout detail
            // screen open, the ring's history is cleared and that screen reloads. Otherwise newer
            // data is loaded into the main screen before clearing. If there were records but no
            // new timestamp, the ring is still cleared. If there was nothing, only the step count
            // and upgrade check run.
            DealHistoricalDataThread(list, false) { newestTs ->
                list.clear()
                progress.postValue(0)
                val detailViewModel = workoutDetailViewModel
                if (detailViewModel != null) {
                    // Saving the timestamp before clearHistoricalData keeps the stored sync point
                    // consistent with what was removed from the ring.
                    AccountSp.singleton.lastLoadHistoricalDataTs = newestTs
                    CareRingManager.get().healthApi().clearHistoricalData {
                        isSynchronizingHistoricalData = false
                        detailViewModel.updateWorkoutData()
                    }
                } else if (newestTs > 0) {
                    mainViewModel?.loadHistorical(newestTs, false)
                    AccountSp.singleton.lastLoadHistoricalDataTs = newestTs
                    CareRingManager.get().healthApi().clearHistoricalData {
                        isSynchronizingHistoricalData = false
                        mainViewModel?.getCurrStepCount("onHistoricalDataCompleted newestTs > 0L")
                        checkFirmwareUpgrade()
                    }
                } else if (mTotalNumber > 0) {
                    CareRingManager.get().healthApi().clearHistoricalData {
                        isSynchronizingHistoricalData = false
                        mainViewModel?.getCurrStepCount("onHistoricalDataCompleted mTotalNumber > 0")
                        checkFirmwareUpgrade()
                    }
                } else {
                    isSynchronizingHistoricalData = false
                    mainViewModel?.getCurrStepCount("onHistoricalDataCompleted")
                    checkFirmwareUpgrade()
                }
            }.start()
        }

        override fun onHistoricalDataTimeout() {
            loge(tag, "onHistoricalDataTimeout")

            // On timeout the ring is not cleared and lastLoadHistoricalDataTs is left alone, so
            // the same records can be fetched again; the sync flag is still reset.
            DealHistoricalDataThread(list, true) { newestTs ->
                list.clear()
                progress.postValue(0)
                val detailViewModel = workoutDetailViewModel
                if (detailViewModel != null) {
                    detailViewModel.updateWorkoutData()
                } else if (newestTs > 0) {
                    mainViewModel?.loadHistorical(newestTs)
                } else {
                    mainViewModel?.getCurrStepCount("onHistoricalDataTimeout")
                }
                isSynchronizingHistoricalData = false
            }.start()
        }

        // Only p0, the record count, is used; it is the divisor for progress in onHistoricalData.
        override fun onNumberOfHistoricalData(p0: Int, p1: Int, p2: Int) {
            mTotalNumber = p0
            try {
                // Storage failures are ignored so the count is still handled.
                AccountSp.singleton.lastConnectedTs = System.currentTimeMillis()
            } catch (e: Exception) {
            }
            // With no records no onHistoricalData calls follow, so the screens are refreshed here
            // and the sync flag is not set.
            if (mTotalNumber <= 0) {
                // current no data
                val detailViewModel = workoutDetailViewModel
                if (detailViewModel != null) {
                    progress.postValue(0)
                    detailViewModel.updateWorkoutData()
                } else {
                    mainViewModel?.getCurrStepCount("onNumberOfHistoricalData")
                }
            } else {
                // has data -> onHistoricalData()
                isSynchronizingHistoricalData = true
            }
        }

        override fun onSyncHistoricalDataError(errorCode: Int) {
            // Error 3 retries every 3 s with no limit, adding 5 to the progress only while it is
            // under 50; from 0 it goes 5, 10 … 50 and then holds. Other codes end the sync, show
            // an error toast and continue with steps and the upgrade check.
            if (errorCode == 3) {
                // retry loading the historical data a little later
                val currProgress = progress.value ?: 0
                if (currProgress < 50) {
                    progress.postValue(currProgress + 5)
                }
                postDelay({
                    loadHistoricalData()
                }, 3000)
            } else {
                isSynchronizingHistoricalData = false
                progress.postValue(0)
                val act = app.mActivityLifecycleCb.currAct
                act?.showCmdErrorToast(errorCode)
                mainViewModel?.getCurrStepCount("onSyncHistoricalDataError $errorCode")
                checkFirmwareUpgrade()
            }
        }
    }

    /**
     * Keyed by the registering context's class name, so two live instances of one class share a
     * slot and the second observer replaces the first in the map.
     */
    private val mGpsMonitorMap = HashMap<String, ContentObserver>()

    /**
     * Runs once from init; a failing preference read leaves workout support unknown (null).
     */
    init {
        supportWorkoutModeLd.postValue(
            try {
                AccountSp.singleton.supportWorkoutMode
            } catch (e: Exception) {
                null
            }
        )
        refreshStorageBleDevice()
        checkBluetoothEnabled()
        checkLocationServiceEnabled()
        checkPermissionGranted()
        // From here on every SDK connection and history event is routed to this object.
        CareRingManager.get().setOnBleConnectionListener(this)
        CareRingManager.get().healthApi().setOnHistoricalDataListener(onHistoricalDataListener)
    }

    /**
     * Each call also registers the Bluetooth receiver and, below Android 12, a location-setting
     * observer; unregister must get the same context and listener.
     */
    fun register(context: Context, listener: OnBleConnectCb) {
        callbacks.add(listener)

        // Bluetooth
        context.registerReceiver(
            mBluetoothEnabledStateReceiver,
            IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED")
        )

        // Location Provider
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Watch the location providers setting
            val handler = Handler(Looper.getMainLooper())
            // Re-reads the location state whenever the secure location-providers setting changes,
            // on the main thread through the handler.
            val gpsMonitor: ContentObserver = object : ContentObserver(handler) {
                override fun onChange(selfChange: Boolean) {
                    super.onChange(selfChange)
                    checkLocationServiceEnabled()
                }
            }
            mGpsMonitorMap[context.javaClass.name] = gpsMonitor
            val resolver = context.contentResolver
            resolver.registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                false,
                gpsMonitor
            )
        }
    }

    /**
     * Removes one listener and undoes what register set up for this context.
     */
    fun unregister(context: Context, listener: OnBleConnectCb) {
        callbacks.remove(listener)

        // Bluetooth
        context.unregisterReceiver(mBluetoothEnabledStateReceiver)

        // Location Provider
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            val gpsMonitor = mGpsMonitorMap[context.javaClass.name]
            if (gpsMonitor != null) {
                context.contentResolver.unregisterContentObserver(gpsMonitor)
                mGpsMonitorMap.remove(context.javaClass.name)
            }
        }
    }

    /**
     * Connects to the ring picked during setup; it does nothing when prepareBleDevice is null. The
     * 20 s timeout starts before the connect request.
     */
    fun connect() {
        prepareBleDevice?.let { bleDevice ->
            isConnecting = true

            connectTimeout()
            CareRingManager.get().connect(bleDevice.device.address)
        }
    }

    /**
     * Reconnects to the bonded ring. If the SDK won't connect by address, a 20 s scan looks for
     * the same address and connects to the scanned device.
     */
    fun connectByAddress() {
        if (isConnecting) {
            return
        }

        logi(tag, "connectByAddress ${bondBleDevice.value}")

        bondBleDevice.value?.let { bleDevice ->
            isConnecting = true
            val connected = CareRingManager.get().connect(bleDevice.device.address)
            if (!connected) {
                loge(tag, "connectByAddress unavailable")
                CareRingManager.get().startScan(20000L, object : OnBleScanCallback {
                    override fun onScanning(result: BleDevice) {
                        if (result.device.address == bleDevice.device.address) {
                            CareRingManager.get().connect(result.device)

                            // Each matching scan result restarts the 20 s timeout.
                            connectTimeout()
                        }
                    }

                    override fun onScanFinished() {
                        loge(tag, "onScanFinished")
                        // Reports disconnected, which through onBleState signals onBleConnectFail
                        // to listeners if isConnecting is still set.
                        onBleState(0)
                    }
                })
            } else {
                loge(tag, "connectByAddress available")
                connectTimeout()
            }
        }
    }

    /**
     * bindState is set to UNBIND at once, without waiting for the SDK to report the link as
     * closed.
     */
    fun disconnect() {
        isRingCharging = false
        CareRingManager.get().disconnect()
        bindState.value = BIND_STATE_UNBIND
    }

    /**
     * The callback is kept until the next disconnect, when onBleState calls it with 1 and clears
     * it.
     */
    fun factoryReset(cbFactoryReset: ((Int) -> Unit)?) {
        this.cbFactoryReset = cbFactoryReset
        CareRingManager.get().deviceApi().reset(null)
    }

    fun reboot() {
        CareRingManager.get().deviceApi().reboot()
        // Makes the next disconnect schedule connectByAddress after 1 s, so the ring is picked up
        // again after its restart.
        isRebooting = true
    }

    private var isRebooting = false
    /**
     * Connects when disconnected, shows a pending battery while connecting and, when connected,
     * continues into getData.
     */
    fun refresh() {
        when (bleState.value) {
            0 -> {
                loge(tag, "refresh() connect to device address ${bondBleDevice.value}")
                batteryInfo.value = Pair(-2, 0)
                connectByAddress()
            }
            1 -> {
                loge(tag, "refresh() STATE_CONNECTING")

                batteryInfo.value = Pair(-2, 0)
            }
            2 -> {
                loge(tag, "refresh() STATE_CONNECTED")

                val battery = batteryInfo.value
                // Only placeholder values (-3, -2) drop to -1; a real battery reading already
                // shown is kept.
                if (battery == null || battery.first < -1) {
                    batteryInfo.value = Pair(-1, 0)
                }

                getData()
            }
        }
    }

    /**
     * Shared monitor for the blocking steps. The caller holds it while sending the SDK request and
     * then waits. The callback's own synchronized block can't run notify until wait has released
     * the monitor, so the signal can't arrive too early, provided the callback comes on another
     * thread.
     */
    val locked = Object()
    /**
     * Blocks twice, so it must run on a background thread, as loadFirmwareAndSerialNumber does. It
     * reads the device info and then the serial number, storing and posting each one.
     */
    private fun forwardLoadFirmwareAndSerialNumber(firmwareVersion: String?) {
        var needSyncDeviceProfile = false
        synchronized(locked) {
            CareRingManager.get().deviceApi().getDeviceInfo { deviceInfo ->
                needSyncDeviceProfile = deviceInfo.firmwareVersion != firmwareVersion
                firmwareVer.postValue(deviceInfo.firmwareVersion)

                AccountSp.singleton.putBondBleDeviceFirmwareVersion(deviceInfo.firmwareVersion)
                AccountSp.singleton.supportWorkoutMode = deviceInfo.supportWorkoutMode
                supportWorkoutModeLd.postValue(deviceInfo.supportWorkoutMode)

                post { refreshStorageBleDevice() }
                synchronized(locked) { locked.notify() }
            }
            locked.wait()
        }

        // Puts 80 ms between the device-info and serial-number requests.
        Thread.sleep(80)

        synchronized(locked) {
            CareRingManager.get().deviceApi().getSN { sn ->
                AccountSp.singleton.putSerialNumber(sn)
                serialNumber.postValue(sn)
                synchronized(locked) { locked.notify() }
            }
            locked.wait()
        }

        // The profile goes to the server only when the ring's firmware differs from the stored
        // version.
        if (needSyncDeviceProfile) {
            CssHttps.singleton.syncDeviceProfileToServer()
        }
    }

    /**
     * Shows the stored values at once, then refreshes them from the ring only when connected.
     */
    fun loadFirmwareAndSerialNumber() {
        val firmwareVersion = AccountSp.singleton.bondBleDeviceFirmwareVersion
        firmwareVer.value = firmwareVersion

        val sn = AccountSp.singleton.getSerialNumber()
        serialNumber.value = sn

        if (bleState.value == 2) {
            Thread { forwardLoadFirmwareAndSerialNumber(firmwareVersion) }.start()
        }
    }

    fun refreshStorageBleDevice() {
        bondBleDevice.value = try {
            AccountSp.singleton.bondBleDevice
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads the whole image into memory and checks its MD5 and length against otaParam. It then
     * starts the SDK upgrade and blocks until the first progress callback notifies. State -1 ends
     * the upgrade, and state 3 schedules a ring reboot 1 s later. The result callback is dropped
     * once isUpgrading is false.
     */
    private fun forwardUpgrade(otaParam: UpgradeParam) {
        val fileIn = FileInputStream(otaParam.path)
        val outputStream: ByteArrayOutputStream
        try {
            // The buffer starts at 8192 bytes or at the estimate from available(), whichever is
            // larger.
            outputStream = ByteArrayOutputStream(max(8192, fileIn.available()))
            val block = ByteArray(8192)
            var len = fileIn.read(block)
            while (len >= 0) {
                outputStream.write(block, 0, len)
                len = fileIn.read(block)
            }
        } finally {
            fileIn.close()
        }

        val fileData = outputStream.toByteArray()
        val fileSize = fileData.size
        val md5 = md5Checker(fileData, fileSize)

        if (md5 == otaParam.md5 && otaParam.size == fileSize) {
            synchronized(locked) {
                CareRingManager.get().upgradeApi().upgrade(otaParam.path, null) { result ->
                    when (result.state) {
                        -1 -> isUpgrading = false
                        3 -> {
                            postDelay({ CareRingManager.get().upgradeApi().reboot() }, 1000)
                        }
                    }
                    upgradeResultCb?.invoke(result)
                    if (!isUpgrading) {
                        upgradeResultCb = null
                    }
                    synchronized(locked) { locked.notify() }
                }
                locked.wait()
            }
        } else {
            // A failed check ends the upgrade and reports UpgradeResult(-1, 0) through post.
            loge("file check fail, need md5 = ${otaParam.md5}, " +
                "but = $md5, need file size = ${otaParam.size}, " +
                "but = $fileSize"
            )
            isUpgrading = false
            val cb = upgradeResultCb
            upgradeResultCb = null
            post { cb?.invoke(UpgradeResult(-1, 0)) }
        }
    }

    /**
     * isUpgrading is set before the worker starts so connection events seen during the upgrade
     * take the upgrade paths in onBleState and onBleReady.
     */
    fun upgrade(otaParam: UpgradeParam, upgradeResultCb: ((UpgradeResult) -> Unit)?) {
        isUpgrading = true
        this.upgradeResultCb = upgradeResultCb
        Thread { forwardUpgrade(otaParam) }.start()
    }

    /**
     * Runs again, 1.5 s later, only when an earlier automatic check was put off for lack of a
     * firmware version.
     */
    fun checkFirmwareUpgrade() {
        if (needCheckUpgradeAgain) {
            postDelay({ forwardCheckFirmwareUpgrade() }, 1500)
        }
    }

    private fun forwardCheckFirmwareUpgrade() {
        checkUpgrade(null)
    }

    fun checkUpgrade(cb: ((Pair<Int, UpgradeParam?>) -> Unit)?) {
        val pref = AccountSp.singleton
        // && binds tighter than ||: automatic checks (cb null) are skipped under
        // isDndAlertUpgrade, and any call is skipped while a check thread exists.
        if (cb == null && pref.isDndAlertUpgrade || upgradeThread != null) {
            return
        }

        upgradeThread = Thread { forwardCheckUpgrade(cb) }
        upgradeThread!!.start()
    }

    /**
     * Without a stored firmware version it needs a connection to ask the ring; otherwise it flags
     * a retry and exits. It then asks the server, saves any returned image and publishes the
     * result.
     */
    private fun forwardCheckUpgrade(cbCheckUpgrade: ((Pair<Int, UpgradeParam?>) -> Unit)?) {
        var firmwareVersion = AccountSp.singleton.bondBleDeviceFirmwareVersion ?: ""
        if (firmwareVersion.isEmpty()) {
            if (bleState.value != 2) {
                needCheckUpgradeAgain = true
                upgradeThread = null
                return
            }

            synchronized(locked) {
                CareRingManager.get().deviceApi().getDeviceInfo { deviceInfo ->
                    firmwareVersion = deviceInfo.firmwareVersion
                    AccountSp.singleton.putBondBleDeviceFirmwareVersion(firmwareVersion)
                    AccountSp.singleton.supportWorkoutMode = deviceInfo.supportWorkoutMode
                    supportWorkoutModeLd.postValue(deviceInfo.supportWorkoutMode)
                    synchronized(locked) { locked.notify() }
                }
                locked.wait()
            }
        }

        needCheckUpgradeAgain = false

        val bondBleDevice = AccountSp.singleton.bondBleDevice
        // The server category string is picked by the bonded ring's chipMode (1 or anything else);
        // first of the returned pair is the HTTP status.
        val checkUpgradeState = CssHttps.singleton
            .queryFirmwareUpgrade(
                app.getString(
                    when {
                        bondBleDevice != null && bondBleDevice.chipMode == 1 -> {
                            R.string.upgrade_cat_sr09
                        }
                        else -> {
                            R.string.upgrade_cat_sr03
                        }
                    }
                ),
                firmwareVersion
            )
        loge("checkUpgrade, oldVer $firmwareVersion, status: ${checkUpgradeState.first}")

        val otaParam: UpgradeParam?
        when (checkUpgradeState.first) {
            HttpURLConnection.HTTP_OK -> {
                otaParam = checkUpgradeState.second?.let { upgradeResult ->
                    val otaFile = File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "device_ota.img")
                    if (otaFile.exists()) {
                        otaFile.delete()
                    }

                    val fOut = otaFile.outputStream()
                    val bufOut = fOut.buffered()
                    bufOut.write(upgradeResult.fourth)
                    bufOut.flush()
                    bufOut.close()

                    logi("checkUpgrade, ota file save path: ${otaFile.path}")

                    val otaParam = UpgradeParam(firmwareVersion, upgradeResult.first, upgradeResult.second,
                        upgradeResult.third.toInt(), otaFile.path)

                    otaParam
                }
            }
            else -> { otaParam = null }
        }

        // Under isDndAlertUpgrade nothing is published to newFirmwareInfo, but an explicit caller
        // still gets its answer through post.
        if (!AccountSp.singleton.isDndAlertUpgrade) {
            newFirmwareInfo.postValue(otaParam)
        }
        if (cbCheckUpgrade != null) {
            post { forwardUpgradeResult(cbCheckUpgrade, checkUpgradeState, otaParam) }
        }

        // Clearing the thread reference lets the next checkUpgrade start.
        upgradeThread = null
    }

    private fun forwardUpgradeResult(cbCheckUpgrade: (Pair<Int, UpgradeParam?>) -> Unit,
                                     checkUpgradeState: Pair<Int, *>,
                                     otaParam: UpgradeParam?) {
        cbCheckUpgrade(Pair(checkUpgradeState.first, otaParam))
    }

    /**
     * The first call after connecting reads the battery, fetching workout support first if it is
     * unknown. The battery reply then starts history loading. Later calls skip straight to
     * loadHistoricalData after delayMillis.
     */
    fun getData(delayMillis: Long = 200) {
        if (!isRegisterBatteryCb) {
            if (AccountSp.singleton.supportWorkoutMode == null) {
                CareRingManager.get().deviceApi().getDeviceInfo { deviceInfo ->
                    supportWorkoutModeLd.postValue(deviceInfo.supportWorkoutMode)
                    AccountSp.singleton.supportWorkoutMode = deviceInfo.supportWorkoutMode
                    postDelay({ registerBattery() }, 250)
                }
            } else {
                registerBattery()
            }
        } else {
            postDelay({ forwardGetData() }, delayMillis)
        }
    }

    private fun forwardGetData() {
        loadHistoricalData()
    }

    /**
     * Bind chain: bind, then timestampSync, then getDeviceInfoInBindProcess, then
     * getDeviceSnInBindProcess. Each step starts from the previous one's callback.
     */
    internal fun syncTimestampInBindProcess() {
        CareRingManager.get().settingsApi().timestampSync(System.currentTimeMillis()) {
            postDelay({ getDeviceInfoInBindProcess() })
        }
    }

    internal fun getDeviceInfoInBindProcess() {
        CareRingManager.get().deviceApi().getDeviceInfo { deviceInfo ->
            AccountSp.singleton.putBondBleDeviceFirmwareVersion(deviceInfo.firmwareVersion)
            AccountSp.singleton.supportWorkoutMode = deviceInfo.supportWorkoutMode
            supportWorkoutModeLd.postValue(deviceInfo.supportWorkoutMode)
            postDelay({ getDeviceSnInBindProcess() })
        }
    }

    internal fun getDeviceSnInBindProcess() {
        CareRingManager.get().deviceApi().getSN { sn ->
            AccountSp.singleton.putSerialNumber(sn)
            // Bind state reaches BOUND_BY_MYSELF only once the serial number has been stored, the
            // last step of the chain.
            bindState.postValue(BIND_STATE_BOUND_BY_MYSELF)
        }
    }

    internal fun bind() {
        CareRingManager.get().deviceApi().bind { code ->
            // a negative code means the bind timed out
            if (code <= BIND_STATE_TIMEOUT) {
                CareRingManager.get().disconnect()
                bindState.postValue(BIND_STATE_TIMEOUT)
            } else {
                // Records the prepared ring as the bonded one, both in LiveData and preferences,
                // before the time sync.
                bondBleDevice.value = prepareBleDevice
                AccountSp.singleton.putBondBleDevice(prepareBleDevice)
                postDelay({ syncTimestampInBindProcess() }, 200)
            }
        }
    }

    /**
     * A bound ring whose address matches the stored bonded ring gives BOUND_BY_MYSELF, unless
     * isSetupNew, which forces BOUND_BY_OTHERS. An unbound ring gives BINDING, and bind() runs 500
     * ms later.
     */
    fun checkBond(isSetupNew: Boolean) {
        CareRingManager.get().deviceApi().getBindState { isBond ->
            bindState.value = if (isBond) {
                if (bondBleDevice.value?.device?.address == prepareBleDevice?.device?.address
                    && !isSetupNew) {
                    BIND_STATE_BOUND_BY_MYSELF
                } else {
                    BIND_STATE_BOUND_BY_OTHERS
                }
            } else {
                postDelay({ bind() }, 500)
                BIND_STATE_BINDING
            }
        }
    }

    override fun onBleConnectedDevice(bleDevice: BluetoothDevice?) {
        loge(tag, "onBleConnectedDevice:${bleDevice?.address}")

        callbacks.forEach { cb -> cb.onBleConnectedDevice(bleDevice) }
    }

    /**
     * During an upgrade, a new ready event is reported as UpgradeResult(100002, 0) after the new
     * firmware info is stored and synced to the server.
     */
    override fun onBleReady() {
        for (cb in callbacks) {
            cb.onBleReady()
        }
        loge("$tag onBleReady, isUpgrading ? $isUpgrading, upgradeResultCb $upgradeResultCb")
        if (isUpgrading) {
            CareRingManager.get().deviceApi().getDeviceInfo { deviceInfo ->
                AccountSp.singleton.putBondBleDeviceFirmwareVersion(deviceInfo.firmwareVersion)
                AccountSp.singleton.supportWorkoutMode = deviceInfo.supportWorkoutMode
                supportWorkoutModeLd.postValue(deviceInfo.supportWorkoutMode)
                CssHttps.singleton.syncDeviceProfileToServer()
                upgradeResultCb?.invoke(UpgradeResult(100002, 0))
                upgradeResultCb = null
            }
        }
    }

    /**
     * The state is published before listeners are told. State 0 resets connection, battery,
     * reboot, factory-reset and upgrade bookkeeping; state 2 cancels the connect timeout.
     */
    override fun onBleState(state: Int) {
        loge(tag + " onBleState $state")

        bleState.value = state
        for (cb in callbacks) {
            cb.onBleState(state)
        }

        when (state) {
            0 -> {
                isRingCharging = false

                // Being disconnected while still connecting means the attempt failed.
                if (isConnecting) {
                    for (cb in callbacks) {
                        cb.onBleConnectFail()
                    }
                }

                isConnecting = false
                batteryInfo.value = Pair(-3, 0)

                if (isRebooting) {
                    isRebooting = false
                    postDelay({ connectByAddress() }, 1000)
                }

                isRegisterBatteryCb = false
                // A factory reset counts as done when the ring drops the link.
                cbFactoryReset?.invoke(1)
                cbFactoryReset = null

                // A drop during an upgrade with Bluetooth on is reported as 100001 and a reconnect
                // follows 1 s later. With Bluetooth off the upgrade is abandoned without a report.
                if (isUpgrading) {
                    if (bluetoothEnabled.value == true) {
                        upgradeResultCb?.invoke(UpgradeResult(100001, 0))
                        postDelay({ connectByAddress() }, 1000)
                    } else {
                        isUpgrading = false
                        upgradeResultCb = null
                    }
                }
            }

            2 -> {
                handlerRemove(connectTimeoutRunnable)
                isConnecting = false
                // Marks connected with no reading yet, which refresh and getData then fill in.
                batteryInfo.value = Pair(-1, 0)
            }
        }
    }

    /**
     * Only acts while the app is in the foreground. Codes -1 to -4 get a message in a dialog that
     * can't be dismissed, and its button disconnects and signals onBleConnectFail. Other codes
     * show nothing. With no current activity the ring is disconnected silently.
     */
    override fun onOEMCertificationError(errorCode: Int, r2Hmac: String?) {
        if (app.isAppForeground()) {
            val act = app.mActivityLifecycleCb.currAct
            if (act != null) {
                val msg = when (errorCode) {
                    -2 -> {
                        act.getString(R.string.dialog_msg_oem_certify_fail_cause_by_r1_to_r2)
                    }
                    -3 -> {
                        act.getString(R.string.dialog_msg_oem_certify_fail_cause_by_certificate_r2)
                    }
                    -4 -> {
                        act.getString(R.string.dialog_msg_oem_certify_fail_cause_by_status_error, r2Hmac)
                    }
                    -1 -> {
                        act.getString(R.string.dialog_msg_oem_certify_fail_cause_by_sn_null)
                    }
                    else -> {
                        null
                    }
                }

                if (msg?.isNotEmpty() == true) {
                    val builder = AlertDialog.Builder(act)
                        .setCancelable(false)
                        .setTitle(R.string.title_tip)
                        .setMessage(msg)
                        .setPositiveButton(R.string.state_label_ring_disconnected) { _, _ ->
                            disconnect()
                            for (cb in callbacks) {
                                cb.onBleConnectFail()
                            }
                        }

                    builder.create().show()
                }
            } else {
                disconnect()
            }
        }
    }

    /**
     * chargingReminderFlag holds the last level reminded so each threshold fires once. Unplugged
     * at 15 with flag -1 gives a 20 reminder; dropping to 8 gives a 10 reminder. Charging at 100
     * reminds once, and any charging level under 100 resets the flag to -1.
     */
    private fun checkChargingReminder(batteryState: Int, batteryLevel: Int) {
        val ac = AccountSp.singleton
        when (batteryState) {
            0 -> {
                if (batteryLevel < 10) {
                    if (ac.chargingReminderFlag != 10) {
                        ac.chargingReminderFlag = 10
                        app.mNrWorkManager?.showChargingReminder(batteryState, 10)
                    }
                } else {
                    if (batteryLevel < 20 && ac.chargingReminderFlag != 20) {
                        ac.chargingReminderFlag = 20
                        app.mNrWorkManager?.showChargingReminder(batteryState, 20)
                    }
                }
            }
            1 -> {
                if (batteryLevel >= 100 && batteryLevel != ac.chargingReminderFlag) {
                    ac.chargingReminderFlag = batteryLevel
                    app.mNrWorkManager?.showChargingReminder(batteryState, batteryLevel)
                } else if (batteryLevel < 100) {
                    ac.chargingReminderFlag = -1
                }
            }
        }
    }

    /**
     * After 20 s without state 2 the pending attempt is dropped through disconnect; reaching state
     * 2 removes this runnable.
     */
    private val connectTimeoutRunnable = Runnable { forwardConnectTimeout() }
    private fun connectTimeout() {
        // Removing first keeps only one timeout pending when attempts repeat.
        handlerRemove(connectTimeoutRunnable)
        handlerPostDelay(connectTimeoutRunnable, 20000L)
    }

    private fun forwardConnectTimeout() {
        CareRingManager.get().disconnect()
    }

    /**
     * The SDK's state 1 means charging. The first reply after isRegisterBatteryCb was cleared sets
     * it and starts the history download. Charging reminders are checked only when notifications
     * are enabled.
     */
    private fun registerBattery() {
        CareRingManager.get().deviceApi().getBatteryInfo { batteryInfo ->
            val batteryData: Pair<Int, Int>
            if (batteryInfo.state == 1) {
                isRingCharging = true
                batteryData = Pair(1, batteryInfo.level)
            } else {
                isRingCharging = false
                batteryData = Pair(0, batteryInfo.level)
            }

            this.batteryInfo.value = batteryData

            if (!isRegisterBatteryCb) {
                isRegisterBatteryCb = true
                postDelay({ loadHistoricalData() })
            }

            if (AccountSp.singleton.isNotificationEnabled) {
                checkChargingReminder(batteryInfo.state, batteryInfo.level)
            }
        }
    }

    /**
     * Today's latest workout whose end time is still in the future, or null when there is none.
     */
    val inProgressWorkoutData: WorkoutData? get() {
        val lastWorkoutData = AppDatabase.singleton.workoutData?.getTodayLastWorkoutData(
            AccountSp.singleton.account,
            todayCalendar().toYD()
        )
        if (lastWorkoutData != null && System.currentTimeMillis() < lastWorkoutData.endTs) {
            return lastWorkoutData
        }

        return null
    }

    /**
     * History isn't fetched while a workout is in progress; only the step count is refreshed.
     */
    internal fun loadHistoricalData() {
        if (inProgressWorkoutData == null) {
            CareRingManager.get().healthApi().getHistoricalData(null, false)
        } else {
            mainViewModel?.getCurrStepCount("loadHistoricalData() but skip")
        }
    }
}
