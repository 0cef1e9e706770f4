/*
 * Base RecyclerView adapter for view-binding item holders that builds one LayoutInflater from the
 * context at construction, for subclasses to inflate item layouts with.
 */
package com.zendatro.nexring.ui.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class RootRecyclerAdapter<ITEM_VIEW_BINDING extends ViewBinding> extends RecyclerView.Adapter<ItemViewHolder<ITEM_VIEW_BINDING>> {
    private final LayoutInflater inflater;

    /**
     * The context is used only here; the adapter keeps the inflater, not the context.
     */
    public RootRecyclerAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(context)");
        this.inflater = from;
    }

    public final LayoutInflater getInflater() {
        return this.inflater;
    }
}
