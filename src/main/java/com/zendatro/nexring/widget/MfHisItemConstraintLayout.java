/*
 * ConstraintLayout whose onFinishInflate defers a label-width step, fixedLabelTextWidth, to the
 * view's message queue.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class MfHisItemConstraintLayout extends ConstraintLayout {

    private final void fixedLabelTextWidth() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // post runs the step on a later pass of the UI thread's queue, not during inflation.
        post(() -> fixedLabelTextWidth());
    }

    public MfHisItemConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public MfHisItemConstraintLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public MfHisItemConstraintLayout(@NonNull Context context, @NonNull AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
