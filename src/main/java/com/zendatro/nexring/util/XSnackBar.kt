package com.zendatro.nexring.util

import a0.a_2
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.zendatro.nexring.R
import n3.l_2
import n3.n_2
import n3.o_2

/**
 * Dynamically set the widths of the message text and action buttons to ensure proper layout in
 * double-button Snackbar scenarios.
 */


private fun l_2.setAction(
        buttonId: Int, id: Int,
        observer: View.OnClickListener
): l_2 {
    val btnOk = this.i.findViewById<Button>(buttonId)
    btnOk?.let {
        btnOk.setText(id)
        it.setOnClickListener(observer)
    }
    return this
}

fun l_2.setNegativeAction(
        id: Int,
        observer: View.OnClickListener
): l_2 {
    return setAction(R.id.btn_negative, id, observer)
}

fun l_2.setPositiveAction(
        id: Int,
        observer: View.OnClickListener
): l_2 {
    return setAction(R.id.btn_positive, id, observer)
}


fun l_2.withDoubleActions(): l_2 {
    val layout: Snackbar.SnackbarLayout = this.i as Snackbar.SnackbarLayout
    val doubleActions: View = LayoutInflater.from(layout.context)
            .inflate(R.layout.snack_double_actioins, layout, false)
    layout.addView(doubleActions)
    val tvOK = layout.findViewById<TextView>(R.id.tvMessage)
    doubleActions.post { updateDoubleActionWidths(doubleActions, tvOK) }
    return this
}

private fun updateDoubleActionWidths(doubleActions: View, tvOK: TextView) {
    val view = doubleActions
    val viewWidth = view.width
    logi("withDoubleActions view width $viewWidth")

    val btnOkWidth = view.findViewById<Button>(R.id.btn_positive).width
    logi("withDoubleActions btn_positive width $btnOkWidth")

    val btnCancelWidth = view.findViewById<Button>(R.id.btn_negative).width
    logi("withDoubleActions btn_negative width $btnCancelWidth")

    val theTVMessageWidth = viewWidth - btnOkWidth - btnCancelWidth
    logi("withDoubleActions tvMessage width must be $theTVMessageWidth")

    tvOK.layoutParams = LinearLayout.LayoutParams(theTVMessageWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/**
 * Display the Snackbar.
 */
fun l_2.showSnack(): l_2 {
    val manager = o_2.b()
    val duration = this.k
    val timeout = if (duration == Snackbar.LENGTH_INDEFINITE) {
        Snackbar.LENGTH_INDEFINITE
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        a_2.b(this.z, duration)
    } else {
        duration
    }
    val callback = this.t
    synchronized(manager.a) {
        if (manager.c(callback)) {
            // already showing: update its timeout and restart it
            val current = manager.c
            current.b = timeout
            manager.b.removeCallbacksAndMessages(current)
            manager.f(manager.c)
        } else {
            val next = manager.d
            if (next != null && callback != null && next.a.get() === callback) {
                next.b = timeout
            } else {
                manager.d = n_2(timeout, callback)
            }
            val current = manager.c
            if (current == null || !manager.a(current, 4)) {
                manager.c = null
                manager.g()
            }
        }
    }
    return this
}
