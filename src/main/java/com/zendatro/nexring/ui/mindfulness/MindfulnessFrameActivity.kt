/*
 * Hosts the mindfulness screens in a navigation host and sends system back, toolbar Up and the
 * static helper through one back handler. A destination listener records the current destination
 * id and sets the toolbar title, the Up button and the keep-screen-on state from it. The back
 * handler uses that id to ignore back, hand it to default handling on history, or finish the
 * activity, reporting RESULT_OK when the view model asks for a history refresh.
 */
package com.zendatro.nexring.ui.mindfulness

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ActivityMindfulnessFrameBinding
import com.zendatro.nexring.ui.base.BaseActivity

class MindfulnessFrameActivity : BaseActivity() {
    private lateinit var binding: ActivityMindfulnessFrameBinding
    private lateinit var navController: NavController
    /**
     * This is null until the first destination change, and while it is null back just finishes the
     * activity.
     */
    private var destinationId: Int? = null
    private val viewModel: MindfulnessViewModel by viewModels()
    private val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
        destinationId = destination.id
        // The block runs only when a support action bar is set, so otherwise the title and screen
        // flags are left unchanged.
        supportActionBar?.run run@{
            title = destination.label

            // Start, history and completed screens show Up and let the screen sleep; any other
            // destination hides Up and keeps the screen on.
            if (destinationId == R.id.MindfulnessStartFragment
                || destinationId == R.id.MindfulnessHistoryFragment
                || destinationId == R.id.MindfulnessCompletedFragment
            ) {
                setDisplayHomeAsUpEnabled(true)
                setKeepScreenOn(false)
            } else {
                setDisplayHomeAsUpEnabled(false)
                setKeepScreenOn(true)
            }
        }
    }
    private var mOnBackInvokedCallback: OnBackInvokedCallback? = null

    // Back is ignored while preparing or training.
    private fun onBackPressedOverride() {
        var superCallBack = false
        destinationId?.let {
            when (it) {
                R.id.MindfulnessPrepareFragment -> { return }
                R.id.MindfulnessTrainingFragment -> { return }
                R.id.MindfulnessHistoryFragment -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        onBackPressedDispatcher.onBackPressed()
                    } else {
                        super.onBackPressed()
                    }
                    // Marks back as handled so the activity is not finished below.
                    superCallBack = true
                }
            }
        }

        if(!superCallBack) {
            run call@{
                // This covers the start and completed screens and any unmatched or null
                // destination.
                if(viewModel.needRefreshHistoryData){
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
        }
    }

    override fun onBackPressed() {
        onBackPressedOverride()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMindfulnessFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar is set before the listener is added, because NavController calls a new
        // listener at once with the current destination, and that listener writes to the support
        // action bar.
        setSupportActionBar(binding.toolbar)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later back also arrives through this callback. It is kept so
            // onDestroy can unregister it.
            val callback = OnBackInvokedCallback { onBackPressedOverride() }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
            mOnBackInvokedCallback = callback
        }

        navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_mindfulness)
        navController.addOnDestinationChangedListener(listener)
    }

    override fun onDestroy() {
        navController.removeOnDestinationChangedListener(listener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (mOnBackInvokedCallback != null) {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(mOnBackInvokedCallback!!)
            }
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up follows the same rules as back, so it is also ignored while preparing or
                // training.
                onBackPressedOverride()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        @JvmStatic
        fun handleBackInvoked(activity: MindfulnessFrameActivity) {
            activity.onBackPressedOverride()
        }
    }
}
