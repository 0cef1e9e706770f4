package com.zendatro.nexring.util

import android.os.Handler
import android.os.Looper

/**
 * Bound to the main looper, so every posted runnable runs on the UI thread whatever thread posts
 * it. One handler serves all callers, so removeAllHandlers clears everything pending on it.
 */
private val uiHandler = Handler(Looper.getMainLooper())

fun post(r: Runnable): Boolean {
    return uiHandler.post(r)
}

/**
 * Posts with the default delay of 100 ms.
 */
fun postDelay(r: Runnable): Boolean {
    return postDelay(r, 100L)
}

fun postDelay(r: Runnable, delayMillis: Long): Boolean {
    return uiHandler.postDelayed(r, delayMillis)
}

fun handlerPostDelay(r: Runnable, delayMillis: Long) {
    uiHandler.postDelayed(r, delayMillis)
}

fun handlerRemove(r: Runnable) {
    uiHandler.removeCallbacks(r)
}

fun removeAllHandlers() {
    uiHandler.removeCallbacksAndMessages(null)
}
