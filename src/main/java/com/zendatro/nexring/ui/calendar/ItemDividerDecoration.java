/*
 * Adds horizontal space only at the two ends of a RecyclerView list: after the first item and
 * before the last, with default offsets between them.
 */
package com.zendatro.nexring.ui.calendar;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    // A quarter of the screen width, used after the first item and before the last one.
    private final int boundaryPadding;

    public ItemDividerDecoration(Context context) {
        super();
        // This is integer division, so a 1080-pixel-wide screen gives 270, and so does a
        // 1082-pixel one.
        this.boundaryPadding = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // With a single item only this branch runs, so that item gets right padding and no left
        // padding.
        if (childAdapterPosition == 0) {
            rect.set(0, 0, this.boundaryPadding, 0);
        } else if (childAdapterPosition != state.getItemCount() - 1) {
            super.getItemOffsets(rect, view, recyclerView, state);
        } else {
            rect.set(this.boundaryPadding, 0, 0, 0);
        }
    }
}
