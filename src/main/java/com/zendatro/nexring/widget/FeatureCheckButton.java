/*
 * Button that shows a feature as on or off by swapping its end drawable and background tint, and
 * records which one it shows. After inflation it is forced to off, so the real state must be set
 * afterwards through setFeatureEnabled.
 */
package com.zendatro.nexring.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.button.MaterialButton;
import com.zendatro.nexring.R;
import com.zendatro.nexring.util.UtilsKt;

public final class FeatureCheckButton extends MaterialButton {

    private boolean isFeatureEnabled;

    public FeatureCheckButton(@NonNull Context context) {
        super(context);
    }

    public FeatureCheckButton(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    public FeatureCheckButton(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final boolean isFeatureEnabled() {
        return isFeatureEnabled;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Overrides any end drawable or tint the layout XML gave, so every instance starts as off.
        setFeatureEnabled(false);
    }

    public final void setFeatureEnabled(boolean enabled) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        final int drawableId;
        final int colorId;
        if (enabled) {
            drawableId = R.drawable.ic_func_enabled;
            colorId = R.color.color_primary;
        } else {
            drawableId = R.drawable.ic_func_disabled;
            colorId = R.color.btn_color_feature_disable;
        }
        UtilsKt.drawableEnd(this, drawableId);
        setBackgroundTintList(UtilsKt.toColorTint(context, colorId));
        // isFeatureEnabled reports the argument of the most recent call, starting with the false
        // set at inflation.
        isFeatureEnabled = enabled;
    }
}
