/*
 * Draws a line chart of a value series against a time span: dashed horizontal grid lines with
 * value labels on the right, an optional dashed average line, time labels along the bottom, the
 * data polyline with end dots, and optionally a marker bitmap at the minimum. Callers set the
 * range and spacing through setters and pass data with setDataList, which requests layout.
 * onLayout turns padding, size and axis range into pixel scales stored in fields. onDraw only
 * reads those fields, so a changed range shows after the next layout pass.
 */
package com.zendatro.nexring.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.zendatro.nexring.R
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.util.complexUnitSp
import com.zendatro.nexring.util.extremeValue
import com.zendatro.nexring.util.floatTimeHourString
import com.zendatro.nexring.util.floatTimeMinutes
import com.zendatro.nexring.util.floatTimePlus
import com.zendatro.nexring.util.floatTimeString
import com.zendatro.nexring.util.round
import com.zendatro.nexring.util.toColor

class LinearTrendView : View {

    constructor(context: Context) : super(context) { initParams(context, null) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initParams(context, attrs) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initParams(context, attrs) }

    /**
     * Renders the point_extremum drawable into an ARGB bitmap at its intrinsic size and returns
     * that size with the bitmap, or null when the drawable can't be loaded; the lazy extPoint
     * below calls it once, on first use.
     */
    private fun createExtPoint(): Pair<Pair<Int, Int>, Bitmap>? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.point_extremum)
        val bitmap: Bitmap?

        var widthPx = 0
        var heightPx = 0

        if (drawable != null) {
            widthPx = drawable.intrinsicWidth
            heightPx = drawable.intrinsicHeight

            bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
        } else {
            bitmap = null
        }

        return if (bitmap == null) {
            null
        } else {
            Pair(
                Pair(widthPx, heightPx),
                bitmap,
            )
        }
    }

    /**
     * Horizontal inset in dp on both sides of the plot, converted to pixels on first use; the
     * right-aligned value labels and the left-aligned average label are drawn inside this margin.
     */
    private val horizontalOffset: Float by lazy { context.complexUnitDip(22f) }
    /**
     * Space kept free above the top of the range, so maxYValue maps to topOffset below the top
     * edge rather than onto it.
     */
    private val topOffset: Float by lazy { context.complexUnitDip(12f) }

    private val dotR: Float by lazy { context.complexUnitDip(2f) }
    /**
     * Dash of 6dp drawn, 3dp skipped, shared by the grid lines and the average line.
     */
    private val mPathEffect: DashPathEffect by lazy {
        DashPathEffect(floatArrayOf(context.complexUnitDip(6f), context.complexUnitDip(3f)), 0f)
    }
    private val extPoint: Pair<Pair<Int, Int>, Bitmap>? by lazy { createExtPoint() }

    //二维数据点集合, Pair<X, Y轴值>
    private val dataList = ArrayList<Pair<Number, Number>>()

    //画笔
    private val xCoordinatePaint = TextPaint()
    private val yCoordinatePaint = TextPaint()
    private val yCoordinateLinePaint = TextPaint()
    private val avgPaint = Paint()
    private val treadPaint = Paint()//绘制趋势曲线
    /**
     * Chooses decimal labels (through round) over whole-number labels for the grid and average
     * values.
     */
    private var isValueTypeFloat: Boolean = false
    /**
     * When true, onDraw marks the first data point whose value equals minValue with the extremum
     * bitmap.
     */
    var showExtMinPoint: Boolean = false

    //起始X轴记号点的x坐标, 随着渲染/变化 设置
    private var startTime = 0f
    private var endTime = 8f
    /**
     * Point count used to spread the data across the width; it keeps its last value (96 at first)
     * while the list is empty, so xSpacing stays defined.
     */
    private var dataSize = 96
    private var xCoordinateStartX = 0f
    private var xCoordinateEndX = 0f
    private var xSpacing = 0f//x轴坐标点的间距
    private var timeSpacing = 0f//一分钟多少像素

    //起始Y轴记号点的y坐标, 随着渲染/变化 设置
    private var yCoordinateStartY = 0f
    private var yCoordinateEndY = 0f
    private var ySpacing = 0f//y轴坐标点的间距
    private var maxValue = 0f//最大值, 项目设置

    private var avgValue: Float? = 58f//具体每个项目设定
    private var maxYValue = 50f//具体每个项目默认
    private var minYValue = 0f//具体每个项目默认
    private var yCoordinateSpacing = 0f//项目设定

    private var minValue = 0f//最小值, 项目设置
    private var totalMinutes = 0

    /**
     * Reads the XML attributes when present and keeps the field defaults for any that are missing.
     * It then sets up the paints: all share a 0.4dp stroke, with the coordinate color for the axes
     * and grid and the primary color for the average line and the data.
     */
    private fun initParams(context: Context, attrs: AttributeSet?) {

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.LinearTrendView)
            yCoordinateSpacing = array.getFloat(R.styleable.LinearTrendView_yCoordinateSpacing, yCoordinateSpacing)
            isValueTypeFloat = array.getBoolean(R.styleable.LinearTrendView_valueTypeFloat, false)
            maxYValue = array.getFloat(R.styleable.LinearTrendView_defaultMaxValue, maxYValue)
            minYValue = array.getFloat(R.styleable.LinearTrendView_defaultMinValue, minYValue)
            array.recycle()
        }

        val defStrokeWidthPx = context.complexUnitDip(0.4f)
        val strokeColor = context.toColor(R.color.color_coordinate)
        val textSizePx = context.complexUnitSp(12f)

        xCoordinatePaint.apply {
            isAntiAlias = true
            color = strokeColor
            textAlign = Paint.Align.CENTER
            textSize = textSizePx
            strokeWidth = defStrokeWidthPx
            strokeCap = Paint.Cap.ROUND
        }

        yCoordinatePaint.apply {
            isAntiAlias = true
            color = strokeColor
            textAlign = Paint.Align.RIGHT
            textSize = textSizePx
            strokeWidth = defStrokeWidthPx
            strokeCap = Paint.Cap.ROUND
        }

        yCoordinateLinePaint.apply {
            isAntiAlias = true
            color = strokeColor
            strokeWidth = defStrokeWidthPx
            strokeCap = Paint.Cap.ROUND
            pathEffect = mPathEffect
        }

        avgPaint.apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_primary)
            textAlign = Paint.Align.LEFT
            textSize = textSizePx
            strokeWidth = defStrokeWidthPx
            strokeCap = Paint.Cap.ROUND
            pathEffect = mPathEffect
        }

        treadPaint.apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_primary)
            strokeWidth = defStrokeWidthPx
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL_AND_STROKE
        }

    }

    private fun toX(idx: Int): Float {
        return xCoordinateStartX + idx * xSpacing
    }

    /**
     * Maps a value to a y pixel as the axis bottom minus the value's distance above min times
     * ySpacing, so larger values go up; with min 0, ySpacing 2.56 and a bottom at 164, the value
     * 25 lands at 100.
     */
    private fun toY(value: Number, min: Float): Float {
        return yCoordinateStartY - (value.toFloat() - min) * ySpacing
    }

    /**
     * Converts the view size into pixel scales; called from onLayout, so the results exist before
     * onDraw reads them. xSpacing splits the plot width into dataSize-1 gaps: width 1080, no
     * padding and a 66px inset leave 948px, and 96 points give about 9.98px per step. The bottom
     * keeps one text height for the time labels, and ySpacing is pixels per value unit over the
     * maxYValue-minYValue range.
     */
    private fun updateCoordinateParams(w: Float, h: Float) {

        // When maxValue is still 0 and the axis bottom is also 0, both extremes fall back to the
        // axis range, so the minimum search in onDraw compares against minYValue.
        if (maxValue == minYValue && maxValue == 0f) {
            maxValue = maxYValue
            minValue = minYValue
        }

        if (dataList.isNotEmpty()) {
            dataSize = dataList.size
        }
        xCoordinateStartX = paddingStart + horizontalOffset
        xCoordinateEndX = w - paddingEnd - horizontalOffset
        xSpacing = (xCoordinateEndX - xCoordinateStartX) / (dataSize - 1)

        yCoordinateStartY = h - paddingBottom - xCoordinatePaint.textSize
        yCoordinateEndY = paddingTop.toFloat()
        ySpacing = (yCoordinateStartY - yCoordinateEndY - topOffset) / (maxYValue - minYValue)

        // timeSpacing spreads the plot width over the count floatTimeMinutes returns for the span,
        // and onDraw places time step i at i times this value.
        totalMinutes = floatTimeMinutes(endTime, startTime)
        timeSpacing = (xCoordinateEndX - xCoordinateStartX) / totalMinutes//一分钟多少像素
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //1. X轴
        canvas.drawLine(xCoordinateStartX, yCoordinateStartY, xCoordinateEndX, yCoordinateStartY, xCoordinatePaint)

        //2. Y轴 - 开始位置
        canvas.drawLine(xCoordinateStartX, yCoordinateStartY, xCoordinateStartX, yCoordinateEndY, yCoordinatePaint)

        //3. Y轴 - 结束位置
        canvas.drawLine(xCoordinateEndX, yCoordinateStartY, xCoordinateEndX, yCoordinateEndY, yCoordinatePaint)

        //4. Y记号点, 从0开始
        val size = if (yCoordinateSpacing > 0f) ((maxYValue - minYValue) / yCoordinateSpacing).toInt() else 0
        val yOffset = 0f
        // Draws a grid line and a right-aligned label every yCoordinateSpacing, starting at
        // minYValue. size is the truncated number of steps: a range of 0 to 50 with spacing 10
        // gives six labels from 0 to 50, and a spacing of 0 leaves only the bottom label. The line
        // for i 0 is skipped because the x axis already lies there.
        for (i in 0..size) {
            val y = i * yCoordinateSpacing
            val value = minYValue + y
            val valueStr = if (isValueTypeFloat) value.round().toString() else value.toInt().toString()
            // y is already measured from minYValue, so mapping it with a zero base gives the same
            // pixel as toY(value, minYValue).
            val yCoordinatePointY = toY(y, yOffset)
            if (i != 0) canvas.drawLine(xCoordinateStartX, yCoordinatePointY, xCoordinateEndX, yCoordinatePointY, yCoordinateLinePaint)
            canvas.drawText(valueStr, width - paddingEnd.toFloat(), yCoordinatePointY, yCoordinatePaint)
        }

        // The average line appears only while avgValue is set; reset clears it and setAvgValue
        // restores it.
        avgValue?.run {
            val yCoordinatePointY = toY(this, minYValue)
            canvas.drawLine(xCoordinateStartX, yCoordinatePointY, xCoordinateEndX, yCoordinatePointY, avgPaint)
            val valueStr = if (isValueTypeFloat) this.toString() else this.toInt().toString()
            canvas.drawText(valueStr, paddingStart.toFloat(), yCoordinatePointY, avgPaint)
        }

        //5. Time
        val dispatchMinutes = floatTimeMinutes(endTime, startTime)
        // The length of the span sets how far a middle label must stay from both ends, in the
        // units floatTimeMinutes returns: 30 up to 180, 45 up to 360 and 60 beyond. This keeps
        // middle labels away from the end labels.
        val shouldOffset = when {
            dispatchMinutes <= 180 -> 30
            dispatchMinutes <= 360 -> 45
            else -> 60
        }

        // The first and last steps always get a full label from floatTimeString. A middle step
        // gets an hour label only when its time is divisible by 2 and far enough from both ends,
        // and otherwise gets nothing.
        for (i in 0..totalMinutes) {
            val time = floatTimePlus(startTime, i)
            val isEven = time % 2 == 0F
            if (i != 0 && i != totalMinutes) {
                //中间只绘制离两端足够远的整点
                if (isEven && floatTimeMinutes(time, startTime) > shouldOffset &&
                    floatTimeMinutes(endTime, time) > shouldOffset) {
                    val strTime = floatTimeHourString(time)
                    canvas.drawText(strTime, xCoordinateStartX + i * timeSpacing, height.toFloat() - paddingBottom, xCoordinatePaint)
                }
                continue
            }
            val strTime = floatTimeString(time)
            canvas.drawText(strTime, xCoordinateStartX + i * timeSpacing, height.toFloat() - paddingBottom, xCoordinatePaint)
        }

        //6. Draw data
        //dataList, Pair<X, Y轴>
        val dataSize = dataList.size
        var xCoordinateMinX = 0f
        var xCoordinateMinY = 0f
        // minSign starts true when the marker is off, which disables the minimum search below;
        // otherwise it turns true at the first match, so later equal values are ignored.
        var minSign = !showExtMinPoint

        // Each step draws the segment from the previous point, so fewer than two points draw no
        // data; dots mark only the first and last points.
        for (i in 1 until dataSize) {
            val startValue = dataList[i - 1].second.toFloat()
            val startX = toX(i - 1)
            val startY = toY(startValue, minYValue)

            val endValue = dataList[i].second.toFloat()
            val endX = toX(i)
            val endY = toY(endValue, minYValue)
            canvas.drawLine(startX, startY, endX, endY, treadPaint)

            // The first point is checked for the minimum only here, because the later checks look
            // at each segment's end point.
            if (i == 1) {
                if (!minSign && startValue == minValue) {
                    minSign = true
                    xCoordinateMinX = startX
                    xCoordinateMinY = startY
                }
                //draw dot
                canvas.drawCircle(startX, startY, dotR, treadPaint)
            }
            if (i == dataSize - 1) {
                //draw dot
                canvas.drawCircle(endX, endY, dotR, treadPaint)
            }

            if (!minSign && endValue == minValue) {
                xCoordinateMinX = endX
                xCoordinateMinY = endY
                minSign = true
            }
        }

        // The marker is centered on the found point by half the bitmap size; a point at x or y
        // exactly 0 counts as not found.
        if (showExtMinPoint && xCoordinateMinX != 0f && xCoordinateMinY != 0f) {
            extPoint?.run {
                canvas.drawBitmap(
                    second, xCoordinateMinX - first.first / 2,
                    xCoordinateMinY - first.second / 2, treadPaint
                )
            }
        }

    }

    /**
     * Recomputes the scales on every layout pass, which setDataList and reset both request.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateCoordinateParams(width.toFloat(), height.toFloat())
    }

    /**
     * Restores the defaults and empties the data. maxYValue, minYValue and the spacing are not
     * reset, so a range widened by setMaxValue remains.
     */
    fun reset() {
        avgValue = null
        maxValue = 0f
        minValue = 0f
        startTime = 0f
        endTime = 8f
        dataList.clear()
        requestLayout()
    }

    /**
     * Neither this nor the range setters invalidate or request layout. The range setters change
     * ySpacing only at the next layout, so call them before setDataList, whose layout request
     * picks them up.
     */
    fun setAvgValue(value: Double) {
        avgValue = value.toFloat()
    }

    //chart, start ~ end
    fun setDataList(start: Float, end: Float, data: List<Pair<Number, Number>>?) {
        // The x value in each pair is ignored; points are spaced evenly by index across the plot.
        // A null list just clears the data.
        startTime = start
        endTime = end
        dataList.clear()
        data?.run {
            dataList.addAll(this)
        }
        requestLayout()
    }

    fun setDefaultMaxValue(max: Float) {
        maxYValue = max
    }

    fun setDefaultMinValue(min: Float) {
        minYValue = min
    }

    /**
     * Uses yCoordinateSpacing, so set the spacing first. A maximum above the axis top raises the
     * top through extremeValue. When the top then equals the maximum exactly, the top rises one
     * more spacing, so the maximum never sits on the top line; the axis bottom is left alone.
     */
    fun setMaxValue(max: Float) {
        maxValue = max
        if (maxValue > maxYValue) {
            maxYValue = extremeValue(maxValue, yCoordinateSpacing, true)
        }
        if (maxYValue == maxValue) maxYValue += yCoordinateSpacing
    }

    /**
     * minValue is only the value matched when placing the minimum marker; it does not move the
     * axis bottom.
     */
    fun setMinValue(min: Float) {
        minValue = min
    }

    fun setValueTypeFloat(valueTypeFloat: Boolean) {
        isValueTypeFloat = valueTypeFloat
    }

    fun setYCoordinateSpacing(spacing: Float) {
        yCoordinateSpacing = spacing
    }

}
