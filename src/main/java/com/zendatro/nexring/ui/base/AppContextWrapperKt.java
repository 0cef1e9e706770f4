/*
 * Static helper that returns a new AppContextWrapper around the given context, after checking that
 * both the context and the locale are non-null.
 */
package com.zendatro.nexring.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class AppContextWrapperKt {
    @SuppressLint({"ObsoleteSdkInt"})
    public static final ContextWrapper wrap(Context context, Locale locale) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(locale, "newLocale");
        return new AppContextWrapper(context);
    }
}
