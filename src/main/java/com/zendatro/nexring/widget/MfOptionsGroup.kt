/*
 * Lays out option views in a centered horizontal row. Every child first gets a fixed width of
 * 124dp. Once layout has run, the visible children share the row width with gaps, and all take the
 * height of the tallest visible child. update runs after inflation and can be called again after a
 * child's visibility changes.
 */
package com.zendatro.nexring.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat

import com.zendatro.nexring.util.complexUnitDip

class MfOptionsGroup : LinearLayoutCompat {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
    }

    /**
     * Forces a centered horizontal layout whatever the XML sets, then sizes the inflated children.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        update()
    }

    fun update() {
        val designWidth = context.complexUnitDip(124f)
        //设置固定宽度
        for (i in 0 until childCount) {
            val childAt: View = getChildAt(i)
            childAt.layoutParams = LayoutParams(designWidth.toInt(), LayoutParams.WRAP_CONTENT)
        }
        //可见子View个数
        post {
            var visibleVewCount = 0
            var maxHeight = 0
            for (i in 0 until childCount) {
                val childAt: View = getChildAt(i)
                if (childAt.visibility == VISIBLE) {
                    visibleVewCount++
                    maxHeight = maxOf(maxHeight, childAt.height)
                }
            }
            // Gap between visible children: none for one or fewer, 8dp when every child is
            // visible, and 16dp when some are hidden.
            val tmpGap = when {
                visibleVewCount <= 1 -> 0
                visibleVewCount == childCount -> {
                    context.complexUnitDip(8f).toInt()
                }
                else -> context.complexUnitDip(16f).toInt()
            }
            // Total width of the gaps. If the children at design width plus the gaps don't fit,
            // the width minus the gaps is split evenly: width 900 with three 372px children and
            // 24px gaps needs 1164px, so each child gets (900-48)/3 = 284.
            val maxHalfWidth = (visibleVewCount - 1) * tmpGap
            val suitWidth = if (visibleVewCount * designWidth + maxHalfWidth < width) {
                designWidth.toInt()
            } else {
                (width - maxHalfWidth) / (visibleVewCount)
            }
            // A single visible child keeps its fixed width from the first loop, and hidden
            // children keep theirs too. Each visible child after the first gets the gap as its
            // left margin.
            if (visibleVewCount > 1) {
                var have = 0
                for (i in 0 until childCount) {
                    val childAt: View = getChildAt(i)
                    if (childAt.visibility == VISIBLE) {
                        val lp = LayoutParams(suitWidth, maxHeight)
                        if (have > 0) lp.setMargins(tmpGap, 0, 0, 0)
                        childAt.layoutParams = lp
                        have++
                    }
                }
            }
        }
    }

}
