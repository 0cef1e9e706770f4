/*
 * Runs when an animation ends: fetches the slider's content overlay through ViewSupport and
 * removes each label drawable in the slider's labels collection from it. The labels collection
 * itself is not modified here; only the labels' presence in the overlay changes.
 */
package com.google.android.material.slider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Iterator;

import overlay.ViewOverlayHost;
import tooltip.LabelDrawable;
import viewutil.ViewSupport;

public final class SliderAnimationEndListener extends AnimatorListenerAdapter {
    public final BaseSlider slider;

    public SliderAnimationEndListener(BaseSlider baseSlider) {
        this.slider = baseSlider;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        BaseSlider baseSlider = this.slider;
        ViewOverlayHost overlay = ViewSupport.getContentOverlay(baseSlider);
        Iterator it = baseSlider.labels.iterator();
        while (it.hasNext()) {
            LabelDrawable label = (LabelDrawable) it.next();
            overlay.remove(label);
        }
    }
}
