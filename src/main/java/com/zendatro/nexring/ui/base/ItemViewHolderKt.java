/*
 * Helper that wraps any view binding in a new ItemViewHolder, failing on a null binding.
 */
package com.zendatro.nexring.ui.base;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolderKt {
    public static final <T extends ViewBinding> ItemViewHolder<T> toViewHolder(T binding) {
        Intrinsics.checkNotNullParameter(binding, "<this>");
        return new ItemViewHolder<>(binding);
    }
}
