/*
 * Draws a 24-slot chart with dashed grid lines, hour-style x labels, y labels, a vertical bar
 * range per slot, a line through slot averages and an optional marker for one measurement.
 * onLayout calls updateCoordinateParams to work out spacing and origins from the view size, the y
 * range and the label width, then rebuilds the marker; onDraw, toY and toLineX all read those
 * results. Touch events set or clear clickPoint, and the next draw uses it to highlight the
 * touched slot and open a ValueRangePopupWindow. The setters only store values, so most of them
 * show only after the next layout or redraw.
 */
package com.zendatro.nexring.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.zendatro.nexring.R
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.util.complexUnitSp
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.round
import com.zendatro.nexring.util.toColor
import com.zendatro.nexring.util.toNumberString

class HistogramView : View {

    constructor(context: Context) : super(context) {
        initParams(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initParams(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initParams(context, attrs)
    }

    // X轴坐标值个数
    private val size: Int = 24

    // X轴和Y轴坐标的间距
    private var xSpacing = 0f
    private var ySpacing = 0f
    /**
     * Pixel y of minYValue; larger values are drawn higher, since toY subtracts from it.
     */
    private var yStart = 0f

    /**
     * The y range the axis is drawn over. It can come from XML attributes or the default setters,
     * and bars and averages are placed on this range.
     */
    private var minYValue = 0f
    private var maxYValue = 50f
    private var yCoordinateSpacing = 10f
    /**
     * Chooses how y labels are formatted: rounded floats, or truncated to whole numbers. It also
     * changes the label width reserved on the right.
     */
    private var isValueTypeFloat = false

    // 测量极小值和极大值
    private var maxValue = 0f
    private var minValue = 0f

    private val coordinateLine = Paint()
    private val xTextPaint = TextPaint()
    private val yTextPaint = TextPaint()
    private val gramPaint = Paint()
    private val measureDataDot = Paint()
    private val linePaint = Paint()
    private val dashLinePaint = Paint()

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; while it is set, onDraw
     * hit-tests it against every slot.
     */
    private var clickPoint: PointF? = null
    private var showBlockTime = false
    private var mValueRangePopupWindow: ValueRangePopupWindow? = null

    /**
     * Marker built by setMeasuringData, and rebuilt on every layout from the position and value
     * it was last given.
     */
    private var measuringDataPath: Path? = null
    private var measuringPosition: Int? = null
    private var measuringData: Number? = null
    /**
     * Index is the x slot; null entries leave that slot empty in both the bars and the average
     * line.
     */
    private var dataList: Array<Histogram?>? = null

    /**
     * xXCoordinate is the left edge of slot 0, xYCoordinate the right-aligned x of the y labels,
     * and yXCoordinate the baseline of the x labels.
     */
    private var xXCoordinate = 0f
    private var xYCoordinate = 0f
    private var yXCoordinate = 0f

    /**
     * Attribute values replace the field defaults only when attrs is present; the typed array is
     * recycled straight after reading.
     */
    private fun initParams(context: Context, attrs: AttributeSet?) {
        var typedArray: TypedArray?
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.HistogramView)

            yCoordinateSpacing = typedArray.getFloat(
                R.styleable.HistogramView_yCoordinateSpacing,
                yCoordinateSpacing
            )

            isValueTypeFloat = typedArray.getBoolean(
                R.styleable.HistogramView_valueTypeFloat,
                isValueTypeFloat
            )

            maxYValue = typedArray.getFloat(
                R.styleable.HistogramView_defaultMaxValue,
                maxYValue
            )

            minYValue = typedArray.getFloat(
                R.styleable.HistogramView_defaultMinValue,
                minYValue
            )

            typedArray.recycle()
        }
        coordinateLine.apply {
            isAntiAlias = true

            color = context.toColor(R.color.color_histogram_coordinate_line)

            strokeWidth = context.complexUnitDip(0.4f)

            // Dashes of 4dp with 2dp gaps make the grid lines dotted.
            pathEffect = DashPathEffect(
                floatArrayOf(
                    context.complexUnitDip(4f),
                    context.complexUnitDip(2f)
                ),
                0f
            )
        }

        xTextPaint.apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_histogram_coordinate_text)
            textAlign = Paint.Align.LEFT
            textSize = context.complexUnitSp(12f)
        }

        yTextPaint.apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_histogram_coordinate_text)
            textAlign = Paint.Align.RIGHT
            textSize = context.complexUnitSp(12f)
        }

        gramPaint.apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_primary)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.complexUnitDip(6f)
        }

        measureDataDot.apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_status_careful)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.complexUnitDip(1f)
        }

        linePaint.apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_histogram_line)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.complexUnitDip(1f)
        }

        dashLinePaint.apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_histogram_line)
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.complexUnitDip(1f)
            pathEffect = DashPathEffect(
                floatArrayOf(
                    context.complexUnitDip(6f),
                    context.complexUnitDip(3f)
                ),
                0f
            )
        }
    }

    /**
     * Centre of a slot; for example, with xXCoordinate 18.8 and xSpacing 37.6, slot 0 is at 37.6.
     */
    private fun toLineX(position: Int): Float {
        return xXCoordinate + xSpacing * (position + 0.5f)
    }

    /**
     * Example: yStart 428, minYValue 0, ySpacing 7.48, so value 10 maps to 428 - 74.8 = 353.2.
     */
    private fun toY(value: Number): Float {
        return yStart - (value.toFloat() - minYValue) * ySpacing
    }

    /**
     * All values are in pixels. maxValue and minValue fall back to the defaults only when both are
     * still 0.
     */
    private fun updateCoordinateParams(paramWidth: Float, paramHeight: Float) {
        if (maxValue == minValue && maxValue == 0f) {
            maxValue = maxYValue
            minValue = minYValue
        }

        val textHeight = xTextPaint.textSize

        // Width of the maxYValue label, used as the widest y label; it is measured with the x
        // label paint.
        val textMargin = if (isValueTypeFloat) {
            xTextPaint
                .measureText(maxYValue.toString())
        } else {
            xTextPaint
                .measureText(maxYValue.toInt().toString())
        }

        val diffMaxMin = maxYValue - minYValue

        loge("$tag diffMaxMin:$diffMaxMin yCoordinateSpacing $yCoordinateSpacing")

        val factor = if (isValueTypeFloat) {
            1.8f
        } else {
            1.5f
        }

        // The width is split into size + 1 slots after the label area is removed. Example: width
        // 1000, no padding, textMargin 40, factor 1.5 gives (1000 - 60) / 25 = 37.6.
        xSpacing = (
                paramWidth - paddingStart -
                        paddingEnd - textMargin * factor
                ) / (size + 1)

        // Pixels per y unit. Example: height 500, text 36, range 0 to 50 gives (500 - 126) / 50 =
        // 7.48; 2 text heights below and 1.5 above are left free for labels.
        ySpacing = (paramHeight - paddingTop -
                paddingBottom - (textHeight * 3.5f)) / diffMaxMin

        yStart = paramHeight - (paddingBottom + textHeight * 2f)

        xXCoordinate = paddingStart + xSpacing / 2f
        xYCoordinate = paramWidth - (paddingEnd + textMargin / 4f)
        yXCoordinate = paramHeight - (paddingBottom + textHeight / 4f)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var startX: Float

        // 画背景格子
        for (i in 0 until size) {
            // Positions 0, 6, 12 and 18 get a label; position 0 gets no vertical line, so only
            // three grid lines are drawn.
            if (i % 6 == 0) {
                if (i > 0) {
                    startX = xXCoordinate + xSpacing * i

                    canvas.drawLine(
                        startX,
                        0f, startX, height.toFloat(),
                        coordinateLine
                    )
                }

                canvas.drawText(
                    i.toNumberString(), xXCoordinate +
                            xSpacing * (i + 0.2f), yXCoordinate, xTextPaint
                )
            }
        }

        var y: Float
        var targetText: String
        // Example: range 0 to 50 with spacing 10 gives 6 labels: 0, 10, 20, 30, 40, 50.
        val yCoordinateCount: Int = ((maxYValue - minYValue) /
                yCoordinateSpacing).toInt() + 1

        for (i in 0 until yCoordinateCount) {
            y = i * yCoordinateSpacing + minYValue

            targetText = if (isValueTypeFloat) {
                y.round().toString()
            } else {
                y.toInt().toString()
            }

            // Each label step goes up by yCoordinateSpacing * ySpacing pixels from yStart, so it
            // lines up with toY of the same value.
            canvas.drawText(
                targetText,
                xYCoordinate,
                yStart - i * yCoordinateSpacing * ySpacing,
                yTextPaint
            )
        }

        // 画直线柱状图
        dataList?.run {
            var histogram: Histogram?
            for (position in indices) {
                startX = xXCoordinate + xSpacing * (position + 0.5f)

                // Null slots are skipped before the hit test, so touching an empty slot shows
                // nothing.
                histogram = this[position] ?: continue

                // 绘制直柱
                histogram.list.forEach {
                    // Each list entry is one range, drawn from toY of element 0 to toY of element
                    // 1; several entries give several segments in the same slot.
                    canvas.drawLine(
                        startX, toY(it[0]),
                        startX, toY(it[1]),
                        gramPaint
                    )
                }

                // 绘制点击事件后的表现
                clickPoint?.run {
                    // A touch hits the slot whose x lies within half a slot width either side of
                    // its centre.
                    if (startX - (xSpacing / 2) <= x && x <= startX + (xSpacing / 2)) {
                        // Once set, this flag stops later draws during the same touch from
                        // redrawing the highlight line or making a new popup. Only ACTION_UP or
                        // ACTION_CANCEL resets it.
                        if (!showBlockTime) {
                            showBlockTime = true

                            canvas.drawLine(startX, 0f, startX, height.toFloat(), linePaint)

                            // Any earlier popup is dismissed before a new one is made, so at most
                            // one is referenced at a time.
                            mValueRangePopupWindow?.dismiss()
                            mValueRangePopupWindow = null

                            mValueRangePopupWindow = ValueRangePopupWindow(context)
                                .setHrRange(histogram.date, histogram.max, histogram.min)
                                .showAsAbove(this@HistogramView, startX.toInt())
                        }
                    }
                }
            }

            // Only slots with a non-null avg are joined. lastPosition starts at -1, but it is
            // never read until lastValue is set.
            var lastValue: Number? = null
            var lastPosition = -1
            for (position in indices) {
                // 跳过没有均值的项
                val item = this[position]?.avg ?: continue
                // 期望值是折线图，所以需要上一个对象，例如 1、3、5、7、9，得到的折线图应该是 1. 3、5、7、9
                lastValue?.let {
                    // Neighbouring slots get a solid line, and a gap gets a dashed one. Example:
                    // averages at 2, 3 and 5 give 2 to 3 solid and 3 to 5 dashed.
                    canvas.drawLine(
                        toLineX(lastPosition),
                        toY(it),
                        toLineX(position),
                        toY(item),
                        if (position - lastPosition <= 1) {
                            linePaint
                        } else {
                            dashLinePaint
                        }
                    )
                }

                lastValue = item
                lastPosition = position
            }

            // Drawn last, so the marker sits on top of the bars and lines; it appears only when
            // dataList is not null.
            measuringDataPath?.run {
                canvas.drawPath(this, measureDataDot)
            }

        }

    }

    /**
     * Every scale and origin is worked out here, so range setters only use the new values after
     * the next layout. The marker is then rebuilt on the new scales.
     */
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The scales are recomputed on every layout, and the stored measurement is reapplied so
        // the marker follows the new coordinates.
        super.onLayout(changed, left, top, right, bottom)

        updateCoordinateParams(width.toFloat(), height.toFloat())
        setMeasuringData(measuringPosition, measuringData)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                performClick()

                // Down events are claimed and a redraw is posted, so onDraw can hit-test the new
                // clickPoint.
                if (event.y <= height) {
                    clickPoint = PointF(event.x, event.y)
                    postInvalidate()
                    return true
                }
                return false
            }
            // Move events are consumed but ignored, so the highlight stays on the slot first
            // touched.
            MotionEvent.ACTION_MOVE -> {
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Releasing clears the touch state and dismisses the popup; with no active touch,
                // the event is not handled.
                if (clickPoint != null) {
                    clickPoint = null
                    showBlockTime = false

                    mValueRangePopupWindow?.dismiss()
                    mValueRangePopupWindow = null

                    postInvalidate()
                    return true
                }

                return false
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Zeroing both extremes makes the next updateCoordinateParams copy the defaults in again. It
     * does not invalidate or clear the marker.
     */
    fun reset() {
        minValue = 0f
        maxValue = minValue
        dataList = null
    }

    /**
     * These setters only store values; scales change at the next onLayout.
     */
    fun setDefaultMaxValue(value: Float) {
        this.maxYValue = value
    }

    fun setDefaultMinValue(value: Float) {
        this.minYValue = value
    }

    fun setMaxValue(maxValue: Float) {
        this.maxValue = maxValue
    }

    fun setMinValue(minValue: Float) {
        this.minValue = minValue

        loge("$tag - min:$minValue, extreme $minYValue")
    }

    fun setYCoordinateSpacing(width: Float) {
        this.yCoordinateSpacing = width
    }

    fun setValueTypeFloat(isFloat: Boolean) {
        this.isValueTypeFloat = isFloat
    }

    /**
     * 画出测量点
     * @param position 测量的时间点
     * @param data 测量数据，超出默认范围的数据会特殊显示
     */
    fun setMeasuringData(position: Int? = null, data: Number? = null) {
        // Stored so that onLayout can rebuild the path after the scales change.
        measuringPosition = position
        measuringData = data
        // A null position or value clears the marker. Otherwise the marker uses the coordinates
        // from the last layout, and onLayout rebuilds it for each later one.
        measuringDataPath =
            if (position == null || data == null) {
                null
            } else {
                val xValue = xXCoordinate + xSpacing * (position + 0.5f)

                val crossR = context.complexUnitDip(3f)
                Path().apply {
                    fillType = Path.FillType.EVEN_ODD
                    val radius: Float

                    // Values outside the range are drawn clamped, as a triangle one unit past the
                    // edge: above maxYValue it points up at toY(max + 1), and below minYValue it
                    // points down at toY(min - 1). Values inside the range get a circle of radius
                    // crossR.
                    if (data.toFloat() > maxYValue) {
                        radius = toY(maxYValue + 1)

                        moveTo(xValue, radius)
                        lineTo(xValue - crossR, radius + crossR)
                        lineTo(xValue + crossR, radius + crossR)
                    } else if (data.toFloat() < minYValue) {
                        radius = toY(minYValue - 1)

                        moveTo(xValue, radius)
                        lineTo(xValue - crossR, radius - crossR)
                        lineTo(xValue + crossR, radius - crossR)
                    } else {
                        moveTo(xValue, toY(data))
                        addCircle(xValue, toY(data), crossR, Path.Direction.CW)
                    }

                    close()
                }
            }

        postInvalidate()
    }

    /**
     * Only the reference is stored; the new data shows at the next draw.
     */
    fun setDataArray(array: Array<Histogram?>?) {
        this.dataList = array
    }
}
