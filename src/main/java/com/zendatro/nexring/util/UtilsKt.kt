@file:JvmName("UtilsKt")

package com.zendatro.nexring.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.zendatro.nexring.App
import com.zendatro.nexring.R
import com.zendatro.nexring.db.Historical

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlin.system.exitProcess

import lib.linktop.carering.ProtocolKt
import lib.linktop.carering.api.BleDevice
import lib.linktop.carering.api.HistoricalData

/**
 * The last shown toast, cancelled before a new one is shown.
 */
var toast: Toast? = null

/**
 * Toggle logs
 */
const val TAG = "CareRingApp"
/**
 * While false, every logi and loge call does nothing.
 */
val DEBUG_ON = false

private const val HTTP = "http"
private const val MAIL_TO = "mailto:"
private const val TEL_TO = "tel:"
/**
 * The last part must be 2 to 4 letters or 1 to 3 digits, with an optional closing bracket.
 */
private const val REGEX_EMAIL =
  "^([a-zA-Z\\d_\\-.]+)@((\\[\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.)|(([a-zA-Z\\d\\-]+\\.)+))([a-zA-Z]{2,4}|\\d{1,3})(]?)$"

const val ONE_HOUR_MINUTES = 60

/**
 * Indexed by stepPointCorrect in toCalories, so only 0, 1 and 2 are valid.
 */
private val weightCoefficients = arrayOf(0.05f, 0.08f, 0.1f)

fun logi(msg: String) {
  logi(TAG, msg)
}

fun logi(tag: String, msg: String) {
  if (DEBUG_ON) {
    Log.i(tag, msg)
  }
}

fun loge(msg: String) {
  loge(TAG, msg)
}

fun loge(tag: String, msg: String) {
  if (DEBUG_ON) {
    Log.e(tag, msg)
  }
}

fun loge(msg: String, e: Throwable) {
  loge(TAG, msg, e)
}

fun loge(tag: String, msg: String, e: Throwable) {
  if (DEBUG_ON) {
    Log.e(tag, msg, e)
  }
}

/**
 * Restart the app after a short delay.
 */
@SuppressLint("UnspecifiedImmutableFlag")
fun restartApp(app: Application) {
  // The delay lets the caller return before the process is killed. The flags clear the existing
  // task so the launch activity starts fresh.
  postDelay({
    app.packageManager.getLaunchIntentForPackage(app.packageName)?.apply {
      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }.run {
      app.startActivity(this)
      // Self-exit
      Process.killProcess(Process.myPid())
      // Nothing after the process kill is expected to run. exitProcess also ends the JVM if the
      // kill has not taken effect yet.
      exitProcess(0)
    }
  }, 200L)
}

/**
 * Convert a long datetime to a instance of Calendar
 */
fun Long?.asCalendar(): Calendar {
  // Null maps to today at midnight, not to the current instant.
  return if (this == null) {
    todayCalendar()
  } else {
    Calendar.getInstance().apply {
      timeInMillis = this@asCalendar
    }
  }
}

/**
 * Convert [color]-[size] to the readable name
 */
fun BleDevice.asDeviceName(context: Context, showGeneration: Boolean = true): String {
  val color = context.getString(when (this.color) {
    0 -> R.string.device_color_black
    1 -> R.string.device_color_silver
    2 -> R.string.device_color_gold
    3 -> R.string.device_color_rose_gold
    else -> R.string.null_value
  })
  return if (this.generation != null && showGeneration) {
    context.getString(R.string.format_device_name_with_gen, color, this.generation, this.size)
  } else {
    context.getString(R.string.format_device_name, color, this.size)
  }
}

/**
 * Tags must match exactly. "zh-Hans-CN" is the tag toLocaleListCompat returns. Anything else,
 * including "", uses the system locale.
 */
fun asLocale(language: String?): Locale {
  return when (language) {
    "en" -> Locale.US
    "de" -> Locale.GERMAN
    "es" -> Locale("es", "ES")
    "fr" -> Locale.FRENCH
    "it" -> Locale.ITALIAN
    "ja" -> Locale.JAPANESE
    "ru" -> Locale("ru", "RU")
    "nb" -> Locale("nb", "NO")
    "nl" -> Locale("nl", "NL")
    "zh-Hans-CN" -> Locale.SIMPLIFIED_CHINESE
    else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      Locale.getDefault()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Resources.getSystem().configuration.locales[0]
    } else {
      Resources.getSystem().configuration.locale
    }
  }
}

/**
 * Convert a format string to a instance of SimpleDateFormat
 * @param format The format string, e.g. yyyy-MM-dd HH:mm:ss
 */
@SuppressLint("SimpleDateFormat")
fun asSimpleDateFormat(format: String, locale: Locale): SimpleDateFormat {
  return SimpleDateFormat(format, locale)
}

/**
 * Returns a SimpleDateFormat of the pattern yyyy-MM-dd'T'HH:mm:ssXXX
 */
@SuppressLint("SimpleDateFormat")
fun asSimpleDateFormat(): SimpleDateFormat {
  // XXX writes the zone offset as +hh:mm. stringDateToTime parses with this same pattern.
  val dateFormat = "yyyy-MM-dd'T'HH:mm:ssXXX"
  return asSimpleDateFormat(dateFormat, Locale.getDefault())
}

fun Context.asSimpleDateFormat(formatId: Int): SimpleDateFormat {
  val formatString = this.getString(formatId)
  return asSimpleDateFormat(formatString, getLocale(this))
}

/**
 * Returns the locale of the app.
 */
fun getLocale(context: Context): Locale {
  // Throws ClassCastException if the application context is not App.
  return (context.applicationContext as App).locale
}

/**
 * Convert a version string to a string with prefix 'V', such as V1.0.
 */
fun String?.asVersionString(): String {
  return if (this != null) {
    "V${this}"
  } else {
    ""
  }
}

fun View.attachSelectableItemBackground() {
  val value = TypedValue()
  val theme = this.context.theme
  theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
  val background = value.resourceId
  // resourceId is 0 when the attribute does not resolve to a resource, and then the current
  // background is kept.
  if (background != 0) {
    this.setBackgroundResource(background)
  }
}

/**
 * Check permission status.
 * @param context The context
 * @param permissions The permissions
 * @return DENIED permissions, or null if all granted.
 */
fun checkDeniedPermissions(context: Context, vararg permissions: String): Array<String>? {
  val list = ArrayList<String>()
  for (permission in permissions) {
    if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
      list.add(permission)
    }
  }
  // An empty permission list also returns null.
  return if (list.isEmpty()) {
    null
  } else {
    list.toTypedArray()
  }
}

/**
 * Check the phone number is valid or not.
 * @param phone The phone number
 * @return 0 if valid, the tip's string id if invalid.
 */
@StringRes
fun checkMobileValid(phone: String?): Int {
  return if (phone.isNullOrEmpty()) {
    // For empty phone
    R.string.error_edittext_tip_for_empty_mobile
  } else {
    // Only the leading "1" and the length of 11 are checked.
    if (phone.startsWith("1")) {
      // For China Mainland
      if (phone.length != 11) {
        R.string.error_edittext_tip_for_invalid_mobile
      } else {
        // For valid phone
        0
      }
    } else {
      // For other countries
      R.string.error_edittext_tip_for_only_support_mobile_in_mainland_china
    }
  }
}

/**
 * Check if allow to show notification or not. Since Android 13 the
 * POST_NOTIFICATIONS permission is checked, before that the app's
 * notification setting.
 *
 * @return true if notifications are disabled, false, otherwise.
 */
fun checkNotificationFeatureDisabled(context: Context): Boolean {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    // From API 33 only the runtime permission decides.
    return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED
  }
  return !NotificationManagerCompat.from(context).areNotificationsEnabled()
}

/**
 * Password rule. to check if a password string is valid or not.
 * @param password The password string.
 * @return 0 if okay, otherwise, the tip's string id.
 */
@StringRes
fun checkPasswordValid(password: String?): Int {
  return if (password.isNullOrEmpty()) {
    R.string.error_edittext_tip_for_empty_pwd2
  } else {
    // Length is counted in UTF-16 chars, and 6 is the minimum.
    if (password.length < 6) {
      R.string.error_edittext_tip_for_pwd_len_not_enough
    } else {
      0
    }
  }
}

/**
 * Get Android's [Serializable] instance using the key name
 * @param key The key name string
 * @param clazz The expect typed-clazz
 * @return The serializable instance
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T : Serializable?> Bundle.compatSerializable(key: String, clazz: Class<T>): T? {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    this.getSerializable(key, clazz)
  } else {
    this.getSerializable(key) as? T
  }
}

fun count(times: Int, cb: (index: Int) -> Unit) {
  for (i in 0 until times) {
    cb(i)
  }
}

/**
 * 86,400,000 ms. A day with a daylight-saving shift is not this long.
 */
const val ONE_DAY_TS = 1000L * 60L * 60L * 24L

/**
 * Set the drawableStart to a TextView.
 * @param drawableId The icon drwable id.
 */
fun TextView.drawableStart(@DrawableRes drawableId: Int = 0) {
  this.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
}

/**
 * Set the drawableEnd to a TextView.
 * @param drawableId The icon drwable id.
 */
fun TextView.drawableEnd(@DrawableRes drawableId: Int = 0) {
  this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
}

/**
 * Steps the multiplier one at a time until k*diff <= score <= (k+1)*diff, so the recursion depth
 * grows with score/diff and diff must be above zero. For example, score 73 and diff 20 settle at
 * k=3 and return 60, or 80 when higher is set.
 */
private fun extremeValue(score: Float, diff: Float, hotMultiplier: Int, higher: Boolean): Float {
  var currentSmaller = hotMultiplier * diff
  val currentBigger = (hotMultiplier + 1) * diff

  if (score > currentBigger) {
    return extremeValue(score, diff, hotMultiplier + 1, higher)
  } else if (score < currentSmaller) {
    return extremeValue(score, diff, hotMultiplier - 1, higher)
  } else {
    // An exact multiple lands on the upper edge of the band below it. So 60 with diff 20 returns
    // 40 when lower and 60 when higher. Negative scores go down: -5 with diff 20 gives -20 or 0.
    currentSmaller = if (higher) {
      currentBigger
    } else {
      currentSmaller
    }
    return currentSmaller
  }
}

/**
 * Snaps the value to the multiple of [diff] below it, or above it if [higher].
 */
fun extremeValue(value: Float, diff: Float, higher: Boolean): Float {
  return extremeValue(value, diff, 0, higher)
}

/**
 * Reading is left as it is during a workout or when motion is 60 or more. Otherwise each band
 * divides and truncates: 150 gives 78, 131 gives 77, 121 gives 80, and 110 or below is unchanged.
 */
fun Int.fixHR(date: String, motion: Int, workout: Int = 0): Int {
  val hr = this
  if (workout == 1 || motion >= 60) return hr
  val fixedHR = when {
    hr >= 190 -> (hr / 2.3).toInt()
    hr >= 170 -> (hr / 2.2).toInt()
    hr >= 150 -> (hr / 1.9).toInt()
    hr > 130 -> (hr / 1.7).toInt()
    hr > 120 -> (hr / 1.5).toInt()
    hr > 110 -> (hr / 1.4).toInt()
    else -> hr
  }
  if (fixedHR != hr) {
    logi("FixDate:$date, hr = $hr, motion = $motion, fixHR = $fixedHR")
  }
  return fixedHR
}

/**
 * To Historical
 * @param manufactory The string 'manufactory'
 */
fun HistoricalData.toHistorical(
  account: String,
  manufactory: String?,
  sdf: SimpleDateFormat
): Historical {
  // Formatted once and used both as the stored date and in the fixHR log. A ts of 0 gives "-".
  val date = sdf.toFormat(ts)
  return Historical(
    ts,
    date,
    account,
    manufactory,
    motion,
    heartRate.fixHR(date, motion, workout),
    rawHrData,
    hrv,
    spo2,
    totalSteps,
    skinTemperature,
    rr,
    workout,
    fixedStepVer
  )
}

/**
 * To round double values
 * @param factor The factor
 * @return The rounded value
 */
fun Double.round(factor: Int): Double {
  // For example, 3.14159 with factor 2 gives 314 / 100 = 3.14. roundToInt clamps to the Int range
  // and throws on NaN.
  val multi = Math.pow(10.toDouble(), factor.toDouble())
  return (this * multi).roundToInt() / multi
}

/**
 * To round float values
 * @param factor The factor
 * @return The rounded value
 */
fun Float.round(factor: Int): Float {
  val multi = Math.pow(10.toDouble(), factor.toDouble()).toFloat()
  return (this * multi).roundToInt() / multi
}

/**
 * To round the value with 1 decimal.
 */
fun Float.round(): Float = this.round(1)

/**
 * To round the value with 1 decimal.
 */
fun Double.round() = this.round(1)

/**
 * 5.53 means the time 5:53
 */
fun Float.floatTimestamp(): Long = ((this.toInt() * 60 + ((this - this.toInt()) * 100).roundToInt()) * 60 * 1000).toLong()

fun Long.toFloatTime(origin: Long): Float {
  // Seconds beyond the whole minute are dropped. A gap of 21,200 s (5 h 53 min 20 s) gives 5.53.
  val seconds = (this - origin) / 1000L
  val hour = seconds / 3600L
  return (seconds % 3600L / 60 / 100.0f + hour).round(2)
}

fun floatTimePlus(floatTime: Float, minutes: Int): Float {
  if (minutes == 0) return floatTime
  val hour = floatTime.toInt()
  // The fraction holds minutes, not a decimal part of an hour. For example, 5.53 plus 20 is 353 +
  // 20 = 373 minutes, which gives 6.13. The result is not wrapped at 24: 23.50 plus 20 gives
  // 24.10.
  val minute = (floatTime - hour).times(100).roundToInt()
  val time = hour * 60 + minute + minutes
  return (time / 60) + ((time % 60) / 100.0f)
}

fun floatTimeString(floatTime: Float): String {
  var hour = floatTime.toInt()
  var minute = ((floatTime - hour) * 100).roundToInt()
  when {
    // Handles a time pushed before midnight by floatTimePlus. For example, 0.10 minus 20 minutes
    // is -0.10, so hour 0 and minute -10 become "23:50". Likewise -1.30 becomes "22:30".
    hour <= 0 && minute < 0 -> {
      hour += 23
      minute += 60
    }
    // A whole negative hour such as -2.0 wraps to "22:00".
    hour < 0 && minute == 0 -> {
      hour += 24
    }
  }
  return String.format("%02d:%02d", hour, minute)
}

fun floatTimeHourString(floatTime: Float): String {
  var hour = floatTime.toInt()
  val minute = ((floatTime - hour) * 100).roundToInt()
  when {
    hour <= 0 && minute < 0 -> {
      hour += 23
    }
    hour < 0 && minute == 0 -> {
      hour += 24
    }
  }
  return String.format("%02d", hour)
}

/**
 * Difference in minutes, this minus the argument. For example, 6.13 against 5.53 gives 373 - 353 =
 * 20.
 */
fun floatTimeMinutes(floatTime: Float, anotherFloatTime: Float): Int {
  val targetHour = anotherFloatTime.toInt()
  val targetMinute = (anotherFloatTime - targetHour) * 100f
  val currentHour = floatTime.toInt()
  val currentMinute = (floatTime - currentHour) * 100f
  return ((currentHour * 60 + currentMinute) - (targetHour * 60 + targetMinute)).roundToInt()
}

/**
 * Returns the minutes in milliseconds.
 */
fun minutes(number: Number): Long {
  // For example, 1.5 gives 90,000 ms.
  return (60 * 1000L * number.toDouble()).toLong()
}

/**
 * Format the time in "x h y min".
 *
 * @param short If set to true, it always shows the hours; otherwise hours are omitted when 0
 */
fun Float.formatTime(short: Boolean = true): String {
  // Here the fraction is a decimal part of an hour, unlike the h.mm float times above. So 1.75
  // gives "1h 45m".
  val rawHours = floor(this).toInt()
  val minutes = ((this - rawHours) * 60).roundToInt()
  return if (short) {
    "${rawHours}h ${minutes}m"
  } else {
    if (rawHours > 0) {
      "${rawHours}h ${minutes}m"
    } else {
      "${minutes}min"
    }
  }
}

/**
 * Format the milliseconds in "x h y m".
 */
fun Long.formatTime(): String {
  // For example, 5,400,000 ms is 90 min, which gives "1h 30m".
  val minutes = this / 60 / 1000L
  return "${minutes / 60}h ${minutes % 60}m"
}

fun toAge(age: Long): Int {
  // Divides by 365.25 days in ms, truncated, so the age only counts full years since the given
  // birth timestamp.
  return ((System.currentTimeMillis() - age) / 31557600000L).toInt()
}

/**
 * Returns the float difference as the receiver's type.
 */
@Suppress("UNCHECKED_CAST")
operator fun <T : Number> T.minus(value: T): T {
  val result = this.toFloat() - value.toFloat()
  return result as T
}

/**
 * Check if the number more than value or not
 */
fun <T : Number> T.moreThan(value: T): Boolean {
  return this.toFloat() > value.toFloat()
}

/**
 * Returns two thirds of the step, rounded.
 *
 * The receiver is the input stepValue, in mins.
 */
fun Int.roundStep(): Int {
  // For example, 7 gives 4.67, which rounds to 5.
  return if (this == 0) {
    0
  } else {
    ((this / 3.0) * 2).roundToInt()
  }
}

/**
 * Separate integer with ','
 *
 * The receiver is the positive integer
 */
fun Int.separateNumber(): String {
  // The grouping separator follows the default locale, so 1234567 gives "1,234,567" under
  // Locale.US.
  val updater = DecimalFormat().apply {
    applyPattern("#,###")
  }
  return updater.format(this)
}

/**
 * Format percent string, as: 0%–5%
 */
fun formatHrDipPercent(dip: Int): String {
  // Each dip step is 5 points, so dip 2 gives "10%–15%".
  val percentStart = dip * 5
  val percentEnd = (dip + 1) * 5
  return "$percentStart%–$percentEnd%"
}

/**
 * Formats a number into a percentage with "%" suffix.
 *
 * The value is multiplied by 100 and truncated to an integer.
 *
 * @return A formatted string representing the number as a percentage with "%" suffix
 *
 * @see toPercent
 */
fun Number.formatPercent(): String {
  // Truncated, not rounded: 0.256 gives "25%".
  return (this.toFloat() * 100).toInt().toPercent()
}

/**
 * Returns the time string of the milliseconds.
 */
fun Context.formatTime(duration: Long): String {
  // Leftover seconds are dropped. Under an hour, only the minutes format is used.
  val minutes = (duration / 60 / 1000)
  val hour = minutes / 60
  val last = minutes % 60
  return if (hour > 0) {
    this.getString(R.string.time_format_hh_mm, hour, last)
  } else {
    this.getString(R.string.time_format_mm, last)
  }
}

/**
 * Returns the time string of the milliseconds. For null, it returns "-"
 */
fun Context.formatTime(duration: Long?): String {
  return if (duration == null) {
    "-"
  } else {
    val minutes = (duration / 60 / 1000)
    val hour = minutes / 60
    val last = minutes % 60
    // Always uses the hours-and-minutes format, even for 0 hours.
    this.getString(R.string.time_format_hh_mm, hour, last)
  }
}

/**
 * Returns the time string of the milliseconds. For null, it returns "-"
 */
fun formatStatusTime(context: Context, duration: Long?): String {
  return if (duration == null) {
    "-"
  } else {
    val minutes = (duration / 60 / 1000)
    val hour = minutes / 60
    val last = minutes % 60
    // Whole hours use the hours-only format, and 0 ms falls through to the minutes format with 0.
    if (hour > 0 && last > 0) {
      context.getString(R.string.time_format_hh_mm, hour, last)
    } else if (hour > 0) {
      context.getString(R.string.time_format_hh, hour)
    } else {
      context.getString(R.string.time_format_mm, last)
    }
  }
}

/**
 * Returns true if it is the same day.
 */
fun isSameDayWith(timestamp1: Long, timestamp2: Long): Boolean {
  // Both timestamps are read in the default time zone.
  val calendar1 = Calendar.getInstance().apply {
    timeInMillis = timestamp1
  }
  val calendar2 = Calendar.getInstance().apply {
    timeInMillis = timestamp2
  }
  return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
    calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
}

/**
 * Returns the percentage with a '%' on the right-hand.
 */
fun Int.toPercent(): String {
  return "${this}%"
}

/**
 * Returns the number with at least 2 digits, padded with '0' on the left.
 */
fun Int.toNumberString(): String {
  return String.format("%02d", this)
}

/**
 * Returns true if the value is in the range of [50..180).
 */
fun Int.isCorrectHr(): Boolean {
  val min = 50
  val max = 180
  // 50 is accepted and 180 is rejected.
  return min <= this && this < max
}

/**
 * Convert a timestamp to the specified format date-string
 * @param format The date format
 */
fun Long.toDateString(format: String, locale: Locale): String {
  // 0 is treated as no value.
  return if (this == 0L) {
    "-"
  } else {
    SimpleDateFormat(format, locale).format(Date(this))
  }
}

/**
 * Convert a timestamp to the formatted date-string
 */
fun Long.toDateString(): String {
  val locale = Locale.getDefault()
  val format = "yyyy-MM-dd HH:mm:ss"
  return toDateString(format, locale)
}

/**
 * To date-format text
 */
fun SimpleDateFormat.toFormat(ts: Long): String {
  if (ts == 0L) {
    return "-"
  } else {
    val date = Date(ts)
    return this.format(date)
  }
}

/**
 * Check if the timestamp is in this year.
 */
fun Long?.isThisYear(): Boolean {
  if (this == null) {
    return false
  }
  val today = todayCalendar()
  val check = asCalendar()
  return check.get(Calendar.YEAR) == today.get(Calendar.YEAR)
}

/**
 * Set the text size in sp
 */
fun TextView.textSize(size: Float) {
  this.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}

/**
 * To the dp in px
 */
fun Context.complexUnitDip(dip: Float): Float {
  return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.displayMetrics)
}

fun Context.complexUnitSp(dip: Float): Float {
  return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dip, resources.displayMetrics)
}

/**
 * To duration text.
 * @param seconds The duration in seconds
 */
fun Context.toMfDurationString(seconds: Long): String {
  val mf = seconds / 60
  val sf = seconds % 60
  return if (mf > 0) {
    if (sf > 0) {
      this.getString(R.string.mf_duration_m_s, mf, sf)
    } else {
      this.getString(R.string.mf_duration_m, mf)
    }
  } else {
    this.getString(R.string.mf_duration_s, sf)
  }
}

/**
 * Check if the date is yesterday or not.
 */
fun Calendar.isYesterday(): Boolean {
  // Compares exact milliseconds, so the receiver must be a day start (such as from todayCalendar
  // or getDayStartCal). On day 1, rolling DAY_OF_YEAR back wraps within the same year, so the year
  // is rolled back as well.
  val now = todayCalendar()
  val days = now[Calendar.DAY_OF_YEAR]
  val isFirstDay = days == 1
  now.roll(Calendar.DAY_OF_YEAR, false)
  if (isFirstDay) {
    now.roll(Calendar.YEAR, false)
  }
  return this.timeInMillis == now.timeInMillis
}

/**
 * Check if the date is today or not
 */
fun isToday(calendar: Calendar?): Boolean {
  return if (calendar == null) {
    false
  } else {
    with(todayCalendar()) {
      calendar.get(Calendar.YEAR) == this.get(Calendar.YEAR) &&
        calendar.get(Calendar.DAY_OF_YEAR) == this.get(Calendar.DAY_OF_YEAR)
    }
  }
}

/**
 * Check if the date is before calendar
 */
fun Calendar.isLessThanDate(calendar: Calendar): Boolean {
  return this.timeInMillis < calendar.timeInMillis
}

/**
 * Check if the date is after calendar
 */
fun Calendar.isMoreThanDate(calendar: Calendar): Boolean {
  return this.timeInMillis > calendar.timeInMillis
}

/**
 * Convert a date-time-string to a time string.
 */
fun String.stringDateToTime(): String {
  // A string in any other layout makes parse throw ParseException.
  val date = asSimpleDateFormat().parse(this) ?: return "-"
  val locale = Locale.getDefault()
  val format = asSimpleDateFormat("HH:mm", locale)
  return format.format(date)
}

val MutableLiveData<Boolean>.isTrue: Boolean
  get() = this.value == true

/**
 * scroll to position
 */
fun RecyclerView.toPosition(count: Int, columns: Int) {
  // Scrolls to the first item of the row holding count. For example, count 17 with 4 columns gives
  // 16. columns 0 throws ArithmeticException.
  this.scrollToPosition(count / columns * columns)
}

/**
 * Uses 'day of year' to represent a date
 */
fun Calendar?.toYD(): String {
  val calendar = if (this == null) {
    todayCalendar()
  } else {
    this
  }
  // The day of year is padded to three digits, so day 5 gives the suffix "-005".
  return String.format("%d-%03d", calendar[Calendar.YEAR], calendar[Calendar.DAY_OF_YEAR])
}

/**
 * Uses year and month to represent a date
 */
fun toYM(time: Calendar?): String {
  val calendar = if (time == null) {
    todayCalendar()
  } else {
    time
  }
  // MONTH is zero-based.
  return String.format("%d-%02d", calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1)
}

/**
 * To ft and in
 * @return Pair(ft, in)
 */
fun toImperialHeight(heightCm: Float): Pair<Int, Int> {
  // For example, 180 cm is floor(5.905) = 5 ft, then 70.87 - 60 = 10.87, rounded to 11 in.
  // Rounding up to 12 carries into the feet: 182.5 cm gives (6, 0).
  val foot = floor(heightCm / 30.48f).toInt()
  val inch = (heightCm / 2.54f - foot * 12f).roundToInt()
  val pair = if (inch >= 12) {
    Pair(foot + 1, inch - 12)
  } else {
    Pair(foot, inch)
  }
  return pair
}

/**
 * To float cm
 */
fun toMetricHeight(height: Pair<Int, Int>): Float {
  return height.first.toFloat() * 30.48f + height.second.toFloat() * 2.54f
}

/**
 * To the weight, unit KG -> LB
 */
fun Float.toImperialWeight(): Float {
  // For example, 70 kg gives about 154.3 lb.
  return this * 2.2046f
}

fun Float.toMetricWeight(): Float {
  return this / 2.2046f
}

/**
 * Scale a Celsius value by 1.8, rounded to one decimal
 */
fun toTempF(celsius: Number): Double {
  // No +32 offset, so this suits temperature differences: 1.5 gives 2.7. toTempFReal adds the
  // offset, so 37 gives 98.6.
  return (celsius.toDouble() * 1.8).round()
}

/**
 * To Fahrenheit
 */
fun Number.toTempFReal(): Double {
  return toTempF(this) + 32.0
}

/**
 * Starts the activity for the action, returns -1 if started, 0 if it failed.
 */
private fun launch3rdApp(context: Context, action: String, uriString: String): Int {
  val component = Intent(action, Uri.parse(uriString))
  // resolveActivity can return null where package visibility hides the handler, so the start is
  // still attempted. -1 means started and 0 means it threw.
  return if (component.resolveActivity(context.applicationContext.packageManager) != null) {
    context.startActivity(component)
    -1
  } else {
    try {
      context.startActivity(component)
      -1
    } catch (throwable: Exception) {
      0
    }
  }
}

fun String.toHtmlSpan(): Spanned {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
  } else {
    @Suppress("DEPRECATION")
    Html.fromHtml(this)
  }
}

fun isWebsiteUrl(url: String?): Boolean {
  // The "http" prefix also covers "https". Null gives false.
  return url?.startsWith(HTTP) ?: false
}

fun String.isEmailUrl(): Boolean {
  return this.startsWith(MAIL_TO) || isEmailAddress(this)
}

fun isEmailAddress(address: String): Boolean {
  val theExpression = REGEX_EMAIL
  val pattern = Pattern.compile(theExpression)
  return pattern.matcher(address).matches()
}

fun isNumeric(text: String): Boolean {
  // The star also matches "", so an empty string counts as numeric.
  val theExpression = "[0-9]*"
  val pattern = Pattern.compile(theExpression)
  return pattern.matcher(text).matches()
}

fun String.isCallDial(): Boolean {
  return this.startsWith(TEL_TO)
}

fun Context.launchDialer(uriString: String) {
  val ret = launch3rdApp(this, Intent.ACTION_DIAL, uriString)
  // Any result other than -1 shows the missing-app tip.
  if (ret != -1) {
    this.toast(R.string.no_dialer_application)
  }
}

fun Context.launchEmailApp(uriString: String) {
  val ret = launch3rdApp(this, Intent.ACTION_SENDTO, uriString)
  if (ret != -1) {
    this.toast(R.string.no_email_application)
  }
}

fun Context.launchWebBrowser(uriString: String) {
  val ret = launch3rdApp(this, Intent.ACTION_VIEW, uriString)
  if (ret != -1) {
    this.toast(R.string.no_web_browser_application)
  }
}

fun launchAppInfoSetting(context: Context) {
  val uri = Uri.fromParts("package", context.applicationContext.packageName, null)
  val intent = Intent()
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
  intent.data = uri
  context.startActivity(intent)
}

fun DialogFragment.showDialog(manager: FragmentManager) {
  // The simple class name is used as the fragment tag.
  show(manager, this.javaClass.simpleName)
}

fun <T : DialogFragment> showDialog(fragment: Fragment, clazz: KClass<T>) {
  fragment.requireActivity().showDialog(clazz)
}

fun <T : DialogFragment> FragmentActivity.showDialog(clazz: KClass<T>) {
  // newInstance needs a public no-argument constructor, otherwise it throws.
  val dialog: T = clazz.java.newInstance()
  val dialogManager: FragmentManager = this.supportFragmentManager
  dialog.showDialog(dialogManager)
}

fun launchActivity(context: Context, cls: Class<*>) {
  val intent = Intent(context, cls)
  context.startActivity(intent)
}

@SuppressLint("MissingPermission")
fun Context.goEnableBluetooth() {
  val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
  this.startActivity(intent)
}

fun goEnableLocationServicePage(context: Context) {
  val intent = Intent()
    .setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  try {
    context.startActivity(intent)
  } catch (throwable: ActivityNotFoundException) {
    // Falls back to the top-level settings screen, and shows a tip only if that also fails.
    intent.setAction(Settings.ACTION_SETTINGS)
    try {
      context.startActivity(intent)
    } catch (throwable2: Exception) {
      context.toast("Can not find the LOCATION setting page.")
    }
  }
}

/**
 * Requests to enable the notification, The 'notificationPermissionRequest' performs the
 * android 13 permission request. Returns true if the permission was requested, false if
 * the app's notification settings were opened, and null if notifications are already enabled.
 */
fun requestNotificationPermission(fragment: Fragment, notificationPermissionRequest: ActivityResultLauncher<String>): Boolean? {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
      return null
    }
    // The rationale check is false before the first request too, so a first request is asked directly.
    val app = fragment.requireActivity().application as App
    return if (!app.getSpValue("key_notification_permission_asked", false) || ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), Manifest.permission.POST_NOTIFICATIONS)) {
      // Directly ask for the permission
      app.putSpValue("key_notification_permission_asked", true)
      notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
      true
    } else {
      // Notify user enable the notification
      fragment.toEnableNotification()
      false
    }
  } else {
    // opening the app's notification settings screen
    if (NotificationManagerCompat.from(fragment.requireContext()).areNotificationsEnabled()) {
      return null
    } else {
      fragment.toEnableNotification()
      return false
    }
  }
}

/**
 * Opens the app's notification settings screen.
 */
fun Fragment.toEnableNotification() {
  val app = requireActivity().application
  try {
    val intent = Intent()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
      intent.putExtra(Settings.EXTRA_APP_PACKAGE, app.packageName)
      intent.putExtra(Settings.EXTRA_CHANNEL_ID, app.applicationInfo.uid)
      intent.putExtra("app_package", app.packageName)
      intent.putExtra("app_uid", app.applicationInfo.uid)
    } else {
      intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
      intent.data = Uri.fromParts("package", app.packageName, null)
    }
    startActivity(intent)
  } catch (throwable: Exception) {
    // Falls back to the generic app details screen if the notification settings screen cannot be
    // started.
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.data = Uri.fromParts("package", app.packageName, null)
    startActivity(intent)
  }
}

fun Context.toast(res: Int) {
  // One shared toast, so a new message replaces the current one instead of queueing behind it.
  toast?.apply {
    cancel()
  }
  toast = Toast.makeText(this, res, Toast.LENGTH_SHORT)
  toast?.show()
}

fun Context.toast(tip: String) {
  toast?.apply {
    cancel()
  }
  toast = Toast.makeText(this, tip, Toast.LENGTH_SHORT)
  toast?.show()
}

/**
 * Shows the tip of a command error code.
 */
fun Context.showCmdErrorToast(
  code: Int,
  @StringRes code3Tip: Int = R.string.tip_cmd_error_code_3,
  @StringRes code4Tip: Int = R.string.tip_cmd_error_code_4,
  @StringRes code5Tip: Int = R.string.tip_cmd_error_code_5
) {
  when (code) {
    1 -> toast(R.string.tip_cmd_error_code_1)
    2 -> toast(R.string.tip_cmd_error_code_2)
    // Codes 3 to 5 take caller-supplied tips. Any code outside 1 to 6 shows the unknown-code tip
    // with the number.
    3 -> toast(code3Tip)
    4 -> toast(code4Tip)
    5 -> toast(code5Tip)
    6 -> toast(R.string.tip_cmd_error_code_6)
    else -> toast(getString(R.string.tip_cmd_error_code_unknown, code))
  }
}

/**
 * Returns the given fraction of this value
 */
fun Long.percent(total: Float): Long {
  // For example, 200 with 0.25 gives 50. Fractions are truncated toward zero.
  return (this * total).toLong()
}

/**
 * Resolve a color resource id to a color int.
 */
fun Context.toColor(color: Int): Int {
  return ContextCompat.getColor(this, color)
}

fun Context.toColorTint(color: Int): ColorStateList {
  return ColorStateList.valueOf(this.toColor(color))
}

/**
 * Draw the drawable resource into a bitmap, null if the drawable can not be found.
 */
fun toBitmapResource(context: Context, @DrawableRes drawableId: Int): Bitmap? {
  val drawable = context.getDrawable(drawableId) ?: return null
  // Drawables without an intrinsic size report -1, and createBitmap then throws
  // IllegalArgumentException.
  val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(bitmap)
  drawable.setBounds(0, 0, canvas.width, canvas.height)
  drawable.draw(canvas)
  return bitmap
}

/**
 * Map a language tag to a supported one and apply it as the app locale
 */
fun toLocaleListCompat(languageTag: String?): String {
  logi("toLocaleListCompat $languageTag")
  // Matching is by prefix, so any "en-" or "zh-" variant maps to one tag. Languages not listed,
  // including it, ru and nl, give "". asLocale maps that to the system locale.
  val targetLanguage = when {
    languageTag.isNullOrEmpty() -> ""
    languageTag.startsWith("en") -> "en"
    languageTag.startsWith("es") -> "es"
    languageTag.startsWith("de") -> "de"
    languageTag.startsWith("fr") -> "fr"
    languageTag.startsWith("nb") -> "nb"
    languageTag.startsWith("ja") -> "ja"
    languageTag.startsWith("zh") -> "zh-Hans-CN"
    else -> ""
  }
  val localeList = LocaleListCompat.forLanguageTags(targetLanguage)
  // Apply the application locales
  AppCompatDelegate.setApplicationLocales(localeList)
  return targetLanguage
}

/**
 * Share a file: first is the title, second the content Uri.
 */
fun Context.shareFile(file: Pair<String, Uri>) {
  val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
    // The generic binary type is used for every file.
    type = "application/octet-stream"
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    putExtra(Intent.EXTRA_STREAM, file.second)
    putExtra(Intent.EXTRA_TITLE, file.first)
    putExtra(Intent.EXTRA_SUBJECT, file.first)
    putExtra(Intent.EXTRA_TEXT, file.first)
  }
  startActivity(Intent.createChooser(shareIntent, file.first))
}

/**
 * Calculate the calorie by the formular:
 *
 * c = step * (heightCm * 0.45f) * coefficient / 100
 *
 * where the coefficient is picked by stepPointCorrect.
 *
 * @return The calorie value or null if there are no steps
 */
fun Int.toCalories(heightCm: Float, stepPointCorrect: Int): Int? {
  // For example, 10,000 steps at 170 cm with index 1: foot length 76.5, so 10000 * 76.5 * 0.08 /
  // 100 = 612. An index outside 0..2 throws ArrayIndexOutOfBoundsException.
  return if (this == 0) {
    null
  } else {
    val footLength = heightCm * 0.45f
    (this * footLength * weightCoefficients[stepPointCorrect] / 100).roundToInt()
  }
}

@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Context.statusBarHeight(): Int {
  // 0 when the platform dimension is not found.
  val statusBarHeightId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
  return if (statusBarHeightId > 0) {
    this.resources.getDimensionPixelSize(statusBarHeightId)
  } else {
    0
  }
}

/**
 * Returns today at 00:00:00.000
 */
fun todayCalendar(): Calendar {
  // Midnight in the default time zone.
  val calendar = Calendar.getInstance()
  calendar[Calendar.HOUR_OF_DAY] = 0
  calendar[Calendar.MINUTE] = 0
  calendar[Calendar.SECOND] = 0
  calendar[Calendar.MILLISECOND] = 0
  return calendar
}

fun Calendar?.getDayStartCal(): Calendar {
  val calendar = if (this == null) {
    todayCalendar()
  } else {
    // Cloned so the caller's calendar is not changed.
    this.clone() as Calendar
  }
  calendar[Calendar.HOUR_OF_DAY] = 0
  calendar[Calendar.MINUTE] = 0
  calendar[Calendar.SECOND] = 0
  calendar[Calendar.MILLISECOND] = 0
  return calendar
}

fun getDayStart(time0: Calendar?): Long {
  return time0.getDayStartCal().timeInMillis
}

/**
 * Last millisecond before noon.
 */
fun getDayNoon(time0: Calendar?): Long {
  val calendar = if (time0 == null) {
    todayCalendar()
  } else {
    time0.clone() as Calendar
  }
  calendar[Calendar.HOUR_OF_DAY] = 11
  calendar[Calendar.MINUTE] = 59
  calendar[Calendar.SECOND] = 59
  calendar[Calendar.MILLISECOND] = 999
  return calendar.timeInMillis
}

fun getDayEndCal(time0: Calendar?): Calendar {
  val calendar = if (time0 == null) {
    todayCalendar()
  } else {
    time0.clone() as Calendar
  }
  calendar[Calendar.HOUR_OF_DAY] = 23
  calendar[Calendar.MINUTE] = 59
  calendar[Calendar.SECOND] = 59
  calendar[Calendar.MILLISECOND] = 999
  return calendar
}

fun Calendar?.getWeekStartCal(): Calendar {
  val calendar = this.getDayStartCal()
  // firstDayOfWeek depends on the default locale. The day stays within that locale's week.
  calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
  return calendar
}

fun Calendar?.getMonthStartCal(): Calendar {
  val calendar = this.getDayStartCal()
  calendar[Calendar.DAY_OF_MONTH] = 1
  return calendar
}

fun getDayEnd(time0: Calendar?): Long {
  return getDayEndCal(time0).timeInMillis
}

fun Calendar?.getWeekEndCal(): Calendar {
  val calendar = getDayEndCal(this)
  // Any first day other than Sunday gives Sunday as the end.
  calendar[Calendar.DAY_OF_WEEK] = if (calendar.firstDayOfWeek == Calendar.SUNDAY) {
    Calendar.SATURDAY
  } else {
    Calendar.SUNDAY
  }
  return calendar
}

fun Calendar?.getMonthEndCal(): Calendar {
  val calendar = getDayEndCal(this)
  // getActualMaximum gives 28 to 31 for the calendar's month.
  calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DATE)
  return calendar
}

fun Calendar.isThisYear(): Boolean {
  return todayCalendar().get(Calendar.YEAR) == this.get(Calendar.YEAR)
}

/**
 * Use FileProvider to bring the content URI security available for the application.
 */
fun getProviderFileUri(context: Context, file: File): Uri {
  // The authority must equal the provider authority declared for this package, or the lookup
  // fails.
  return FileProvider.getUriForFile(context, context.applicationContext.packageName + ".fileProvider", file)
}

/**
 * The color res id to color int
 */
fun setTextColorId(textView: TextView, id: Int) {
  val color = textView.context.toColor(id)
  textView.setTextColor(color)
}

/**
 * Only the first end bytes are hashed, and an end beyond the array size throws. MD5 gives 16
 * digest bytes, each appended as hex.
 */
fun md5Checker(file: ByteArray, end: Int): String {
  val bytes = MessageDigest.getInstance("MD5").apply {
    update(file, 0, end)
  }.digest()
  val builder = StringBuilder()
  for (byte in bytes) {
    builder.append(ProtocolKt.toHexString(byte, true))
  }
  return builder.toString()
}
