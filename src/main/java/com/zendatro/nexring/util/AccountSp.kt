/*
 * Per-account settings store: each AccountSp wraps a SharedPreferences created for one account and
 * exposes typed getters and setters over fixed keys, with every write going through apply(). The
 * companion holds one process-wide instance; init must run before singleton is read, or singleton
 * throws. The bound ring is saved as one comma-separated string and rebuilt into a BleDevice
 * through the Bluetooth adapter on each read. The quality and deep sleep durations are cached
 * fields, computed at construction and recomputed only by updateSleepGoalParams.
 */
package com.zendatro.nexring.util

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.SharedPreferences
import com.zendatro.nexring.App
import lib.linktop.carering.api.BleDevice
import java.util.Calendar

class AccountSp(private val app: App, val account: String) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {
        fun init(app: App, account: String) {
            accountSp = AccountSp(app, account)
        }

        private var accountSp: AccountSp? = null

        val singleton: AccountSp
            get() = accountSp!!
    }

    private val accSp = DataSecurityToolsKt.createSharePreference(app, account).also {
        // The change handler below is empty, so registering it does not react to any stored value.
        it.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
    }

    var isNotificationEnabled
        get() = accSp.getBoolean("key_notification_enabled", false)
        set(enabled) {
            accSp.edit().putBoolean("key_notification_enabled", enabled).apply()
        }

    var dailyNotifyUserSleepTs
        get() = accSp.getLong("key_daily_notify_user_sleep_ts", 0L)
        set(value) {
            accSp.edit().putLong("key_daily_notify_user_sleep_ts", value).apply()
        }

    fun setUnitImperial(imperial: Boolean) {
        accSp.edit().putBoolean("key_unit_imperial", imperial).apply()
    }

    fun isUnitImperial() = accSp.getBoolean("key_unit_imperial", false)

    fun hasPersonalInfo() = accSp.getBoolean("key_has_personal_info", false)

    // Stored as "address,color,size,chipMode,generation"
    val bondBleDevice: BleDevice?
        get() {
            // An empty stored string, which putBondBleDevice(null) writes, yields null.
            val value = bondBleDeviceString ?: ""
            return if (value.isNotEmpty()) {
                // The first three parts must parse. chipMode falls back to 0 and generation to
                // null when missing or unparsable. A value saved with a null generation ends in a
                // comma, so its fifth part is empty and leaves generation null.
                val infoSet = value.split(",")
                val btManager = app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                val btDevice = btManager.adapter.getRemoteDevice(infoSet[0])
                val color = infoSet[1].toInt()
                val size = infoSet[2].toInt()
                var chipMode = 0
                var generation: Int? = null
                try {
                    chipMode = infoSet[3].toInt()
                    // The nested try keeps an already parsed chipMode when only the generation
                    // part is bad.
                    try { generation = infoSet[4].toInt() } catch (e: Exception) {}
                } catch (e: Exception) {
                }
                BleDevice(btDevice, color, size, 0, null, chipMode, generation, 0)
            } else {
                null
            }
        }

    fun putBondBleDevice(device: BleDevice?) {
        if (device != null) {
            putBondBleDevice(device.device.address, device.color, device.size, device.chipMode, device.generation)
        } else {
            accSp.edit().putString("bind_device_address", "").apply()
        }
    }

    fun putBondBleDevice(address: String, color: Int, size: Int, chipMode: Int, generation: Int? = null) {
        // A null generation is written as an empty trailing field, which the getter reads back as
        // null.
        accSp.edit().putString("bind_device_address", "$address,$color,$size,$chipMode,${generation ?: ""}").apply()
    }

    val bondBleDeviceFirmwareVersion
        get() = accSp.getString("key_device_firmware_version", "")

    fun putBondBleDeviceFirmwareVersion(version: String) {
        accSp.edit().putString("key_device_firmware_version", version).apply()
    }

    val bondBleDeviceString
        get() = accSp.getString("bind_device_address", "")

    fun getBirthday(): Long {
        // The default keeps today's month and day but sets the year to 1987 and the time to
        // midnight.
        val birthday = Calendar.getInstance()
        birthday.set(Calendar.YEAR, 1987)
        birthday.set(Calendar.HOUR_OF_DAY, 0)
        birthday.set(Calendar.MINUTE, 0)
        birthday.set(Calendar.SECOND, 0)
        birthday.set(Calendar.MILLISECOND, 0)
        return accSp.getLong("key_date_of_birth", birthday.timeInMillis)
    }

    val gender
        get() = accSp.getInt("key_gender", -1)

    val weight
        get() = try { accSp.getFloat("key_height", 70F) } catch (e: Exception) {
            accSp.getInt("key_height", 70).toFloat()
        }

    val height
        get() = try { accSp.getFloat("key_weight", 170F) } catch (e: Exception) {
            accSp.getInt("key_weight", 170).toFloat()
        }

    var sleepDuration
        get() = accSp.getLong("key_sleep_duration_goal", 8L * 60 * 60 * 1000)
        set(value) { accSp.edit().putLong("key_sleep_duration_goal", value).apply() }

    var qualitySleepPercent
        get() = accSp.getFloat("key_quality_sleep_percent_goal", 0.75F)
        set(value) { accSp.edit().putFloat("key_quality_sleep_percent_goal", value).apply() }

    /**
     * These cached values do not follow later writes to sleepDuration or the percentages; call
     * updateSleepGoalParams after changing those.
     */
    var qualitySleepDuration: Long
    var deepSleepDuration: Long

    init {
        qualitySleepDuration = sleepDuration.percent(qualitySleepPercent)
    }

    var deepSleepPercent
        get() = accSp.getFloat("key_deep_sleep_percent_goal", 0.3F)
        set(value) { accSp.edit().putFloat("key_deep_sleep_percent_goal", value).apply() }

    init {
        deepSleepDuration = sleepDuration.percent(deepSleepPercent)
    }

    fun updateSleepGoalParams(): Long {
        // Refreshes both derived durations from the stored goal and returns that goal.
        sleepDuration.also {
            qualitySleepDuration = it.percent(qualitySleepPercent)
            deepSleepDuration = it.percent(deepSleepPercent)
            return it
        }
    }

    fun putPersonalInfo(dateOfBirth: Long, height: Float, weight: Float, gender: Int, imperial: Boolean,
    ) {
        // Height is stored under key_weight and weight under key_height; the height and weight
        // getters read the same keys, so stored values keep their meaning.
        accSp.edit().putLong("key_date_of_birth", dateOfBirth)
            .putFloat("key_weight", height)
            .putFloat("key_height", weight)
            .putInt("key_gender", gender)
            .putBoolean("key_unit_imperial", imperial)
            .putBoolean("key_has_personal_info", true)
            .apply()
    }

    fun getSerialNumber() = accSp.getString("key_device_sn", "")

    fun putSerialNumber(serialNumber: String) {
        accSp.edit().putString("key_device_sn", serialNumber).apply()
    }

    var skipNotificationEnableSetting
        get() = accSp.getBoolean("key_skip_first_enable_notification_setting", false).also {
            loge("skipNotificationEnableSetting $it")
        }
        set(value) { accSp.edit().putBoolean("key_skip_first_enable_notification_setting", value).apply() }

    var lastLoadHistoricalDataTs
        get() = accSp.getLong("key_last_load_historical_ts", 0L)
        set(value) { accSp.edit().putLong("key_last_load_historical_ts", value).apply() }

    var uploadOffsetTs
        get() = accSp.getLong("key_upload_offset_ts", 0L)
        set(value) { accSp.edit().putLong("key_upload_offset_ts", value).apply() }

    fun dndTodayAlertUpgrade() {
        // Stores the start of today as returned by todayCalendar.
        accSp.edit().putLong("key_dnd_alert_upgrade_ts", todayCalendar().timeInMillis).apply()
    }

    val isDndAlertUpgrade
        get() = accSp.getLong("key_dnd_alert_upgrade_ts", 0).run {
            this != 0L && isToday(Calendar.getInstance().apply { timeInMillis = this@run }.getDayStartCal())
        }

    var chargingReminderFlag
        get() = accSp.getInt("key_charging_reminder_flag", -1)
        set(value) { accSp.edit().putInt("key_charging_reminder_flag", value).apply() }

    var lastConnectedTs
        get() = accSp.getLong("key_last_connected_ts", 0)
        set(value) { accSp.edit().putLong("key_last_connected_ts", value).apply() }

    /** The last disconnection mark (last connection time plus 24 or 48 hours) already reminded of. */
    var connectReminderTs
        get() = accSp.getLong("key_connect_reminder_ts", 0)
        set(value) { accSp.edit().putLong("key_connect_reminder_ts", value).apply() }

    var supportWorkoutMode
        get() = if (accSp.contains("key_support_workout_mode")) {
            accSp.getBoolean("key_support_workout_mode", false)
        } else null
        set(value) {
            loge("supportWorkoutMode $value")
            accSp.edit().also {
                // Assigning null removes the key, so the getter returns null again.
                if (value == null) {
                    it.remove("key_support_workout_mode")
                } else {
                    it.putBoolean("key_support_workout_mode", value)
                }
            }.apply()
        }

    /**
     * Read once when the object is built; later assignments stay in memory until saveHrDip writes
     * them.
     */
    var hrDipLevel = accSp.getInt("key_hr_dip_level", 2)

    fun saveHrDip() {
        accSp.edit().putInt("key_hr_dip_level", hrDipLevel).apply()
    }
}
