package com.zendatro.nexring.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the app's live activities, the last resumed one and whether any is started.
 */
class ActivityLifecycleCb : Application.ActivityLifecycleCallbacks {
    /**
     * Every created activity that is not destroyed yet, oldest first.
     */
    val activities = ArrayList<Activity>()

    /**
     * The last resumed activity, kept until it is destroyed.
     */
    var currAct: Activity? = null

    /**
     * Set when the last started activity stops, that is when the app goes to the background.
     */
    var backgroundFlag = false

    private var startedCount = 0

    fun isAppForeground(): Boolean {
        return startedCount > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        currAct = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            backgroundFlag = true
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (currAct === activity) {
            currAct = null
        }
    }
}
