/*
 * Base activity that adds a lazy App accessor, toolbar home mapped to onBackPressed,
 * keep-screen-on toggling and one tracked ProgressDialog. showProgressDialog first cancels any
 * existing dialog, so at most one is referenced. isProgressDialogShowing only reports whether that
 * reference is held, and cancelProgressDialog dismisses the dialog and clears it.
 */
package com.zendatro.nexring.ui.base

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.zendatro.nexring.App
import com.zendatro.nexring.util.showDialog

abstract class BaseActivity : AppCompatActivity() {
    val app by lazy { application as App }

    private var mProgressDialog: ProgressDialog? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    fun setKeepScreenOn(keepScreenOn: Boolean) {
        if (keepScreenOn) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    fun getInteger(@IntegerRes id: Int): Int {
        return resources.getInteger(id)
    }

    fun showProgressDialog(@StringRes resId: Int) {
        cancelProgressDialog()
        val message = getString(resId)
        // The dialog cannot be cancelled by the user, and its text travels in the "message"
        // argument.
        mProgressDialog = ProgressDialog().apply {
            isCancelable = false
            arguments = Bundle().apply {
                putString("message", message)
            }
            showDialog(supportFragmentManager)
        }
    }

    fun isProgressDialogShowing(): Boolean {
        return mProgressDialog != null
    }

    fun cancelProgressDialog() {
        // Any exception from dismiss is ignored.
        try {
            if (null != mProgressDialog) {
                mProgressDialog!!.dismiss()
                mProgressDialog = null
            }
        } catch (_: Exception) {
        }
    }

}
