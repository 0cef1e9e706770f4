/*
 * Runs the launch flow behind the splash screen and turns the view model's pageId values into
 * navigation. A value of -1 is ignored, 0 navigates up, and 100 leaves for MainActivity. Any other
 * value is treated as a navigation action or destination id. A Bluetooth listener is registered in
 * onCreate and the same instance is removed in onDestroy. On API 33 and above, a back callback is
 * added so system back goes through onBackPressed.
 */
package com.zendatro.nexring.ui.bootstrap

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.Navigation
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ActivityBootstrapBinding
import com.zendatro.nexring.ui.MainActivity
import com.zendatro.nexring.ui.account.AgreePolicyDialogFragment
import com.zendatro.nexring.ui.base.BaseActivity
import com.zendatro.nexring.util.BleDevManager
import com.zendatro.nexring.util.OnBleConnectCb
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.showDialog
import com.zendatro.nexring.util.toast

class BootstrapActivity : BaseActivity() {
    private val viewModel by viewModels<BootstrapViewModel>()
    private var mOnBackInvokedCallback: OnBackInvokedCallback? = null

    /**
     * Back closes the screen only when it was not opened with bluetooth_disabled. Otherwise the
     * press is swallowed.
     */
    override fun onBackPressed() {
        if (!viewModel.bluetoothDisabled) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setupNewRing = intent.getBooleanExtra("setup_new_ring", false)
        viewModel.bluetoothDisabled = intent.getBooleanExtra("bluetooth_disabled", false)

        // Keep the splash screen up until the view model has decided where to go.
        val splashScreen = installSplashScreen()
        // Returning true keeps the splash visible until a later call replaces this condition.
        splashScreen.setKeepOnScreenCondition { true }

        val binding = ActivityBootstrapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        BleDevManager.singleton.register(this, onBleConnectionListener)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val callback = OnBackInvokedCallback {
                onBackPressed()
            }
            // PRIORITY_OVERLAY sends predictive back to onBackPressed, so the bluetooth_disabled
            // rule above also applies on newer platforms.
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback)
            mOnBackInvokedCallback = callback
        }

        // The splash stays only while goMain is true. The app then leaves straight for
        // MainActivity without first showing a bootstrap page.
        val invokeAfterExit: (Boolean) -> Unit = {
            viewModel.checkGoMainWhenSplashFinished().let { goMain ->
                splashScreen.setKeepOnScreenCondition { goMain }
            }
        }
        val configId = R.id.nav_host_fragment_activity_bootstrap
        val findNavController = Navigation.findNavController(this, configId)
        // When exitSplashScreen returns true, the go-main check runs here immediately. The same
        // step is also handed to the view model as invokeAfterExit.
        viewModel.exitSplashScreen(invokeAfterExit).takeIf { it }?.let {
            viewModel.checkGoMainWhenSplashFinished().let { goMain ->
                splashScreen.setKeepOnScreenCondition { goMain }
            }
        }

        viewModel.pageId.observe(this) { pageId ->
            when (pageId) {
                -1 -> {
                    // Ignore
                }

                0 -> {
                    findNavController.navigateUp()
                }

                100 -> {
                    // For a new ring setup, the other activities are closed first. When Bluetooth
                    // is disabled, the activity only finishes and does not start MainActivity.
                    if (viewModel.setupNewRing) {
                        app.finishOtherActivities(this)
                    }
                    if (!viewModel.bluetoothDisabled) {
                        startActivity(
                            Intent(baseContext, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        )
                    }
                    finish()
                }

                else -> {
                    val currentDestination = findNavController.currentDestination
                    // If the sign-in page is already showing, the Welcome-to-SignIn action is
                    // skipped rather than repeated.
                    if (currentDestination?.id == R.id.SignInFragment && pageId == R.id.action_Welcome_to_SignIn) {
                        return@observe
                    }
                    findNavController.navigate(pageId, null, null)
                    // The policy dialog is shown after each navigation for as long as
                    // app.isFirstUse stays true.
                    if (app.isFirstUse) {
                        showDialog(AgreePolicyDialogFragment::class)
                    }
                }
            }
        }
        // This is called only after the observer is attached, so the first page it picks is
        // handled above.
        viewModel.checkNextPage("BootstrapActivity", 0)
    }

    private val onBleConnectionListener: OnBleConnectCb = object : OnBleConnectCb() {
        override fun onBleConnectedDevice(device: BluetoothDevice?) {
            loge("BootstrapViewModel", "onBleConnectedDevice $device")
        }

        override fun onBleConnectFail() {
            // A failed connection matters only on the connecting page. There it shows a toast and
            // sets pageId to 0, which navigates back up.
            val currentDestination = Navigation.findNavController(this@BootstrapActivity, R.id.nav_host_fragment_activity_bootstrap).currentDestination
            if (currentDestination != null) {
                if (currentDestination.id == R.id.DeviceConnectingFragment) {
                    toast(R.string.tip_connect_fail)
                    viewModel.pageId.value = 0
                }
            }
        }

        override fun onBleState(state: Int) {
            loge("BootstrapViewModel", "onBleState $state")
        }

        override fun onBleReady() {
            loge("BootstrapViewModel", "onBleReady")
            // The bond check runs only once BleDevManager reports ready, and it is passed whether
            // this is a new ring setup.
            BleDevManager.singleton.checkBond(viewModel.setupNewRing)
        }

        override fun onBluetoothOrLocationDisabled(disabled: Boolean) {
        }
    }

    override fun onDestroy() {
        // The listener instance removed here is the same field that was registered in onCreate.
        BleDevManager.singleton.unregister(this, onBleConnectionListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mOnBackInvokedCallback?.let {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
            }
        }
        super.onDestroy()
    }
}
