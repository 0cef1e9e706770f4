/*
 * Hosts the settings navigation graph under a toolbar-backed action bar, and can open it at a
 * destination the caller chooses through an intent extra. The app bar treats only the graph's
 * start destination as top level, so every other screen shows an Up arrow that onSupportNavigateUp
 * handles. setAppBarScrollable switches whether the toolbar collapses when content scrolls.
 */
package com.zendatro.nexring.ui.settings

import android.os.Bundle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.material.appbar.AppBarLayout
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ActivitySettingsBinding
import com.zendatro.nexring.ui.base.BaseActivity

class SettingsActivity : BaseActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Optional start destination passed by the caller; 0 keeps the graph's default.
        val toFragmentId = intent.getIntExtra("key_start_destination_id", 0)

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        val navController = findNavController(R.id.nav_host_fragment_activity_settings)
        // A non-zero id reinflates settings_navigation with that start destination and replaces
        // the graph. For example, passing R.id.MyInfoFragment opens that screen first, with
        // nothing beneath it on the back stack.
        if (toFragmentId != 0) {
            val navInflater = navController.navInflater
            val navGraph = navInflater.inflate(R.navigation.settings_navigation)
            navGraph.setStartDestination(toFragmentId)
            navController.graph = navGraph
        }

        // This set is built after any graph replacement, so the overridden start is the one
        // treated as top level and gets no Up arrow.
        val topLevels = HashSet<Int>()
        topLevels.add(navController.graph.findStartDestination().id)
        appBarConfiguration = AppBarConfiguration.Builder(topLevels).build()
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_activity_settings)
        // navigateUp returns false at a top-level destination, so Up then falls back to the
        // activity's default handling.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * Scroll flags are set only when the toolbar sits in an AppBarLayout. Any exception is
     * swallowed.
     */
    fun setAppBarScrollable(scrollable: Boolean) {
        try {
            binding.toolbar.layoutParams.let { layoutParams ->
                if (layoutParams is AppBarLayout.LayoutParams) {
                    // true gives back the flags activity_settings.xml sets (scroll|enterAlways).
                    layoutParams.scrollFlags = if (scrollable) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        // 0 clears every scroll flag, which keeps the toolbar fixed while content
                        // scrolls.
                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS else 0
                }
            }
        } catch (e: Exception) {
        }
    }
}
