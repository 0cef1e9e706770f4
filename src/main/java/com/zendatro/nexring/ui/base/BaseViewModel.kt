/*
 * Base AndroidViewModel exposing the App plus resource lookups. Integers and booleans come from
 * the application's resources, while strings and string arrays come from the current activity
 * tracked by App.mActivityLifecycleCb.
 */
package com.zendatro.nexring.ui.base

import android.app.Application
import androidx.annotation.ArrayRes
import androidx.annotation.BoolRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import com.zendatro.nexring.App

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val app by lazy { getApplication() as App }

    fun getInteger(@IntegerRes id: Int): Int {
        return app.resources.getInteger(id)
    }

    fun getBoolean(@BoolRes id: Int): Boolean {
        return app.resources.getBoolean(id)
    }

    fun getString(@StringRes id: Int): String {
        // The non-null assertion throws NullPointerException when no current activity is tracked.
        return app.mActivityLifecycleCb.currAct?.resources!!.getString(id)
    }

    fun getStringArray(@ArrayRes id: Int): Array<String> {
        return app.mActivityLifecycleCb.currAct?.resources!!.getStringArray(id)
    }

}
