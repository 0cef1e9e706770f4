/*
 * Runs the main screen: bottom-navigation tabs, a day picker in the action bar, a floating menu
 * that opens the workout or mindfulness screens, and the ring's Bluetooth connection status.
 * onCreate registers a BleConnectionListener with BleDevManager, wires navigation so a destination
 * listener slides the action group and enables or fades the FAB, and observes battery, sync
 * progress and the selected day. onStart checks Bluetooth and location, refreshes the status card
 * and, when no sync is running, may sync the device profile with the server before refreshing the
 * ring connection. Child screens started through mfLauncher trigger a history reload when they
 * return RESULT_OK, and onDestroy undoes the registrations.
 */
package com.zendatro.nexring.ui

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import com.dekoservidoni.omfm.OneMoreFabMenu
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ActivityMainBinding
import com.zendatro.nexring.db.WorkoutData
import com.zendatro.nexring.ui.base.BaseActivity
import com.zendatro.nexring.ui.bootstrap.BootstrapActivity
import com.zendatro.nexring.ui.calendar.CalendarSelectPopupWindow
import com.zendatro.nexring.ui.mindfulness.MindfulnessFrameActivity
import com.zendatro.nexring.ui.ota.OtaActivity
import com.zendatro.nexring.ui.settings.SettingsActivityKt.clickStartGeneralSettings
import com.zendatro.nexring.ui.workout.WorkoutModeFrameActivity
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.CssHttps
import com.zendatro.nexring.util.OnBleConnectCb
import com.zendatro.nexring.util.AnimArrayKt.animAlphaHide
import com.zendatro.nexring.util.AnimArrayKt.animAlphaShow
import com.zendatro.nexring.util.AnimArrayKt.animTranslationFromY
import com.zendatro.nexring.util.AnimArrayKt.animTranslationToY
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.util.getLocale
import com.zendatro.nexring.util.isThisYear
import com.zendatro.nexring.util.isToday
import com.zendatro.nexring.util.isTrue
import com.zendatro.nexring.util.isYesterday
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.postDelay
import com.zendatro.nexring.util.restartApp
import com.zendatro.nexring.util.setNegativeAction
import com.zendatro.nexring.util.setPositiveAction
import com.zendatro.nexring.util.showSnack
import com.zendatro.nexring.util.toColor
import com.zendatro.nexring.util.toDateString
import com.zendatro.nexring.util.toast
import com.zendatro.nexring.util.todayCalendar
import com.zendatro.nexring.util.withDoubleActions
import lib.linktop.carering.api.CareRingManager
import java.util.Calendar

class MainActivity : BaseActivity() {
    /**
     * Registered at the end of onCreate and cleared in onDestroy; callers use ?. so a launch
     * before registration or after destroy does nothing.
     */
    private var mfLauncher: ActivityResultLauncher<Intent>? = null
    private lateinit var navController: NavController
    lateinit var binding: ActivityMainBinding
    private val viewModel: MainViewModel by viewModels()
    /**
     * Holds the one indefinite disconnect snackbar; every path that dismisses it also sets it to
     * null, so a new BLE state replaces the old snackbar instead of stacking another one.
     */
    private var reconnectSnackBar: Snackbar? = null

    /**
     * Pixel height of the theme's action bar, or 52dp through complexUnitDip when the attribute
     * does not resolve; it is the distance the action group slides up off screen.
     */
    private val actionbarSize: Float by lazy {
        val tv = TypedValue()
        if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
            TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics).toFloat()
        else
            complexUnitDip(52f)
    }
    /**
     * True while the action group sits in its normal position; each branch flips it before
     * animating, so moving between two destinations of the same kind does not run the slide twice.
     */
    private var isAcTranslateY = true
    /**
     * Options are refused while history data is synchronizing or while hrMeasureState is anything
     * other than 0; the workout option passes BleDevManager's in-progress workout data, which may
     * be null.
     */
    private val fabOptionClick = object : OneMoreFabMenu.OptionsClick {
        override fun onOptionClick(lId: Int?) {
            if (BleDevManager.singleton.isSynchronizingHistoricalData) {
                this@MainActivity.toast(R.string.tip_ring_busy_for_synchronizing_data)
                return
            }
            if (viewModel.hrMeasureState.value != 0) {
                this@MainActivity.toast(R.string.dialog_msg_measuring_hr)
                return
            }
            when (lId) {
                R.id.omf_option_workout -> {
                    goWorkoutMode(BleDevManager.singleton.inProgressWorkoutData)
                }

                R.id.omf_option_mindfulness -> {
                    mfLauncher?.launch(Intent(this@MainActivity, MindfulnessFrameActivity::class.java))
                }
            }
        }
    }
    /**
     * Home slides the action group back down; readiness and sleep slide it up and keep the
     * calendar button; settings slides it up, shows the settings title and hides the calendar
     * button.
     */
    private val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
        val binding = binding
        when (destination.id) {
            R.id.navigation_home -> {
                if (!isAcTranslateY) {
                    isAcTranslateY = true
                    animTranslationFromY(binding.actionGroup, -actionbarSize)
                }
                binding.tvTitleSettings.visibility = View.GONE
                binding.actionCal.visibility = View.VISIBLE
            }
            R.id.navigation_readiness , R.id.navigation_sleep -> {
                if (isAcTranslateY) {
                    isAcTranslateY = false
                    animTranslationToY(binding.actionGroup, -actionbarSize)
                }
                binding.tvTitleSettings.visibility = View.GONE
                binding.actionCal.visibility = View.VISIBLE
            }
            R.id.navigation_settings -> {
                if (isAcTranslateY) {
                    isAcTranslateY = false
                    animTranslationToY(binding.actionGroup, -actionbarSize)
                }
                binding.tvTitleSettings.visibility = View.VISIBLE
                binding.actionCal.visibility = View.GONE
            }
        }
        // The FAB is only active on home; elsewhere an expanded menu is collapsed first and its
        // click handler removed, so a hidden menu cannot be left open or react to taps.
        if (destination.id == R.id.navigation_home) {
            binding.extFab.setOptionsClick(fabOptionClick)
            animAlphaShow(binding.extFab)
        } else {
            if (binding.extFab.isExpanded())
                binding.extFab.collapse()
            binding.extFab.setOptionsClick(null)
            animAlphaHide(binding.extFab)
        }
    }

    private val bleConnectionListener = BleConnectionListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BleDevManager.singleton.register(this, bleConnectionListener)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        app.toggleNotifications()
        // The nav host fragment lives in the inflated layout, so this lookup has to come after
        // setContentView.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
        navController.addOnDestinationChangedListener(listener)
        val bottomNavView = binding.bottomNavView
        NavigationUI.setupWithNavController(bottomNavView, navController)
        binding.ivBattery.setConnectAnimationEnabled(true)
        clickStartGeneralSettings(binding.ivBattery, R.id.DeviceInfoPagesFragment)
        BleDevManager.singleton.batteryInfo.observe(this) { level ->
            binding.ivBattery.setLevel(level)
        }
        // A resource flag turns the workout option off for good; when it is on, visibility follows
        // supportWorkoutModeLd, with null treated as false.
        if (resources.getBoolean(R.bool.config_workout_mode_feature_enable)) {
            BleDevManager.singleton.supportWorkoutModeLd.observe(this) {
                binding.extFab.setWorkoutOptionVisible(it ?: false)
            }
        } else {
            binding.extFab.setWorkoutOptionVisible(false)
        }
        // A progress of 0 hides the bar; any positive value shows it with that progress.
        BleDevManager.singleton.progress.observe(this) { progress ->
            binding.progressbar.visibility = if (progress > 0) View.VISIBLE else View.GONE
            binding.progressbar.progress = progress
        }
        binding.tvCalendarTitle.setOnClickListener(::onCalendarTitleClick)
        // The title is Today, Yesterday, a month-day date within this year, or a full
        // year-month-day date otherwise.
        viewModel.selectedDay.observe(this) { selectedDay ->
            val title: String
            if (isToday(selectedDay))
                title = getString(R.string.label_today)
            else if (selectedDay.isYesterday())
                title = getString(R.string.label_yesterday)
            else if (selectedDay.isThisYear())
                title = selectedDay.timeInMillis.toDateString(getString(R.string.date_format_md), getLocale(this))
            else
                title = selectedDay.timeInMillis.toDateString(getString(R.string.date_format_ymd), getLocale(this))
            binding.tvCalendarTitle.text = title
            val c = todayCalendar()
            // Whole days between today and the selected day, in local time (daylight saving included)
            val offsetDate = (c.timeInMillis + c[Calendar.DST_OFFSET] - selectedDay.timeInMillis - selectedDay[Calendar.DST_OFFSET]) / 86400000L
            // Example with dayCount 7: offset 0 (today) hides the forward button, offset 6 or more
            // hides the back button, and offsets 1 to 5 show both.
            if (offsetDate == 0L) {
                binding.btnGoAhead.visibility = View.GONE
                binding.btnGoBack.visibility = View.VISIBLE
            } else {
                if (offsetDate >= app.dayCount - 1) {
                    binding.btnGoAhead.visibility = View.VISIBLE
                    binding.btnGoBack.visibility = View.GONE
                } else {
                    binding.btnGoAhead.visibility = View.VISIBLE
                    binding.btnGoBack.visibility = View.VISIBLE
                }
            }
        }
        binding.btnGoBack.setOnClickListener(::onGoBackClick)
        binding.btnGoAhead.setOnClickListener(::onGoAheadClick)
        // The initial load passes 0L; the launcher callback below repeats the same call after a
        // child screen returns RESULT_OK.
        viewModel.loadHistorical(0L)
        doCheckUpgrade()
        // AndroidX requires registerForActivityResult before the activity reaches STARTED, which
        // calling it from onCreate satisfies.
        mfLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ret ->
            if (ret.resultCode == Activity.RESULT_OK) {
                viewModel.loadHistorical(0L)
            }
        }
    }

    override fun onDestroy() {
        // Clearing the flag lets the next MainActivity instance run the server profile sync again
        // in its onStart.
        app.syncDeviceProfile = false
        mfLauncher?.unregister()
        mfLauncher = null
        BleDevManager.singleton.unregister(this, bleConnectionListener)
        navController.removeOnDestinationChangedListener(listener)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        viewModel.initDayCount()
        // If either Bluetooth or location is off, the listener's disabled handler runs with a flag
        // telling whether Bluetooth itself is off.
        if (!BleDevManager.singleton.locationEnabled.isTrue || !BleDevManager.singleton.bluetoothEnabled.isTrue) {
            loge("onStart Bluetooth Or Location Disabled")
            bleConnectionListener.onBluetoothOrLocationDisabled(!BleDevManager.singleton.bluetoothEnabled.isTrue)
        } else {
            loge("onStart refresh data")
            viewModel.refreshStatusCard()
            // Only with no sync in progress; any leftover reconnect snackbar is dropped before
            // refreshing.
            if (BleDevManager.singleton.progress.value == 0) {
                reconnectSnackBar?.dismiss()
                reconnectSnackBar = null
                // The server sync runs only when the ring is disconnected and the flag is still
                // false; setting the flag before the request keeps later onStart calls from
                // syncing again, and they just refresh.
                if (!app.syncDeviceProfile&&CareRingManager.get().bleState==BluetoothAdapter.STATE_DISCONNECTED) {
                    app.syncDeviceProfile = true
                    CssHttps.singleton.syncDeviceProfileFromServer { status ->
                        if (status == -1) {
                            // Statuses -1 and 200 only refresh, 199 first pushes the profile to
                            // the server and then refreshes, 400 asks the user to sign in again,
                            // and any other status neither refreshes nor shows a dialog.
                            BleDevManager.singleton.refresh()
                        } else if (status == 199) {
                            CssHttps.singleton.syncDeviceProfileToServer()
                            BleDevManager.singleton.refresh()
                        } else if (status == 200) {
                            BleDevManager.singleton.refresh()
                        } else if (status == 400) {
                            //error token,go to sign
                            val builder: AlertDialog.Builder = this@MainActivity.let { activity ->
                                AlertDialog.Builder(activity).apply {
                                    // Not cancelable, so the only way out is OK, which destroys
                                    // CssHttps, removes the sign-in token and agreement keys, and
                                    // restarts the app.
                                    setCancelable(false)
                                    setTitle(R.string.title_tip)
                                    setMessage(R.string.dialog_login_status_expired)
                                    setPositiveButton(R.string.ok) { dialog, _ ->
                                        CssHttps.destroy(app)
                                        app.removeSpKeys("key_sign_in_token", "key_agree_app")
                                        restartApp(app)
                                    }
                                }
                            }
                            builder.show()
                        }
                    }
                } else
                    BleDevManager.singleton.refresh()
            }
        }

    }

    private fun doCheckUpgrade() {
        BleDevManager.singleton.checkUpgrade(null)
    }

    private fun onCalendarTitleClick(v: View) {
        // The !! assumes selectedDay already holds a value and throws if it does not; the picked
        // calendar goes straight to setSelectDay.
        val selectedDay = viewModel.selectedDay.value!!
        CalendarSelectPopupWindow(v, selectedDay) { calendar ->
            viewModel.setSelectDay(calendar)
        }.show()
    }

    /**
     * Reachable only when the selected day is before today, because the selectedDay observer hides
     * this button at offset 0.
     */
    private fun onGoAheadClick(v: View) {
        viewModel.rollNexDay()
    }

    /**
     * The selectedDay observer hides this button once the offset reaches dayCount - 1.
     */
    private fun onGoBackClick(v: View) {
        viewModel.rollPreviousDay()
    }


    /**
     * With null data the workout screen starts without the key_workout_data extra; its result goes
     * to the same launcher, so RESULT_OK reloads history.
     */
    fun goWorkoutMode(data: WorkoutData? = null) {
        mfLauncher?.also { launcher ->
            val intent = Intent(this, WorkoutModeFrameActivity::class.java)
            if (data != null) {
                intent.putExtra("key_workout_data", data)
            }
            launcher.launch(intent)
        }
    }

    /**
     * Inner, so its callbacks can reach binding, reconnectSnackBar and the app of the enclosing
     * activity.
     */
    inner class BleConnectionListener : OnBleConnectCb() {
        override fun onBleConnectedDevice(device: BluetoothDevice?) {
            loge("onBleConnectedDevice ${device}")
        }

        override fun onBleReady() {
            loge("onBleReady")
            BleDevManager.singleton.run {
                // Data is fetched only when no firmware upgrade is running, and then through
                // postDelay instead of at once.
                if (!isUpgrading) {
                    postDelay {
                        getData()
                    }
                }
            }
        }

        override fun onBleState(state: Int) {
            loge("state ${state}")
            // Every state change clears the previous snackbar; only STATE_DISCONNECTED puts up a
            // new one.
            reconnectSnackBar?.dismiss()
            reconnectSnackBar = null
            if (state == BluetoothAdapter.STATE_DISCONNECTED) {
                val snack = Snackbar.make(binding.root, binding.root.resources.getText(R.string.tip_ring_not_connecting), Snackbar.LENGTH_INDEFINITE)
                val v = snack.view
                // Gets the message text view by casting the snackbar view's first child to
                // SnackbarContentLayout, which depends on Material's snackbar layout.
                val tv = ((v as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView
                v.backgroundTintList = ColorStateList.valueOf(toColor(R.color.color_background))
                val textColor = toColor(R.color.color_text_sign_out)
                tv.setTextColor(textColor)
                // Cancel just dismisses; retry calls refresh first and then dismisses.
                reconnectSnackBar = snack.withDoubleActions()
                    .setNegativeAction(R.string.cancel) {
                        reconnectSnackBar?.dismiss()
                        reconnectSnackBar = null
                    }.setPositiveAction(R.string.dialog_btn_retry) {
                        BleDevManager.singleton.refresh()
                        reconnectSnackBar?.dismiss()
                        reconnectSnackBar = null
                    }.showSnack()
            }
        }

        override fun onBleConnectFail() {
        }

        override fun onBluetoothOrLocationDisabled(bluetoothDisabled: Boolean) {
            // The OTA screen is closed only when Bluetooth is off. The failure toast shows only if
            // such a screen was actually open and got finished.
            if (bluetoothDisabled && this@MainActivity.app.finishIfExist(OtaActivity::class.java.name)) {
                this@MainActivity.toast(R.string.tip_firmware_upgrade_fail)
            }
            // Bootstrap starts only if it is not already open and the app is in the foreground;
            // the bluetooth_disabled extra is always true, whatever the argument.
            if (!this@MainActivity.app.containsActivity(BootstrapActivity::class.java.name)
                && this@MainActivity.app.isAppForeground()
            ) {
                this@MainActivity.startActivity(Intent(this@MainActivity, BootstrapActivity::class.java).putExtra("bluetooth_disabled", true))
            }
        }
    }
}
