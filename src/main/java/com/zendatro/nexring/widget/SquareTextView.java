package com.zendatro.nexring.widget;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textview.MaterialTextView;

public final class SquareTextView extends MaterialTextView {
    public SquareTextView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    @Override
    public void onMeasure(int width, int height) {
        // The spec of the smaller side is used for both, so the view is measured square. An
        // UNSPECIFIED height gives no size, so the width's spec is kept then.
        if (MeasureSpec.getMode(height) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getSize(width) > MeasureSpec.getSize(height)) {
            width = height;
        }
        super.onMeasure(width, width);
    }
}
