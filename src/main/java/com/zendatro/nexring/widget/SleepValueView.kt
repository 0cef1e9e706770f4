/*
 * Draws one cell of a value chart: a dot joined by lines toward the neighbouring values, or a
 * vertical bar spanning a range. setDataType picks the scale step and, for some types, a fixed
 * range. commit then rounds the given max and min with that step, stores the data and requests
 * layout. onLayout turns the range and view size into the scale that toX and toY apply in onDraw,
 * so setDataType must run before commit for its step to count.
 */
package com.zendatro.nexring.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zendatro.nexring.R
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.util.extremeValue
import com.zendatro.nexring.util.toColor

class SleepValueView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * The dot radius is also kept as a margin at the top and bottom of the plot, so a dot at max
     * or min is not clipped.
     */
    private val pointR: Float by lazy {
        context.complexUnitDip(2.5f
        )
    }

    internal val line: Float by lazy {
        context.complexUnitDip(1f
        )
    }

    private val pointPaint: Paint by lazy {
        Paint()
            .apply {
                isAntiAlias = true
                color = context.toColor(R.color.color_primary)
                strokeWidth = line
                strokeCap = Paint.Cap.ROUND
                style = Paint.Style.FILL_AND_STROKE
            }
    }

    private var dataType: Int = 0 // 类型

    private var chartType: Int = 0 // 图表类型

    private var max: Float = 8f

    private var min: Float = 0f

    private var scaleSpacing: Float = 2f

    private var xSpacing: Float = 0f

    private var ySpacing: Float = 0f

    private var xStart: Float = 0f

    private var yStart: Float = 0f

    private var dataArray: Array<Number>? = null // 数据

    /**
     * Index 1 is the cell's centre, while 0 and 2 fall half a width outside each edge, so lines to
     * them run off toward the neighbouring cells. With width 100, toX(0) = -50, toX(1) = 50 and
     * toX(2) = 150.
     */
    private fun toX(i: Int): Float {
        return xStart + xSpacing * i
    }

    /**
     * Maps min to yStart and max to the top of the plot. A null value stays null, so nothing is
     * drawn for it.
     */
    private fun toY(num: Number?): Float? {
        return num?.toFloat()?.let { yStart - (it - min) * ySpacing }
    }

    /**
     * For dataType 6, max keeps the value set by setDataType. For dataType 8, the rounded bounds
     * can only widen the range.
     */
    fun commit(max: Float, min: Float, data: Array<Number>?) {
        if (dataType != 6)
            extremeValue(max, scaleSpacing, true).apply {
                if (dataType == 8) {
                    if (this > this@SleepValueView.max)
                        this@SleepValueView.max = this
                } else {
                    this@SleepValueView.max = this
                }
            }
        extremeValue(min, scaleSpacing, false).apply {
            if (dataType == 8) {
                if (this < this@SleepValueView.min)
                    this@SleepValueView.min = this
            } else {
                this@SleepValueView.min = this
            }
        }
        dataArray = data
        // notify
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        dataArray?.let {
            when (chartType) {
                0 -> { // moment
                    // Needs at least three values: the previous one, this one and the next one.
                    toY(it[1])?.let { mY ->
                        val mX = toX(1)
                        canvas.drawCircle(mX, mY, pointR, pointPaint)
                        toY(it[0])?.let { yL -> canvas.drawLine(mX, mY, toX(0), yL, pointPaint) }
                        toY(it[2])?.let { yR -> canvas.drawLine(mX, mY, toX(2), yR, pointPaint) }
                    }
                }

                1 -> { // column
                    val cXCenter: Float = toX(1)
                    // A null end falls back to 0, the top of the view.
                    val cYMin: Float = toY(it[0]) ?: 0f
                    val cYMax: Float = toY(it[it.size - 1]) ?: 0f
                    canvas.drawLine(cXCenter, cYMin, cXCenter, cYMax, pointPaint)
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val spacing: Float = max - min
        val space: Float = height.toFloat() - paddingTop - paddingBottom - pointR * 2
        xSpacing = width.toFloat()
        xStart = -0.5f * width
        // Example: height 100, no padding and pointR 5 give space 90. With the range 0..8,
        // ySpacing is 11.25, so the value 4 lands at 95 - 45 = 50.
        ySpacing = space / spacing
        yStart = height.toFloat() - paddingBottom - pointR
    }

    fun setChartType(type: Int) {
        chartType = type
        when (chartType) {
            0 -> pointPaint.strokeWidth = line

            // Bar mode uses the dot diameter as the stroke width, drawn with round caps.
            1 -> pointPaint.strokeWidth = pointR * 2
        }
    }

    fun setDataType(type: Int) {
        dataType = type
        // Types not listed keep step 10. Only types 5, 6 and 8 change max and min here; for the
        // others, the previous range stays until commit.
        var scaleSpacing = 10f
        when (dataType) {
            0, 1, 2, 7 -> scaleSpacing = 2f

            5 -> {
                max = 18f
                min = 10f
                scaleSpacing = 2f
            }

            4 -> {
                scaleSpacing = 20f
            }

            6 -> {
                max = 100f
                min = 85f
                scaleSpacing = 5f
            }

            3 -> scaleSpacing = 0.2f

            8 -> {
                max = 2f
                min = -2f
                scaleSpacing = 1f
            }
        }
        this.scaleSpacing = scaleSpacing
    }
}
