/*
 * Plain ContextWrapper subclass that delegates every call to the base context it is built with.
 */
package com.zendatro.nexring.ui.base;

import android.content.Context;
import android.content.ContextWrapper;

import kotlin.jvm.internal.Intrinsics;

final class AppContextWrapper extends ContextWrapper {
    public AppContextWrapper(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "base");
    }
}
