/*
 * Adds app.signInAccount, read lazily on first access.
 */
package com.zendatro.nexring.ui.base

import android.app.Application

abstract class WithAccBaseViewModel(application: Application) : BaseViewModel(application) {
    val account by lazy { app.signInAccount }
}
