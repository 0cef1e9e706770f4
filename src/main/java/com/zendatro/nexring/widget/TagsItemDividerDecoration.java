package com.zendatro.nexring.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.y1_2;

import c4.Intrinsics;

public final class TagsItemDividerDecoration extends CardItemDividerDecoration {
    public TagsItemDividerDecoration(Context context) {
        super(context, false, 0.0f, 0, 12, null);
        Intrinsics.v(context, "context");
    }

    /**
     * Only bottom offsets are set. The child whose adapter position equals state.b() - 1 gets the
     * margin; every other child gets the divider height.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, y1_2 state) {
        Intrinsics.v(outRect, "outRect");
        Intrinsics.v(view, "view");
        Intrinsics.v(parent, "parent");
        Intrinsics.v(state, "state");
        if (parent.getChildAdapterPosition(view) == state.b() - 1) {
            outRect.set(0, 0, 0, (int) getMargin());
        } else {
            outRect.set(0, 0, 0, (int) getDividerHeight());
        }
    }
}
