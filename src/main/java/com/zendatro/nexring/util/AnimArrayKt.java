/*
 * Small view animation helpers that share a 280 ms duration, plus a static flag that lets the
 * status-bar expand call act once until it is cleared. The alpha helpers cancel any legacy
 * Animation attached to the view and do nothing when the view already has the target alpha. The
 * translation helpers snap the view to a start position before animating.
 */
package com.zendatro.nexring.util;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;

public final class AnimArrayKt {
    public static final long DEFAULT_ANIM_DURATION = 280;
    /**
     * A single process-wide flag shared by every caller, not tracked per view.
     */
    private static boolean statusBallExpanded;

    public static final void animAlphaHide(View view) {
        Animation animation = view.getAnimation();
        // getAnimation does not return a ViewPropertyAnimator, so only an older Animation is
        // cancelled here. A new alpha animation started through view.animate() replaces a running
        // one on the same property.
        if (animation != null) {
            animation.cancel();
        }
        if (view.getAlpha() != 0.0f) {
            ViewPropertyAnimator duration = view
                    .animate()
                    .alpha(0.0f)
                    .setDuration(DEFAULT_ANIM_DURATION);
            duration.start();
        }
    }

    public static final void animAlphaShow(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        if (view.getAlpha() != 1.0f) {
            ViewPropertyAnimator duration = view
                    .animate()
                    .alpha(1.0f)
                    .setDuration(DEFAULT_ANIM_DURATION);
            duration.start();
        }
    }

    public static final void animScaleExpandStatusBar(View view) {
        // After the first call, later calls do nothing until setStatusBallExpanded(false) is
        // called.
        if (!statusBallExpanded) {
            statusBallExpanded = true;
            animScaleShow(view, DEFAULT_ANIM_DURATION);
        }
    }

    public static final void animScaleShow(View view, long duration) {
    }

    public static final void animTranslationFromY(View view, float fromY) {
        // Jumps to fromY, then slides back to the laid-out position at translation 0.
        view.setTranslationY(fromY);
        ViewPropertyAnimator duration = view
                .animate()
                .translationY(0.0f)
                .setDuration(DEFAULT_ANIM_DURATION);
        duration.start();
    }

    public static final void animTranslationToY(View view, float toY) {
        view.setTranslationY(0.0f);
        ViewPropertyAnimator duration = view
                .animate()
                .translationY(toY)
                .setDuration(DEFAULT_ANIM_DURATION);
        duration.start();
    }

    public static final boolean getStatusBallExpanded() {
        return statusBallExpanded;
    }

    public static final void setStatusBallExpanded(boolean expanded) {
        statusBallExpanded = expanded;
    }
}
