/*
 * Holds the argument key ProgressDialog uses to read its message.
 */
package com.zendatro.nexring.ui.base;

public final class ProgressDialogKt {
    public static final String KEY_MSG = "message";
}
