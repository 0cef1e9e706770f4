/*
 * On each frame of a value animator, applies the animated float to every label of the slider. The
 * value becomes both the horizontal and vertical reveal scale, with the reveal pivot fixed at 1.2,
 * and is fed to AnimationMath.lerp to set the label's opacity. Each label invalidates itself, then
 * the slider posts an invalidate for the next animation frame.
 */
package com.google.android.material.slider;

import android.animation.ValueAnimator;

import java.util.Iterator;
import java.util.WeakHashMap;

import animation.AnimationMath;
import tooltip.LabelDrawable;
import viewsupport.ViewAnimatorRegistry;
import viewsupport.ViewInvalidation;

public final class ThumbAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseSlider slider;

    public ThumbAnimationUpdateListener(BaseSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type fails this cast.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        BaseSlider baseSlider = this.slider;
        Iterator it = baseSlider.labels.iterator();
        while (it.hasNext()) {
            LabelDrawable label = (LabelDrawable) it.next();
            label.revealPivotY = 1.2f;
            label.revealScaleX = floatValue;
            label.revealScaleY = floatValue;
            label.labelOpacity = AnimationMath.lerp(0.0f, 1.0f, 0.19f, 1.0f, floatValue);
            label.invalidateSelf();
        }
        WeakHashMap weakHashMap = ViewAnimatorRegistry.animatorMap;
        ViewInvalidation.postInvalidateOnAnimation(baseSlider);
    }
}
