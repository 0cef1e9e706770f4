/*
 * Schedules the hourly NotificationWork job and builds the app's three kinds of notifications.
 * Strings come from localeRes, which below Android 13 is resolved for the locale passed to the
 * constructor. Each public show method picks a channel id, a fixed notification id, an icon and a
 * category, then hands them to showNotification. On Android O and later, showNotification first
 * registers the shared channel group and the channel before building and posting. Because each
 * kind has a fixed id, a new notification of that kind replaces the one still shown.
 */
package com.zendatro.nexring.ui.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationChannelGroupCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.zendatro.nexring.R
import com.zendatro.nexring.ui.bootstrap.BootstrapActivity
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.toBitmapResource
import com.zendatro.nexring.util.toColor

import java.util.Locale
import java.util.concurrent.TimeUnit

class NrWorkManger(private val context: Context, locale: Locale) {
    private val mWorkMgr: WorkManager = WorkManager.getInstance(context)
    private val mNotificationMgr: NotificationManagerCompat = NotificationManagerCompat.from(context)
    /**
     * On Android 13 and later the context's own resources are used and the locale argument is not
     * applied. On older versions, a copied configuration with that locale yields resources whose
     * strings follow it.
     */
    private val localeRes: Resources = run {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.resources
        } else {
            val conf = Configuration(context.resources.configuration)
            conf.setLocale(locale)
            context.createConfigurationContext(conf).resources
        }
    }

    /** Start notification work */
    fun start() {
        loge(TAG, "start()")
        // The unique name wn_notification must match the one in cancel. With KEEP, calling start
        // again while the work is enqueued keeps the existing schedule instead of restarting the
        // hourly period.
        val request = PeriodicWorkRequest.Builder(NotificationWork::class.java, 1, TimeUnit.HOURS)
            .build()
        mWorkMgr.enqueueUniquePeriodicWork(
            "wn_notification",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }

    /** Cancel notification work */
    fun cancel() {
        loge(TAG, "cancel()")
        mWorkMgr.cancelUniqueWork("wn_notification")
    }

    /** Shows the bedtime reminder notification */
    fun showBedtimeNotification() {
        val contentText = localeRes.getString(R.string.notification_content_bedtime_approaching)
        // The bedtime notification uses id 10 on its own channel and has no tap action, since
        // enableLaunch stays false.
        showNotification(
            "nc_bedtime_approaching",
            R.string.notification_title_bedtime_approaching,
            10,
            R.string.notification_title_bedtime_approaching,
            contentText,
            IconCompat.createWithResource(context, R.drawable.ic_notification_bedtime_approaching),
            "msg"
        )
    }

    /** Notifies users when their Nex Ring is fully charged or battery level is low */
    fun showChargingReminder(chargeState: Int, batteryLevel: Int) {
        val iconCompat =
            IconCompat.createWithResource(context, R.drawable.ic_notification_charge_reminder)
        var contentText: String
        // A chargeState of 1 selects the full text with a green tint. Any other value selects the
        // low text, with batteryLevel formatted into it and a red tint.
        if (chargeState == 1) {
            iconCompat.setTint(Color.GREEN)
            contentText = localeRes.getString(R.string.notification_content_charging_reminder_full)
        } else {
            iconCompat.setTint(Color.RED)
            contentText =
                localeRes.getString(R.string.notification_content_charging_reminder_low, batteryLevel)
        }
        showNotification(
            "nc_charging_reminder",
            R.string.notification_title_charging_reminder,
            12,
            R.string.notification_title_charging_reminder,
            contentText,
            iconCompat,
            "alarm"
        )
    }

    /** Remind users to connect to the NexRing */
    fun showConnectDeviceNotification(hours: Int) {
        // hours is formatted into the text, as 24 or 48 when NotificationWork calls this. This is
        // the one show method that passes true for enableLaunch.
        val contentText = localeRes.getString(R.string.notification_content_connect_ring_reminder, hours)
        showNotification(
            "nc_connect_ring_reminder",
            R.string.notification_title_connect_ring_reminder,
            14,
            R.string.notification_title_connect_ring_reminder,
            contentText,
            IconCompat.createWithResource(context, R.drawable.ic_notification_connection_reminder),
            "alarm",
            true
        )
    }

    /**
     * channelName and title are string resource ids resolved through localeRes, while contentText
     * arrives already resolved. cfgId is the id passed to notify, so a later call with the same id
     * updates the posted notification.
     */
    @SuppressLint("MissingPermission")
    private fun showNotification(
        channelId: String,
        channelName: Int,
        cfgId: Int,
        title: Int,
        contentText: String,
        icon: IconCompat,
        category: String,
        enableLaunch: Boolean = false
    ) {
        val builder: NotificationCompat.Builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val root = localeRes.getString(R.string.app_name)
                // The group and channel are created on every call. Both use
                // NOTIFICATION_CHANNEL_GROUP_ID, so every channel appears under one group named
                // after the app.
                val grp = NotificationChannelGroupCompat.Builder(NOTIFICATION_CHANNEL_GROUP_ID)
                    .setName(root)
                    .build()
                mNotificationMgr.createNotificationChannelGroup(grp)

                val soundUri = Settings.System.DEFAULT_NOTIFICATION_URI
                val audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT
                val name = localeRes.getString(channelName)
                val mChannel = NotificationChannelCompat.Builder(
                    channelId,
                    NotificationManagerCompat.IMPORTANCE_MAX
                )
                    .setName(name)
                    .setGroup(NOTIFICATION_CHANNEL_GROUP_ID)
                    .setShowBadge(true)
                    .setSound(soundUri, audioAttributes)
                    .setLightsEnabled(true)
                    .setLightColor(context.toColor(R.color.color_primary))
                    .setVibrationEnabled(true)
                    .build()

                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                mNotificationMgr.createNotificationChannel(mChannel)

                NotificationCompat.Builder(context, channelId)
            } else {
                // Below O the builder gets no channel, and sound, vibration and lights come from
                // the DEFAULT_ALL defaults set further down.
                NotificationCompat.Builder(context)
            }

        builder.setContentTitle(localeRes.getString(title))
        builder.setContentText(contentText)
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(contentText))

        // large icon
        builder.setLargeIcon(toBitmapResource(context, R.mipmap.ic_launcher))

        // small icon
        builder.setSmallIcon(icon)

        builder.setShowWhen(true)

        builder.setWhen(System.currentTimeMillis())
        builder.setDefaults(Notification.DEFAULT_ALL)

        builder.setCategory(category) // set category
        // Private visibility keeps the content off a secure lock screen while still showing that a
        // notification exists.
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE) // set visibility

        if (enableLaunch) {
            // Apps targeting Android 12 and later must state mutability, which FLAG_IMMUTABLE
            // does. FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent for
            // BootstrapActivity across calls.
            val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

            val pendingIntent1 = PendingIntent.getActivity(
                context.applicationContext, 0, Intent(
                    context.applicationContext,
                    BootstrapActivity::class.java
                ).setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                ), flag
            )
            builder.setContentIntent(pendingIntent1)
        }

        //Get final notification.
        val notification = builder.build()

        // Auto-cancel is set on the built notification, so tapping it both opens the activity and
        // dismisses it. Notifications without a tap action are left without this flag.
        if (enableLaunch) {
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        }

        mNotificationMgr.notify(cfgId, notification)
    }

    companion object {
        private const val TAG = "NrNotificationManger"
        /**
         * Group creation and every channel's setGroup both use this id, so they must stay in step.
         */
        private const val NOTIFICATION_CHANNEL_GROUP_ID: String = "ncg_nex_ring"
    }
}
