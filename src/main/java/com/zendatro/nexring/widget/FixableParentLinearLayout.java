package com.zendatro.nexring.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import c4.Intrinsics;

/**
 * Vertical layout that gives every child tagged "fixable" the height of the tallest such child.
 */
public final class FixableParentLinearLayout extends LinearLayoutCompat {

    public FixableParentLinearLayout(@NonNull Context context) {
        super(context);
    }

    public FixableParentLinearLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public FixableParentLinearLayout(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs in two passes: first find the largest height, then apply it. Children with any other
     * tag keep their layout params. If no child is tagged, nothing changes.
     */
    private static final void applyFixableHeights(@NonNull FixableParentLinearLayout layout) {
        int max = 0;

        int count = layout.getChildCount();
        for (int index = 0; index < count; index++) {
            View childView = layout.getChildAt(index);
            if (Intrinsics.areEqual(childView.getTag(), "fixable")) {
                // getHeight is 0 before the first layout pass, so running this earlier sets every
                // fixable child to 0.
                int height = childView.getHeight();
                if (height >= max) {
                    max = height;
                }
            }
        }

        int total = layout.getChildCount();
        for (int index = 0; index < total; index++) {
            View childView = layout.getChildAt(index);
            if (Intrinsics.areEqual(childView.getTag(), "fixable")) {
                ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                layoutParams.height = max;
                childView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void addView(@NonNull View child, @NonNull ViewGroup.LayoutParams layoutParams) {
        super.addView(child, layoutParams);
    }

    public static void equalizeFixableHeights(FixableParentLinearLayout fixableParentLinearLayout) {
        applyFixableHeights(fixableParentLinearLayout);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The orientation is forced to vertical here, overriding any value from XML.
        setOrientation(VERTICAL);
        // Posted rather than run directly, so it runs after the current inflation finishes.
        post(() -> equalizeFixableHeights(this));
    }
}
