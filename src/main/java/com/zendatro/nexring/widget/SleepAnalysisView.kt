/*
 * Draws a sleep-stage chart with three parts: a time axis from startTime to endTime with time
 * labels, a stepped row of blocks with one block for each SleepAnalysis entry on a row chosen by
 * its state, and below the axis four bars with text giving each state's duration and percentage.
 * setData or reset stores the range and the data and then invalidates. onLayout computes the axis
 * bounds and the pixels per minute that onDraw uses to turn times into x positions. A press inside
 * the axis area records a point, and the next draw finds the block under it, marks its center and
 * opens a ValueRangePopupWindow. Releasing or cancelling the press clears that state and closes
 * the popup.
 */
package com.zendatro.nexring.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.zendatro.nexring.R
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.util.complexUnitSp
import com.zendatro.nexring.util.floatTimeHourString
import com.zendatro.nexring.util.floatTimeMinutes
import com.zendatro.nexring.util.floatTimePlus
import com.zendatro.nexring.util.floatTimeString
import com.zendatro.nexring.util.formatPercent
import com.zendatro.nexring.util.formatTime
import com.zendatro.nexring.util.toColor

/**
 * 睡眠分析视图
 */
class SleepAnalysisView : View {

    /**
     * Sleep segments drawn as blocks. setData replaces them as a whole, copying the entries into
     * this list rather than keeping the caller's list.
     */
    private val dataList = ArrayList<SleepAnalysis>()
    /**
     * One summary per state, indexed 0 wake, 1 REM, 2 light and 3 deep, matching colorSleep,
     * sleepStateTextPositions and toSleepStateDesc. setData keeps the caller's array reference.
     */
    private var sleepStateArray: Array<SleepState> = Array(4) { SleepState(0L, 0f) }
    private var totalMinutes: Int = 0
    /**
     * Pixels per minute of the axis. It stays 0 until onLayout has set the axis bounds.
     */
    private var xSpacing: Float = 0f
    private var startTime: Float = 0f
    private var endTime: Float = 8f

    /**
     * Set by a press inside the axis area and cleared on release. onDraw tests its x against each
     * block's span.
     */
    private var clickPoint: PointF? = null
    /**
     * Latches once the first block under clickPoint has been handled, so the popup is created only
     * once per press.
     */
    private var showBlockTime: Boolean = false
    private var mValueRangePopupWindow: ValueRangePopupWindow? = null

    private val horizontalOffset: Float by lazy { context.complexUnitDip(22f) }
    private val strokeWith: Float by lazy { context.complexUnitDip(0.4f) }
    private val blockHeight: Float by lazy { context.complexUnitDip(18f) }
    private val stateBlockHeight: Float by lazy { context.complexUnitDip(8f) }
    /**
     * Two thirds of the state text size, added to a bar's top to place the text baseline beside
     * the bar.
     */
    private val textYOffset: Float by lazy { sleepTextPaint.textSize / 3f * 2f }

    // x坐标的起始位置，结束位置
    private var xCoordinateStartX: Float = 0f
    private var xCoordinateEndX: Float = 0f
    /**
     * Longest possible summary bar, 40% of the axis width. A state with percent 1 fills it.
     */
    private var blockLength: Float = 0f

    /**
     * Indexed by state, in the same order as sleepStateArray.
     */
    private val colorSleep: IntArray by lazy {
        intArrayOf(
            context.toColor(R.color.color_sleep_status_wake),
            context.toColor(R.color.color_sleep_status_rem),
            context.toColor(R.color.color_sleep_status_light),
            context.toColor(R.color.color_sleep_status_deep)
        )
    }

    /**
     * Top y of the block row for each state value. SleepAnalysis.state indexes this array
     * directly, so the state must be 0..3.
     */
    private val sleepBlockPositions: FloatArray by lazy {
        floatArrayOf(
            context.complexUnitDip(10f),
            context.complexUnitDip(40f),
            context.complexUnitDip(70f),
            context.complexUnitDip(100f)
        )
    }

    /**
     * Top y of each summary bar, placed below the axis and its time labels.
     */
    private val sleepStateTextPositions: FloatArray by lazy {
        floatArrayOf(
            context.complexUnitDip(175f),
            context.complexUnitDip(200f),
            context.complexUnitDip(225f),
            context.complexUnitDip(250f)
        )
    }

    // 坐标轴高度
    private val coordinateHeight: Float by lazy {
        // Bottom of the axis. Only presses above this y select a block.
        context.complexUnitDip(130f)
    }

    // 坐标轴
    private val coordinationPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_coordinate)
            textSize = context.complexUnitSp(12f)
            textAlign = Paint.Align.CENTER
            strokeWidth = strokeWith
        }
    }
    private val timeBlockTextPaint: Paint by lazy {
        Paint().apply {
            color = Color.WHITE
            textSize = context.complexUnitSp(12f)
            textAlign = Paint.Align.CENTER
            strokeWidth = strokeWith
        }
    }
    // 睡眠标志块
    private val sleepBlockPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = context.complexUnitDip(1f)
            strokeCap = Paint.Cap.SQUARE
            style = Paint.Style.FILL
        }
    }
    // 睡眠状态文字
    internal val sleepTextPaint: TextPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            textSize = context.complexUnitSp(14f)
            textAlign = Paint.Align.LEFT
        }
    }

    constructor(context: Context) : super(context) { initParams() }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initParams() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initParams() }

    /**
     * The corner radius is the paint's stroke width, so each paint gives its own rounding.
     */
    private fun drawBlock(canvas: Canvas, left: Float, right: Float, top: Float, height: Float, paint: Paint) {
        canvas.drawRoundRect(left, top, right, top + height, paint.strokeWidth, paint.strokeWidth, paint)
    }

    /**
     * The bar starts at the axis start, and its length is blockLength scaled by percent. For
     * example, a 300 px axis gives blockLength 120 px, so percent 0.25 draws a 30 px bar. The
     * color is set first because the same TextPaint draws both the bar and the text.
     */
    private fun drawSleepState(canvas: Canvas, index: Int, sleepState: SleepState) {
        sleepTextPaint.color = colorSleep[index]
        val left = xCoordinateStartX
        val right = xCoordinateStartX + blockLength * sleepState.percent
        val top = sleepStateTextPositions[index]

        drawBlock(canvas, left, right, top, stateBlockHeight, sleepTextPaint)
        // With a nonzero duration, the text starts one bar height past the bar's end. Otherwise it
        // starts right at the bar's end.
        val textLeft = if (sleepState.duration == 0L) right else right + stateBlockHeight
        canvas.drawText(sleepState.toSleepStateDesc(index), textLeft, top + textYOffset, sleepTextPaint)
    }

    private fun initParams() {
        isFocusable = true
        isClickable = true

        // The colors are spread along the span from the first block row to the last, and CLAMP
        // holds the end colors beyond it, so a block's fill depends on the row it sits on. width
        // is read here, during construction.
        sleepBlockPaint.shader = LinearGradient(
            0f, sleepBlockPositions[0], width.toFloat(), sleepBlockPositions[3],
            colorSleep, floatArrayOf(0.25f, 0.5f, 0.75f, 1f), Shader.TileMode.CLAMP
        )

    }

    private fun Context.toSleepStateDesc(descResId: Int, duration: Long, percent: Float): String {
        return getString(descResId, duration.formatTime()).let {
            // The percent is appended after a tab only when the duration is above zero.
            if (duration > 0) "$it\t${percent.formatPercent()}" else it
        }
    }

    /**
     * An index outside 0..3 yields an empty string.
     */
    private fun SleepState.toSleepStateDesc(index: Int): String {
        val state = this
        return when (index) {
            0 -> context.toSleepStateDesc(R.string.desc_sleep_state_wake, state.duration, state.percent)
            1 -> context.toSleepStateDesc(R.string.desc_sleep_state_rem, state.duration, state.percent)
            2 -> context.toSleepStateDesc(R.string.desc_sleep_state_light, state.duration, state.percent)
            3 -> context.toSleepStateDesc(R.string.desc_sleep_state_deep, state.duration, state.percent)
            else -> ""
        }
    }

    /**
     * Recomputed on every layout because it depends on width and padding, with the axis inset by
     * horizontalOffset on both sides. For example, width 360, no padding and an offset of 22 px
     * give an axis from 22 to 338 (316 px). Over 480 minutes that is about 0.66 px per minute.
     */
    private fun updateCoordinateParams() {
        xCoordinateStartX = paddingStart + horizontalOffset
        xCoordinateEndX = width - paddingEnd - horizontalOffset
        blockLength = (xCoordinateEndX - xCoordinateStartX) * 0.4f
        totalMinutes = (floatTimeMinutes(endTime, startTime))
        // This divides a Float by an Int, so a zero minute count gives infinity or NaN rather than
        // an exception.
        xSpacing = (xCoordinateEndX - xCoordinateStartX) / totalMinutes
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Local baseline for the time labels, 16 dp below the axis. It shadows the field of the
        // same name.
        val textYOffset = context.complexUnitDip(16f) + coordinateHeight
        // Half-width of the background rectangle behind the start and end time labels.
        val hBlockLength = context.complexUnitDip(18f)
        val hBlockHeight = context.complexUnitDip(12f)

        // draw coordinate
        coordinationPaint.color = context.toColor(R.color.color_coordinate)
        // Draws the left edge, the right edge and the bottom line of the axis.
        canvas.drawLine(xCoordinateStartX, 0f, xCoordinateStartX, coordinateHeight, coordinationPaint)
        canvas.drawLine(xCoordinateEndX, 0f, xCoordinateEndX, coordinateHeight, coordinationPaint)
        canvas.drawLine(xCoordinateStartX, coordinateHeight, xCoordinateEndX, coordinateHeight, coordinationPaint)

        // draw hours
        val rangeMinutes = floatTimeMinutes(endTime, startTime)
        // Minimum gap in minutes between an inner label and either end label, wider for longer
        // ranges. For example, a 240-minute range uses 45.
        val splitTimeValue = when {
            rangeMinutes <= 180 -> 30
            rangeMinutes <= 360 -> 45
            else -> 60
        }
        var endFloatTime = 0f
        // Steps minute by minute across the range. Output comes only from the two ends, and from
        // points where isHalfHour holds that lie more than splitTimeValue minutes from both ends.
        // Other minutes pass the test but fall through the else branch without drawing.
        for (i in 0..totalMinutes) {
            val floatTime = floatTimePlus(startTime, i)
            val isHalfHour = floatTime % 2f == 0f
            if (!isHalfHour || (i == 0 || i == totalMinutes)
                || (floatTimeMinutes(floatTime, startTime) > splitTimeValue
                        && floatTimeMinutes(endTime, floatTime) > splitTimeValue)
            ) {
                if (i == 0 || i == totalMinutes) {
                    // End labels get a filled rectangle in the axis color, with the time drawn in
                    // white over it.
                    canvas.drawRect(xCoordinateStartX + i * xSpacing - hBlockLength, textYOffset - hBlockHeight,
                        xCoordinateStartX + i * xSpacing + hBlockLength, textYOffset + hBlockHeight / 2.5f, coordinationPaint)
                    // draw top time
                    canvas.drawText(floatTimeString(floatTime), xCoordinateStartX + i * xSpacing, textYOffset, timeBlockTextPaint)
                } else {
                    // draw midden
                    if (isHalfHour) {
                        canvas.drawText(floatTimeHourString(floatTime), xCoordinateStartX + i * xSpacing, textYOffset, coordinationPaint)
                    }
                }
            }
        }

        // draw block
        val size = dataList.size
        val halfStrokeWidth = sleepBlockPaint.strokeWidth / 2f
        // Joining lines are inset by one and a half stroke widths from the blocks' edges.
        val cornerOffset = sleepBlockPaint.strokeWidth + halfStrokeWidth
        var lastRight = 0f
        var lastTop = 0f

        for (index in 0 until size) {
            val sleepAnalysis = dataList[index]
            // Times are measured from the first entry's startT, held in endFloatTime, so the first
            // block always starts at the axis start rather than at startTime.
            val timeStart = if (index != 0) {
                sleepAnalysis.startT
            } else {
                endFloatTime = sleepAnalysis.startT
                endFloatTime
            }

            // For example, with xSpacing 0.5 px, a block starting 60 minutes after the first start
            // gets left = axis start + 30 px.
            val left = xSpacing * floatTimeMinutes(timeStart, endFloatTime) + xCoordinateStartX
            val right = xSpacing * floatTimeMinutes(sleepAnalysis.endT, endFloatTime) + xCoordinateStartX
            val top = sleepBlockPositions[sleepAnalysis.state]
            drawBlock(canvas, left, right, top, blockHeight, sleepBlockPaint)

            // Joins the previous block's right end to this block's left end. The line spans from
            // the top of the higher row to the bottom of the lower row, each end inset by
            // cornerOffset.
            if (index > 0) {
                // draw corner line from the previous block to this one
                val lineTop = (if (lastTop > top) top else lastTop) + cornerOffset
                val lineBottom = (if (lastTop < top) top else lastTop) - cornerOffset + blockHeight
                canvas.drawLine(lastRight, lineTop, left, lineBottom, sleepBlockPaint)
            }

            // Only the first block whose horizontal span contains the press is picked. Any earlier
            // popup is dismissed before a new one is shown above the block's center.
            if (clickPoint != null && clickPoint!!.x in left..right && !showBlockTime) {
                showBlockTime = true
                val time = (right - left) / 2 + left
                canvas.drawLine(time, 0f, time, coordinateHeight, coordinationPaint)
                mValueRangePopupWindow?.dismiss()
                mValueRangePopupWindow = null
                mValueRangePopupWindow = ValueRangePopupWindow(context).setSleepStage(sleepAnalysis)
                    .showAsAbove(this@SleepAnalysisView, time.toInt())
            }

            lastRight = right
            lastTop = top
        }

        // draw duration
        for (i in sleepStateArray.indices) {
            drawSleepState(canvas, i, sleepStateArray[i])
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The axis bounds depend on the laid-out width, so they are refreshed here before the next
        // draw.
        updateCoordinateParams()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                performClick()
                // Presses below the axis return false, so the gesture is not consumed.
                if (event.y <= coordinateHeight) {
                    clickPoint = PointF(event.x, event.y)
                    postInvalidate()
                } else {
                    return false
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves are consumed but do not change the selection.
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A release or cancel with no recorded press point is not consumed.
                if (clickPoint == null) {
                    return false
                }
                clickPoint = null
                showBlockTime = false
                mValueRangePopupWindow?.dismiss()
                mValueRangePopupWindow = null
                postInvalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    fun reset() {
        // Restores the default 0 to 8 range with empty summaries and no blocks.
        setData(0f, 8f, Array(4) { SleepState(0L, 0f) }, ArrayList())
    }

    /**
     * The values are scaled with the current axis bounds. Before the first layout these are 0, so
     * xSpacing is 0 until onLayout recomputes it.
     */
    fun setData(startTime: Float, endTime: Float, sleepStates: Array<SleepState>, dataList: ArrayList<SleepAnalysis>) {
        this.startTime = startTime
        this.endTime = endTime
        this.sleepStateArray = sleepStates
        this.dataList.clear()
        if (!dataList.isEmpty()) {
            this.dataList.addAll(dataList)
        }
        totalMinutes = floatTimeMinutes(endTime, startTime)
        xSpacing = (xCoordinateEndX - xCoordinateStartX) / totalMinutes
        postInvalidate()
    }

}
