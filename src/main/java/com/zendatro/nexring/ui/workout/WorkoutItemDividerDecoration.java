/*
 * Gives every RecyclerView item the same padding on each side, taken from one dimension resource.
 */
package com.zendatro.nexring.ui.workout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendatro.nexring.R;

/**
 * An item divider that will add horizontal/vertical spacing to every item in this RecyclerView.
 */
public final class WorkoutItemDividerDecoration extends RecyclerView.ItemDecoration {

    private final int paddingHorizontal;
    private final int paddingVertical;

    public WorkoutItemDividerDecoration(Context context) {
        paddingHorizontal = (int) context.getResources().getDimension(R.dimen.activity_horizontal_margin);
        // Vertical padding is half the margin because the bottom of one item and the top of the
        // next add up. With a 48px margin, each item gets 24px above and below, so rows sit 48px
        // apart, matching the 48px side insets. The float-to-int cast drops any fraction.
        paddingVertical = paddingHorizontal / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }
}
