/*
 * After drawing its children, this RecyclerView draws an accent line along its own bottom edge,
 * centered on the view's width. The line length comes from the first TextView inside the middle
 * child: 1.2 times that text view's width, but never shorter than 80dp. Any exception during
 * drawing is swallowed, which leaves the list drawn without the line.
 */
package com.zendatro.nexring.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendatro.nexring.R
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.util.toColor

/**
 * 添加小线的父布局
 * 在onDraw方法中获取指定布局，在其下方绘制一根线
 */
class CalendarRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val linePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_primary)
            strokeWidth = context.complexUnitDip(1f)
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Lower limit for the line length.
     */
    private val lineWidth by lazy {
        context.complexUnitDip(80f)
    }

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
            val child =
                getChildAt((childCount - 1) / 2)
            // A child that is not a ViewGroup throws ClassCastException here, which is also
            // caught.
            val childView = child as ViewGroup
            val cWidth = if (childView.childCount > 0) {
                val childView = childView.getChildAt(0)
                if (childView is TextView) {
                    // Example: a 100px text gives 120px, but at density 2 the 80dp limit is 160px,
                    // so 160 is used.
                    val width = childView.width * 1.2f
                    if (width > lineWidth) {
                        width
                    } else {
                        lineWidth
                    }
                } else {
                    lineWidth
                }
            } else {
                lineWidth
            }
            // Centered on the RecyclerView's width, not on the chosen child's position.
            val left = (width - cWidth) / 2
            // The line is raised by one stroke width so the stroke stays inside the bottom edge.
            val cHeight = height - linePaint.strokeWidth
            val right = left + cWidth
            canvas.drawLine(left, cHeight, right, cHeight, linePaint)
        } catch (_: Exception) {

        }
    }
}
