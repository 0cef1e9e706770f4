/*
 * Helpers that build a CardItemDividerDecoration from the RecyclerView's own context and add it to
 * that view; the one-argument form passes false for skipLastItem.
 */
package com.zendatro.nexring.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * extension function to attach decoration
 */
public final class CardItemDividerDecorationKt {

    public static final void attachCardItemDividerDecoration(@NonNull RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Each call adds a new decoration instance, so calling it twice on one RecyclerView
        // attaches two decorations.
        recyclerView.addItemDecoration(new CardItemDividerDecoration(context, false));
    }

    public static final void attachCardItemDividerDecoration(@NonNull RecyclerView recyclerView, boolean skipLastItem) {
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        recyclerView.addItemDecoration(new CardItemDividerDecoration(context, skipLastItem));
    }

}
