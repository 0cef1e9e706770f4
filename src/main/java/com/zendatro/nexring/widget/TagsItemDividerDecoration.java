package com.zendatro.nexring.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TagsItemDividerDecoration extends CardItemDividerDecoration {
    public TagsItemDividerDecoration(Context context) {
        super(context, false);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Only bottom offsets are set. The child whose adapter position equals state.getItemCount() - 1 gets the
     * margin; every other child gets the divider height.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, (int) getMargin());
        } else {
            outRect.set(0, 0, 0, (int) getDividerHeight());
        }
    }
}
