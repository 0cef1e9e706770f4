/*
 * Hosts the sign-up and password-forget screens in one navigation host, choosing the start screen
 * and toolbar title from intent extras. It also writes an account string from the intent into the
 * activity-scoped SignUpViewModel. System back (the legacy callback and, on API 33+, the
 * dispatcher callback) and toolbar home all lead to onBackPressedOverride, which finishes the
 * activity. The dispatcher callback is registered in onCreate and removed in onDestroy.
 */
package com.zendatro.nexring.ui.account

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.navigation.findNavController
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ActivityAccountBinding
import com.zendatro.nexring.ui.base.BaseActivity
import com.zendatro.nexring.util.statusBarHeight

class AccountActivity : BaseActivity() {
    private val viewmodel: SignUpViewModel by viewModels()

    private var mOnBackInvokedCallback: OnBackInvokedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is inflated, so fragments started by the nav host already find
        // the account set; a missing extra stores null.
        viewmodel.account.value = intent.getStringExtra("key_account_text")

        val binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.toolbar
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // The top margin equals the status bar height, so the toolbar sits below the status bar
        // instead of under it.
        params.setMargins(0, statusBarHeight(), 0, 0)
        toolbar.layoutParams = params
        setSupportActionBar(toolbar)

        val navController = findNavController(R.id.nav_host_fragment_activity_account)
        // Sign-up keeps the graph's default start; when "key_go_forget" is true the graph is
        // inflated again with ForgetFragment as start and replaces it. For example, extra true
        // gives ForgetFragment with title_forget, and extra absent gives title_sign_up.
        @StringRes val actionbarTitleRes: Int = if (intent.getBooleanExtra("key_go_forget", false)) {
            val forgetGraph = navController.navInflater.inflate(R.navigation.account_navigation)
            forgetGraph.setStartDestination(R.id.ForgetFragment)
            navController.setGraph(forgetGraph, null)

            R.string.title_forget
        } else {
            R.string.title_sign_up
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The reference is kept so onDestroy can unregister the same instance;
            // PRIORITY_OVERLAY makes it run ahead of default-priority callbacks.
            mOnBackInvokedCallback = OnBackInvokedCallback { onBackPressedOverride() }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, mOnBackInvokedCallback!!)
        }

        supportActionBar?.run {
            this.setTitle(actionbarTitleRes)
            this.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (null != mOnBackInvokedCallback) onBackInvokedDispatcher.unregisterOnBackInvokedCallback(
                mOnBackInvokedCallback!!
            )
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        onBackPressedOverride()
    }

    /**
     * Finishes the whole activity whatever the navigation back stack holds, so back from a nested
     * destination does not pop to the previous fragment.
     */
    @Suppress("deprecation")
    fun onBackPressedOverride() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Overrides BaseActivity's home handling, which would call onBackPressed, and goes
            // straight to the same finish path.
            android.R.id.home -> { // back button
                @Suppress("deprecation")
                onBackPressedOverride()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

}
