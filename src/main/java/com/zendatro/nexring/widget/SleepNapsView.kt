/*
 * Draws a nap timeline: an axis across a window of times (12 to 18 by default, widened to fit the
 * naps), a coloured bar for each nap placed by its start and end, and below the axis one legend
 * row per nap with a bar sized by its duration plus a text description. setData stores the naps,
 * fixes the window and recomputes the spacing. onLayout derives the axis ends, spacing and legend
 * scale from the view's width. onDraw reads all of this shared state. Height grows with the nap
 * count, while width comes from the parent.
 */
package com.zendatro.nexring.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.zendatro.nexring.R
import com.zendatro.nexring.util.SleepNapCard
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.util.complexUnitSp
import com.zendatro.nexring.util.extremeValue
import com.zendatro.nexring.util.floatTimeHourString
import com.zendatro.nexring.util.floatTimeMinutes
import com.zendatro.nexring.util.floatTimePlus
import com.zendatro.nexring.util.floatTimeString
import com.zendatro.nexring.util.formatTime
import com.zendatro.nexring.util.toColor

class SleepNapsView : View {

    /**
     * Shared by the nap bar paint and the legend text paint, so the bars and the text share one
     * colour.
     */
    private val colorNap by lazy { context.toColor(R.color.color_sleep_status_light) }

    private val napDescTextStartPos by lazy { context.complexUnitDip(175f) }

    private val napDescTextGap by lazy { context.complexUnitDip(25f) }

    /**
     * Window bounds in the float time form used by the floatTime helpers; setData restores these
     * defaults before any widening.
     */
    private var startTime = 12f
    private var endTime = 18f

    /**
     * Naps in display order. setData takes the first item's start and the last item's end as the
     * window extremes, so the list is expected to be sorted by time.
     */
    private val mDataList: MutableList<SleepNapCard> = mutableListOf()


    private val horizontalOffset by lazy { context.complexUnitDip(22f) }

    internal val strokeWith by lazy { context.complexUnitDip(0.4f) }


    private val blockHeight by lazy { context.complexUnitDip(18f) }
    private val stateBlockHeight by lazy { context.complexUnitDip(8f) }

    private val coordinationPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_coordinate)
            textSize = context.complexUnitSp(12f)
            textAlign = Paint.Align.CENTER
            strokeWidth = strokeWith
        }
    }

    private val sleepBlockPaintBg by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = context.complexUnitDip(1f)
            strokeCap = Paint.Cap.SQUARE
            style = Paint.Style.FILL
            color = context.toColor(R.color.color_sleep_status_wake)
        }
    }

    private val sleepBlockPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = context.complexUnitDip(1f)
            strokeCap = Paint.Cap.SQUARE
            style = Paint.Style.FILL
            color = colorNap
        }
    }

    internal val sleepTextPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            textSize = context.complexUnitSp(14f)
            textAlign = Paint.Align.LEFT
            color = colorNap
        }
    }

    /**
     * Baseline offset of two thirds of the text size, about 9.3sp for 14sp text, so the text sits
     * level with the 8dp legend bar drawn from the same top.
     */
    private val textYOffset by lazy { sleepTextPaint.textSize / 3 * 2 }

    private var xCoordinateStartX: Float = 0f
    private var xCoordinateEndX: Float = 0f

    /**
     * xSpacing is pixels per step of the window, and blockLength is the legend bar length for one
     * hour of nap.
     */
    private var xSpacing: Float = 0f
    private var totalMinutes = 0
    private var blockLength = 0f


    private fun drawBlock(
        canvas: Canvas,
        left: Float,
        right: Float,
        top: Float,
        height: Float,
        paint: Paint
    ) {
        // The corner radius is the paint's stroke width: 1dp for the two block paints, and the
        // text paint's own stroke width for legend bars.
        canvas.drawRoundRect(
            left, top,
            right, top + height,
            paint.strokeWidth, paint.strokeWidth,
            paint
        )
    }

    private fun drawNapDesc(canvas: Canvas, index: Int, item: SleepNapCard) {
        // Every legend bar starts at the axis's left end, so bar lengths can be compared directly.
        val left = xCoordinateStartX
        // duration in milliseconds, scaled so one hour spans blockLength
        val right = left + item.duration / 3_600_000f * blockLength

        // Each legend row sits 25dp below the previous one, with the first row 175dp from the top.
        val top = napDescTextStartPos + index * napDescTextGap

        drawBlock(canvas, left, right, top, stateBlockHeight, sleepTextPaint)

        // A zero-length nap has no bar, so its text starts at the bar's left edge without the 8dp
        // gap.
        canvas.drawText(
            toNapDescString(item),
            if (item.duration != 0L) right + stateBlockHeight else right,
            top + textYOffset, sleepTextPaint
        )
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private fun measureHeight(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        var h = MeasureSpec.getSize(measureSpec)
        // Example: with three naps the wanted height is 175dp + 25dp × 4 = 275dp, which leaves one
        // spare row. Under AT_MOST, a wanted height larger than the limit keeps the limit.
        // UNSPECIFIED always takes the wanted height.
        if (mode != MeasureSpec.EXACTLY) {
            val suggestHeight =
                (napDescTextStartPos + napDescTextGap * (mDataList.size + 1)).toInt()
            if (mode != MeasureSpec.AT_MOST || suggestHeight <= h) {
                h = suggestHeight
            }
        }
        return h
    }

    private fun toNapDescString(card: SleepNapCard): String {
        val sb = StringBuilder(context.getString(R.string.desc_sleep_state_nap, card.duration.formatTime()))
        // Only a positive duration gets the start–end range appended after two tabs.
        return if (card.duration > 0)
            sb.append("\t\t"+context.getString(R.string.content_text_sleep_duration,  floatTimeString(card.start), floatTimeString(card.end))).toString()
        else sb.toString()
    }

    private fun updateCoordinateParams() {
        xCoordinateStartX = paddingStart + horizontalOffset
        xCoordinateEndX = width - paddingEnd - horizontalOffset
        // One hour of nap takes a fifth of the axis width: on a 300px axis, a 90-minute nap
        // (5,400,000 ms) gets a 90px legend bar.
        blockLength = (xCoordinateEndX - xCoordinateStartX) * 0.2f

        // Recomputed here because setData may run before layout, while both axis ends are still 0.
        totalMinutes = floatTimeMinutes(endTime, startTime)
        xSpacing = (xCoordinateEndX - xCoordinateStartX) / totalMinutes
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val hourBlockHeight = context.complexUnitDip(70f)
        val coordinationY = context.complexUnitDip(130f)
        val sleepBlockPaintHeight = coordinationY - hourBlockHeight
        val coordinationTextY = coordinationY + context.complexUnitDip(16f)

        coordinationPaint.color = context.toColor(R.color.color_coordinate)

        canvas.drawLine(
            xCoordinateStartX, 0f, xCoordinateStartX, coordinationY,
            coordinationPaint
        )

        canvas.drawLine(
            xCoordinateEndX, 0f, xCoordinateEndX, coordinationY,
            coordinationPaint
        )

        // draw horizontal line
        canvas.drawLine(
            xCoordinateStartX, coordinationY,
            xCoordinateEndX, coordinationY,
            coordinationPaint
        )

        // Steps i from 0 to totalMinutes inclusive, so both window ends are visited, but only
        // steps whose time value is an even whole number get a label.
        for (i in 0..totalMinutes) {
            val t = floatTimePlus(startTime, i)
            if (t % 2 == 0f) {
                val hour = floatTimeHourString(t)
                val hourX = xCoordinateStartX + i * xSpacing
                canvas.drawText(hour, hourX, coordinationTextY, coordinationPaint)
            }
        }

        if (mDataList.size > 0) {
            for ((index, item) in mDataList.withIndex()) {
                // Positions are offsets from the window start, so a nap starting at startTime
                // begins exactly on the left axis line.
                val left = xCoordinateStartX + floatTimeMinutes(
                    item.start,
                    startTime
                ) * xSpacing
                val right = xCoordinateStartX + floatTimeMinutes(
                    item.end,
                    startTime
                ) * xSpacing
                // The wake-coloured fill spans from 70dp down to the axis at 130dp. The
                // nap-coloured strip drawn after it covers only the fill's top 18dp.
                drawBlock(
                    canvas,
                    left,
                    right,
                    hourBlockHeight,
                    sleepBlockPaintHeight,
                    sleepBlockPaintBg
                )
                drawBlock(canvas, left, right, hourBlockHeight, blockHeight, sleepBlockPaint)
                drawNapDesc(canvas, index, item)
            }
        }
    }

    /**
     * The width is only known after layout, so the axis ends and scales are derived here.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateCoordinateParams()

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = widthMeasureSpec
        val measuredHeight = measureHeight(heightMeasureSpec)
        setMeasuredDimension(measureWidth, measuredHeight)
    }

    /**
     * Clears the naps and restores the 12 to 18 window.
     */
    fun reset() {
        setData(null)
    }

    fun setData(list: List<SleepNapCard>?) {
        mDataList.clear()
        if (list.isNullOrEmpty()) {
            startTime = 12f
            endTime = 18f
        } else {
            mDataList.addAll(list)

            startTime = 12f
            endTime = 18f
            val minX = mDataList[0].start
            val maxX = mDataList[mDataList.size - 1].end
            // Only a nap outside the default window widens it, through extremeValue applied to the
            // first start or the last end. Naps that fit inside keep the 12 to 18 window.
            if (minX < startTime) {
                startTime = extremeValue(minX, 2f, false)
            }
            if (maxX > endTime) {
                endTime = extremeValue(maxX, 2f, true)
            }
        }
        totalMinutes = floatTimeMinutes(endTime, startTime)
        // Before the first layout both axis ends are 0, so the spacing stays 0 until onLayout
        // recomputes it.
        xSpacing = (xCoordinateEndX - xCoordinateStartX) / totalMinutes

        requestLayout()
        // A layout that keeps the view's size does not redraw it, so the new naps need this.
        invalidate()
    }
}
