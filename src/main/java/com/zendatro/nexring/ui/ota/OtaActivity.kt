/*
 * Runs a firmware upgrade of the connected ring from one screen, using the UpgradeParam passed in
 * the launching intent. The screen observes the shared battery state in BleDevManager.singleton
 * and starts the upgrade only when that state reports charging (1) and the manager's isUpgrading
 * flag is clear. Progress callbacks drive the bar and percentage text. On completion the new
 * version is stored, the local firmware file is deleted, and a dialog ends the screen. The same
 * isUpgrading flag also blocks the back key, and it is cleared by the dialog's OK button or by
 * onDestroy.
 */
@file:JvmName("OtaActivityLauncher")

package com.zendatro.nexring.ui.ota

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ActivityOtaBinding
import com.zendatro.nexring.ui.base.BaseActivity
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.logi
import com.zendatro.nexring.util.toPercent
import com.zendatro.nexring.util.toast
import java.io.File
import lib.linktop.carering.api.UpgradeResult

/**
 * OTA升级
 */
class OtaActivity : BaseActivity() {

    /**
     * Reads the extra under "key_upgrade_param", using the typed overload only above API 33. The
     * !! throws if the extra is absent or of another type. Because the value is lazy, that failure
     * surfaces when the upgrade first starts, not in onCreate.
     */
    private val otaParam by lazy {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "key_upgrade_param",
                UpgradeParam::class.java
            )!!
        } else {
            (intent.getSerializableExtra("key_upgrade_param") as? UpgradeParam)!!
        }
    }

    /**
     * While the shared flag is set, back presses are swallowed so the transfer cannot be abandoned
     * this way.
     */
    override fun onBackPressed() {
        if (!BleDevManager.singleton.isUpgrading) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ui = ActivityOtaBinding.inflate(layoutInflater)

        //content view
        setContentView(ui.root)

        //toolbar
        setSupportActionBar(ui.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.activity_ota_title)
        }

        val manager = BleDevManager.singleton
        val batteryInfo = manager.batteryInfo

        // The observer is a named object rather than a lambda, so the completion dialog can
        // unregister it through this. It branches on the first element of the battery pair.
        val batteryObserver = object : Observer<Pair<Int, *>> {
            override fun onChanged(batteryState: Pair<Int, *>) {
                when (batteryState.first) {
                    1 -> {//充电状态
                        loge("OtaActivity STATE_DEVICE_CHARGING")
                        // The battery state can be delivered more than once. An upgrade is started
                        // only while the flag is clear.
                        if (!manager.isUpgrading) {//开始固件升级
                            ui.tvTip.setText(R.string.tip_device_firmware_upgrading)

                            ui.progressCircle.setVisibility(View.GONE)
                            ui.progressbar.setVisibility(View.VISIBLE)
                            ui.progressbar.setProgress(0)
                            ui.tvProgress.setVisibility(View.VISIBLE)
                            ui.tvProgress.text = 0.toPercent()
                            ui.aivCharging.setVisibility(View.GONE)

                            // For states 1 and 2, result.value is the progress. For example, a
                            // value of 42 sets the bar to 42 and the text to 42.toPercent().
                            // States 3 and 100001 switch to the spinner with a reboot or reconnect
                            // message. Unlisted states are ignored.
                            manager.upgrade(otaParam) { result: UpgradeResult ->
                                when (result.state) {
                                    -1 -> {
                                        loge("OtaActivity result.state UPGRADE_STATE_ERROR code: ${result.value}")
                                        this@OtaActivity.toast(
                                            R.string.tip_firmware_upgrade_fail
                                        )
                                        // Finishing leads to onDestroy, which clears the flag
                                        // because this is not a configuration change.
                                        finish()
                                    }

                                    1, 2 -> {
                                        ui.tvProgress.text = result.value.toPercent()
                                        ui.progressbar.setProgress(result.value)
                                    }

                                    3 -> {
                                        logi("OtaActivity result.state UPGRADE_STATE_SUCCESS")
                                        ui.progressbar.setVisibility(View.GONE)
                                        ui.tvProgress.setVisibility(View.GONE)
                                        ui.progressCircle.setVisibility(View.VISIBLE)
                                        ui.tvTip.setText(R.string.tip_device_reboot_after_upgrade_success)
                                    }

                                    100001 -> {
                                        logi("OtaActivity result.state UPGRADE_STATE_RECONNECTING")
                                        ui.progressbar.setVisibility(View.GONE)
                                        ui.tvProgress.setVisibility(View.GONE)
                                        ui.progressCircle.setVisibility(View.VISIBLE)
                                        ui.tvTip.setText(R.string.tip_device_reconnecting_after_upgrade_success)
                                    }

                                    100002 -> {
                                        // The callback updates views directly, and this log
                                        // records whether it arrived on the main thread.
                                        logi("OtaActivity result.state UPGRADE_STATE_COMPLETED:${Looper.getMainLooper() == Looper.myLooper()}")
                                        // Clearing the pending firmware info and saving newVer as
                                        // the bonded device's version both happen before the
                                        // dialog, so they hold even if the user never taps OK.
                                        manager.newFirmwareInfo.value = null
                                        AccountSp.singleton.putBondBleDeviceFirmwareVersion(
                                            otaParam.newVer
                                        )
                                        //删除本地缓存的固件文件
                                        File(otaParam.path).takeIf { it.exists() }?.delete()

                                        val alert = AlertDialog.Builder(this@OtaActivity)
                                        alert.setMessage(R.string.tip_firmware_upgrade_success)
                                        // Because the dialog cannot be cancelled, OK is its only
                                        // exit. OK stops battery updates, resets the flag and
                                        // closes the screen.
                                        alert.setCancelable(false)
                                        alert.setPositiveButton(R.string.ok) { _, _ ->
                                            manager.batteryInfo.removeObserver(this)
                                            manager.isUpgrading = false

                                            finish()
                                        }
                                        alert.create().show()
                                    }

                                    else -> {

                                    }
                                }
                            }
                        }
                    }

                    -3 -> {
                        // State -3 closes the screen only when no upgrade is running. During an
                        // upgrade it is ignored.
                        if (!manager.isUpgrading) {
                            finish()
                        }
                    }

                    else -> {
                        //remind
                        if (!manager.isUpgrading) {
                            // Any other state, outside an upgrade, shows the charging prompt and
                            // animation and hides all progress views.
                            ui.tvTip.setText(R.string.tip_remind_user_charge_device)
                            ui.progressbar.setVisibility(View.GONE)
                            ui.tvProgress.setVisibility(View.GONE)
                            ui.aivCharging.setVisibility(View.VISIBLE)
                            ui.progressCircle.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
        //电池状态监听
        batteryInfo.observe(this, batteryObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the screen, other than for a configuration change, clears the shared upgrading
        // flag, so a later screen can start a new upgrade.
        BleDevManager.singleton.batteryInfo.removeObservers(this)
        if (!isChangingConfigurations) {
            BleDevManager.singleton.isUpgrading = false
        }
    }
}

/** Kotlin callers' extension form of OtaActivityKt.launchOtaAct. */
fun Context.launchOtaAct(upgradeParam: UpgradeParam) = OtaActivityKt.launchOtaAct(this, upgradeParam)
