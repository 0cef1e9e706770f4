/*
 * Hosts the workout-mode navigation graph and picks its start screen from the intent: the details
 * screen when a WorkoutData extra is present, otherwise the start screen. The workout is attached
 * to the graph as a default argument so its destinations can read it under the same key. A
 * destination listener keeps destinationId current, and back presses, the home button and the
 * Android 13+ back callback all go through onBackPressedOverride. That method pops normally inside
 * the graph but finishes with RESULT_OK once the user is on the start destination.
 */
package com.zendatro.nexring.ui.workout

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.NavigationRes
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ActivityWorkoutModeFrameBinding
import com.zendatro.nexring.db.WorkoutData
import com.zendatro.nexring.ui.base.BaseActivity

class WorkoutModeFrameActivity : BaseActivity() {
    private lateinit var binding: ActivityWorkoutModeFrameBinding
    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Seeded in updateStartDestination before the graph is set, then kept current by listener.
     */
    private var destinationId: Int? = null

    private var mOnBackInvokedCallback: OnBackInvokedCallback? = null

    /**
     * Example: launched with workout data, the start is WorkoutDetailsFragment, so destinationId
     * equals it and the first back finishes the activity with RESULT_OK.
     */
    private fun onBackPressedOverride() {
        if (navController.graph.startDestinationId != destinationId) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                super.onBackPressed()
            }
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    private val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
        destinationId = destination.id
    }

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed overload exists only from API 33; on older versions as? gives null when the
        // extra is missing or of another type.
        val workoutData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_workout_data", WorkoutData::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("key_workout_data") as? WorkoutData
        }
        binding = ActivityWorkoutModeFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered so that system back on API 33+ reaches the same logic as onBackPressed.
            val callback = OnBackInvokedCallback { onBackPressedOverride() }
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback
            )
            mOnBackInvokedCallback = callback
        }

        navController =
            findNavController(R.id.nav_host_fragment_activity_workout_mode)
        // Added before the graph is set so the first destination change is also recorded.
        navController.addOnDestinationChangedListener(listener)

        navController.updateStartDestination(
            R.navigation.workout_mode_navigation,
            if (workoutData != null) R.id.WorkoutDetailsFragment else R.id.WorkoutModeStartFragment,
            workoutData
        )

        // Only the start destination is top-level, so it shows no Up arrow; the fallback returning
        // false leaves the activity open.
        appBarConfiguration = AppBarConfiguration(topLevelDestinationIds = setOf(
            navController.graph.findStartDestination().id), fallbackOnNavigateUpListener = {
            false
        })
        setupActionBarWithNavController(navController, appBarConfiguration)
    }

    override fun onDestroy() {
        // Removes the listener and back callback registered in onCreate so they no longer reach
        // this finished activity.
        navController.removeOnDestinationChangedListener(listener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mOnBackInvokedCallback?.let {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
            }
        }
        super.onDestroy()
    }

    private fun NavController.updateStartDestination(
        @NavigationRes graphResId: Int,
        startDestinationId: Int,
        data: WorkoutData?,
    ) {
        // Assigned before setGraph so the back check is correct even before the listener fires.
        this@WorkoutModeFrameActivity.destinationId = startDestinationId

        // load navigation graph
        val graph = navInflater.inflate(graphResId)

        // optionally pass workout data as a graph argument
        if (data != null)
            // Nullable with the workout as default, so destinations receive it without explicit
            // navigation arguments.
            graph.addArgument(
                "key_workout_data",
                NavArgument.Builder().setDefaultValue(data).setIsNullable(true).build()
            )

        // override start destination
        if (graph.startDestinationId != startDestinationId)
            // Only changes the start when it differs from the graph's declared one.
            graph.setStartDestination(startDestinationId)

        setGraph(graph, null)
    }

    override fun onBackPressed() {
        onBackPressedOverride()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home arrow is treated as back rather than as Up, so it finishes on
                // the start destination.
                onBackPressedOverride()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the superclass when the controller cannot navigate up.
        return navController.navigateUp(
            appBarConfiguration
        ) || super.onSupportNavigateUp()
    }
}
