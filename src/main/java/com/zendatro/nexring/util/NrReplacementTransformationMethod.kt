package com.zendatro.nexring.util

import android.text.method.ReplacementTransformationMethod

/**
 * Shows an account field in lower case, the form the sign-in and sign-up screens send it in.
 */
class NrReplacementTransformationMethod : ReplacementTransformationMethod() {
    override fun getOriginal() = ('A'..'Z').toList().toCharArray()

    override fun getReplacement() = ('a'..'z').toList().toCharArray()
}
