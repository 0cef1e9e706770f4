/*
 * Linear layout that acts as a Checkable: each click flips a checked flag, and the flag is
 * published as the platform state_checked drawable state so state-list drawables on it react. A
 * click runs performClick, then toggle, then setChecked, then refreshDrawableState, and
 * onCreateDrawableState then merges the checked state.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import kotlin.jvm.internal.Intrinsics;

public final class CheckableLayout extends LinearLayoutCompat implements Checkable {

    private boolean mChecked;

    public CheckableLayout(@NonNull Context context) {
        super(context);
    }

    public CheckableLayout(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLayout(@NonNull Context context,
                           @NonNull AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Requests one spare slot for the single state_checked entry merged below; without it the
        // merge has no room.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CheckableLayoutKt.CHECKED_STATE_SET);
        }
        Intrinsics.checkNotNullExpressionValue(drawableState, "drawableState");
        return drawableState;
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick so click listeners already see the new checked value.
        toggle();
        return super.performClick();
    }

    @Override
    public final void setChecked(boolean checked) {
        // An unchanged value skips the drawable refresh.
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        setChecked(!mChecked);
    }
}
