/*
 * A button that draws an accent line under itself, centered horizontally and as long as its label
 * text measures. The width comes from a fresh TextPaint set to the button's text size.
 */
package com.zendatro.nexring.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import com.zendatro.nexring.R
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.util.toColor

class CalendarTextView : MaterialButton {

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
     * A new TextPaint sized textSize is used; textSize is already in pixels.
     */
    private fun getTextWidth(): Float {
        val paint: Paint = TextPaint()
        paint.textSize = textSize
        // Empty text measures 0, which gives a zero-length line.
        return paint.measureText(text.toString())
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw sits inside the try, so an exception while drawing the button itself is
        // swallowed as well.
        try {
            super.onDraw(canvas)
            val cHeight = height - linePaint.strokeWidth
            val x = width / 2f
            // Half the text width on each side of the center. Example: width 120 and text 40 draw
            // the line from 40 to 80.
            val w = getTextWidth() / 2
            canvas.drawLine(x - w, cHeight, x + w, cHeight, linePaint)
        } catch (_: Exception) {

        }
    }
}
