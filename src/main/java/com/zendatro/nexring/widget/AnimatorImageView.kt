/*
 * Keeps a drawable frame animation running only while the view is attached to a window, and always
 * measures the view as a square. Attach starts the drawable and keeps a reference to it, and
 * detach stops that same reference and clears it.
 */
package com.zendatro.nexring.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View.MeasureSpec
import com.google.android.material.imageview.ShapeableImageView

class AnimatorImageView : ShapeableImageView {

    /**
     * Null while detached, or when the drawable was not an AnimationDrawable at attach time.
     */
    private var animationDrawable: AnimationDrawable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (drawable is AnimationDrawable) {
            // The drawable is checked only here, so one set after attach is not started until the
            // next attach.
            animationDrawable = (drawable as AnimationDrawable).apply { start() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationDrawable?.stop()
        animationDrawable = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measures square by passing one spec for both axes, chosen by comparing the spec sizes
        // without their mode bits.
        if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
            // Example: width spec size 300 and height spec size 200 give a 200 by 200 measure.
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }
}
