/*
 * Runs as periodic background work that, on each pass, may retry a ring connection, post a
 * once-per-evening bedtime reminder, and post a reconnect reminder after a long disconnection. The
 * three checks run in order and read or update shared state in BleDevManager.singleton and
 * AccountSp.singleton. Timestamps written here suppress repeat notifications on later passes.
 * Notifications go through the App's mNrWorkManager, and each pass reports success.
 */
package com.zendatro.nexring.ui.notification

import android.Manifest
import android.content.Context
import android.os.Build

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zendatro.nexring.App
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.checkDeniedPermissions
import com.zendatro.nexring.util.loge

import java.util.Calendar

class NotificationWork(private val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    /**
     * This is the minimum gap between bedtime reminders, and it is longer than the 21:00 to 23:59
     * window. A reminder sent at 21:05 therefore blocks the hourly runs at 22:05 and 23:05, and
     * the next one can come the following evening.
     */
    private val diff = 10800000L // 3*60*60*1000   3hr

    /** 7 days */
    private val aWeekDiff = 7 * 24 * 3600 * 1000L

    override fun doWork(): Result {
        val calendar = Calendar.getInstance()
        loge("NotificationWork", "doWork run ***********")

        val bleManager = BleDevManager.singleton
        val point = bleManager.batteryInfo.value
        // A reconnect is tried only when the first battery value equals -3. From Android S onward
        // the Bluetooth connect and scan permissions are checked; below S, fine location is
        // checked.
        if (point != null && point.first.toInt() == -3) {
            val denied = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                checkDeniedPermissions(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                )
            } else {
                checkDeniedPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
            }
            bleManager.dinedPermissions = denied
            // connectByAddress runs only when the denied-permission result is null.
            if (bleManager.dinedPermissions == null) {
                bleManager.connectByAddress()
            }
        }

        // Bedtime reminder only while historical data was loaded within the last week
        val currentTime = calendar.timeInMillis
        if (currentTime - AccountSp.singleton.lastLoadHistoricalDataTs <= aWeekDiff) {
            val time = calendar.get(Calendar.HOUR_OF_DAY)
            if (time >= 21 && currentTime - AccountSp.singleton.dailyNotifyUserSleepTs > diff) { // 21:00 - 23:59
                AccountSp.singleton.dailyNotifyUserSleepTs = calendar.timeInMillis

                loge("NotificationWork", "NotifyUserSleep notification, work success")
                (context.applicationContext as App).mNrWorkManager?.showBedtimeNotification()
            } else {
                loge("NotificationWork", "Time not match or today had been notified, work failure")
            }
        } else {
            loge("NotificationWork", "Time not match or today had been notified, work failure")
        }

        // Check connection status at 24hr and 48hr intervals after a disconnection.
        val app = context.applicationContext as App
        // Reconnect reminders are skipped while the app is in the foreground, and also when
        // lastConnectedTs is zero or negative.
        if (!app.mActivityLifecycleCb.isAppForeground()) {
            val lastConnectedTs = AccountSp.singleton.lastConnectedTs
            if (lastConnectedTs > 0) {
                // Despite its name, this elapsed time since the last connection is compared
                // against both the 24-hour and the 48-hour marks.
                val diff24 = System.currentTimeMillis() - lastConnectedTs
                val remindedTs = AccountSp.singleton.connectReminderTs
                // 172,800,000 ms (48h) is checked before 86,400,000 ms (24h), so a longer gap gets
                // only the 48-hour text. Each mark is reminded of once per disconnection.
                if (diff24 >= 172800000L && remindedTs < lastConnectedTs + 172800000L) {
                    // For a disconnect at T, a run at T+30h stores T+24h and shows the 24-hour
                    // text. A run at T+49h then finds T+24h below T+48h and shows the 48-hour
                    // text, after which neither branch matches again.
                    AccountSp.singleton.connectReminderTs = lastConnectedTs + 172800000L
                    app.mNrWorkManager?.showConnectDeviceNotification(48)
                } else if (diff24 >= 86400000L && remindedTs < lastConnectedTs + 86400000L) {
                    AccountSp.singleton.connectReminderTs = lastConnectedTs + 86400000L
                    app.mNrWorkManager?.showConnectDeviceNotification(24)
                }
            }
        }

        // Every path returns success, so WorkManager does not retry a pass.
        return Result.success()
    }
}
