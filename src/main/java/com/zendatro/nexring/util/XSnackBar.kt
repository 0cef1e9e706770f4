/*
 * Gives a Material Snackbar a second action button. withDoubleActions inflates the two-button
 * layout into the Snackbar, setPositiveAction and setNegativeAction label and wire its buttons,
 * and showSnack shows it. Each returns the same Snackbar, so calls chain. withDoubleActions must
 * come before the setters, because setAction does nothing when the button is absent.
 */
package com.zendatro.nexring.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.zendatro.nexring.R

/**
 * Dynamically set the widths of the message text and action buttons to ensure proper layout in
 * double-button Snackbar scenarios.
 */


private fun Snackbar.setAction(
        buttonId: Int, id: Int,
        observer: View.OnClickListener
): Snackbar {
    val btnOk = this.view.findViewById<Button>(buttonId)
    // A missing button is skipped silently. id is a string resource used as the label.
    btnOk?.let {
        btnOk.setText(id)
        it.setOnClickListener(observer)
    }
    return this
}

fun Snackbar.setNegativeAction(
        id: Int,
        observer: View.OnClickListener
): Snackbar {
    return setAction(R.id.btn_negative, id, observer)
}

fun Snackbar.setPositiveAction(
        id: Int,
        observer: View.OnClickListener
): Snackbar {
    return setAction(R.id.btn_positive, id, observer)
}


fun Snackbar.withDoubleActions(): Snackbar {
    // The cast expects the Snackbar's view to be a SnackbarLayout.
    val layout: Snackbar.SnackbarLayout = this.view as Snackbar.SnackbarLayout
    val doubleActions: View = LayoutInflater.from(layout.context)
            .inflate(R.layout.snack_double_actioins, layout, false)
    layout.addView(doubleActions)
    val tvOK = layout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
    // Widths are read in a posted task, because views report zero width until they have been laid
    // out.
    doubleActions.post { updateDoubleActionWidths(doubleActions, tvOK) }
    return this
}

private fun updateDoubleActionWidths(doubleActions: View, tvOK: TextView) {
    val view = doubleActions
    val viewWidth = view.width
    logi("withDoubleActions view width $viewWidth")

    val btnOkWidth = view.findViewById<Button>(R.id.btn_positive)!!.width
    logi("withDoubleActions btn_positive width $btnOkWidth")

    val btnCancelWidth = view.findViewById<Button>(R.id.btn_negative)!!.width
    logi("withDoubleActions btn_negative width $btnCancelWidth")

    // The message gets whatever width the buttons leave: 1080 − 240 − 200 = 640 px.
    val theTVMessageWidth = viewWidth - btnOkWidth - btnCancelWidth
    logi("withDoubleActions tvMessage width must be $theTVMessageWidth")

    tvOK.layoutParams = LinearLayout.LayoutParams(theTVMessageWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/**
 * Display the Snackbar.
 */
fun Snackbar.showSnack(): Snackbar {
    this.show()
    return this
}
