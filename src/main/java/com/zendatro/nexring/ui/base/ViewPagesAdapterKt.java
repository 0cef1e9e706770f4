package com.zendatro.nexring.ui.base;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helpers that wrap a fragment in a ViewPageSection; the one-argument overload delegates with
 * label id 0.
 */
public final class ViewPagesAdapterKt {
    public static final ViewPageSection asViewPageSection(BaseFragment baseFragment, int labelId) {
        Intrinsics.checkNotNullParameter(baseFragment, "<this>");
        return new ViewPageSection(baseFragment, labelId);
    }

    public static final ViewPageSection asViewPageSection(BaseFragment baseFragment) {
        Intrinsics.checkNotNullParameter(baseFragment, "<this>");
        // For example asViewPageSection(f) equals asViewPageSection(f, 0).
        return asViewPageSection(baseFragment, 0);
    }
}
