/*
 * Hosts the sleep details navigation graph in an activity with a toolbar. It reads a start
 * destination id and a Bundle from the launching Intent. A non-zero id re-inflates the graph
 * starting there and passes the bundle as that destination's arguments; otherwise the host keeps
 * its own graph. Up navigation treats the resulting start destination as top-level.
 */
@file:JvmName("SleepDetailsActivityLauncher")

package com.zendatro.nexring.ui.sleep.details

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ActivitySleepDetailsBinding
import com.zendatro.nexring.ui.base.BaseActivity
import java.util.Calendar

class SleepDetailsActivity : BaseActivity() {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivitySleepDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A value of 0 means no override, so the graph defined by the host is used.
        val startDestinationId = intent.getIntExtra("key_start_destination_id", 0)
        val bundle = intent.getBundleExtra("key_bundle_calendar")

        binding = ActivitySleepDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        val navController = findNavController(R.id.nav_host_fragment_activity_sleep_details)

        if (startDestinationId != 0) {
            val navGraph =
                navController.navInflater.inflate(R.navigation.sleep_details_navigation).apply {
                    setStartDestination(startDestinationId)
                }
            // setGraph with the bundle delivers it as the start fragment's arguments.
            navController.setGraph(navGraph, bundle)
        }

        // This is built after the graph may have been replaced, so the chosen start destination
        // shows no up arrow.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                navController.graph.findStartDestination().id
            )
        )
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_activity_sleep_details)
        // The controller tries first, and the default handling is used only when it cannot go up.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }
}

/** Kotlin callers' extension form of SleepDetailsActivityKt.startSleepDetails. */
fun Fragment.startSleepDetails(destId: Int, cal: Calendar) = SleepDetailsActivityKt.startSleepDetails(this, destId, cal)
