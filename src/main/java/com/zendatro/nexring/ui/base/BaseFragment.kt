/*
 * Base fragment with helpers that forward to the host activity: action bar setup and title,
 * keep-screen-on, resource lookups, alert dialogs, and the progress dialog owned by BaseActivity.
 * Action-bar and progress helpers act only when the host is a BaseActivity and otherwise do
 * nothing. Most helpers go through requireActivity or the fragment's context, so they throw
 * IllegalStateException when the fragment is not attached.
 */
package com.zendatro.nexring.ui.base

import android.view.WindowManager
import androidx.annotation.BoolRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zendatro.nexring.App
import com.zendatro.nexring.R

open class BaseFragment : Fragment() {
    val app: App get() = requireActivity().application as App

    var displayHomeAsUpEnabled: Boolean? = null

    fun setActionbar(toolbar: Toolbar?) {
        if (requireActivity() is BaseActivity) (requireActivity() as BaseActivity).setSupportActionBar(
            toolbar
        )
    }

    override fun onResume() {
        super.onResume()
        // 如果此处设置了displayHomeAsUpEnabled, 则根据设置值进行ActionBar的显示控制，否则不进行控制
        if (null != displayHomeAsUpEnabled) {
            // Requires the host to be an AppCompatActivity; the cast throws ClassCastException
            // otherwise.
            val actionBar = (requireActivity() as AppCompatActivity).supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled as Boolean)
        }
    }

    fun showErrorDialog(@StringRes resId: Int) {
        val msg = getString(resId)
        showErrorDialog(msg)
    }

    fun showErrorDialog(msg: String) {
        showMessageDialog(R.string.title_error, msg)
    }

    fun setKeepScreenOn(keepScreenOn: Boolean) {
        if (keepScreenOn) {
            requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            requireActivity().window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    fun getInteger(@IntegerRes id: Int): Int {
        return resources.getInteger(id)
    }

    /**
     * Reads an integer resource and widens it, so a value of 3 becomes 3.0f; it does not read
     * float or dimension resources.
     */
    fun getFloat(@IntegerRes id: Int): Float {
        return getInteger(id).toFloat()
    }

    fun getBool(@BoolRes id: Int): Boolean {
        return resources.getBoolean(id)
    }

    fun runOnUiThread(runnable: Runnable) {
        requireActivity().runOnUiThread(runnable)
    }

    fun setActionBarTitle(title: String?) {
        // Catching IllegalStateException makes a call while detached do nothing instead of
        // crashing.
        try {
            if (requireActivity() is BaseActivity) {
                val supportActionBar = (requireActivity() as BaseActivity).supportActionBar
                supportActionBar?.setTitle(title)
            }
        } catch (e: IllegalStateException) {
        }
    }

    fun getSystemService(name: String): Any {
        // The non-null assertion throws NullPointerException when the activity returns no service
        // for the name.
        return requireActivity().getSystemService(name)!!
    }

    fun showTipDialog(@StringRes resId: Int) {
        var msg = getString(resId)
        showMessageDialog(R.string.title_tip, msg)
    }

    fun showMessageDialog(@StringRes resIdTitle: Int, @StringRes resIdMsg: Int) {
        val msg = getString(resIdMsg)
        showMessageDialog(resIdTitle, msg)
    }

    /**
     * The title comes from a resource and the message is plain text; the OK button has no
     * listener, so it only closes the dialog.
     */
    fun showMessageDialog(@StringRes resId: Int, msg: String) {
        AlertDialog.Builder(requireActivity()).apply {
            setTitle(resId)
            setMessage(msg)
            setPositiveButton(R.string.ok, null)
            create().show()
        }
    }

    fun showProgressDialog(@StringRes resId: Int) {
        if (requireActivity() is BaseActivity) {
            (requireActivity() as BaseActivity).showProgressDialog(resId)
        }
    }

    /**
     * Subclasses may override this; the default returns true.
     */
    open fun onBackPressed(): Boolean {
        return true
    }

    /**
     * Returns false when the host is not a BaseActivity.
     */
    val isProgressDialogShowing: Boolean
        get() = requireActivity() is BaseActivity && (requireActivity() as BaseActivity).isProgressDialogShowing()

    fun cancelProgressDialog() {
        if (requireActivity() is BaseActivity) {
            (requireActivity() as BaseActivity).cancelProgressDialog()
        }
    }

    fun finish() {
        requireActivity().finish()
    }
}
