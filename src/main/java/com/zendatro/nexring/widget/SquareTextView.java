package com.zendatro.nexring.widget;

import android.content.Context;
import android.util.AttributeSet;

import c4.Intrinsics;

import com.google.android.material.textview.MaterialTextView;

public final class SquareTextView extends MaterialTextView {
    public SquareTextView(Context context) {
        super(context);
        Intrinsics.v(context, "context");
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.v(context, "context");
        Intrinsics.v(attrs, "attrs");
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.v(context, "context");
        Intrinsics.v(attrs, "attrs");
    }

    @Override
    public void onMeasure(int width, int height) {
        // The smaller of the two measure specs is used for both sides, so the view is always
        // measured square.
        if (width > height) {
            width = height;
        }
        super.onMeasure(width, width);
    }
}
