/*
 * Draws a value grid for a chart: five dashed horizontal lines with right-aligned labels, plus an
 * optional dashed line with a left-aligned label for the average. Callers first call setDataType,
 * which picks the rounding step and, for some types, a fixed range. They then call commit, which
 * rounds max and min with extremeValue and requests layout. onLayout turns the range into pixel
 * positions stored in fields, and onDraw reads those fields. The data type also picks the label
 * format.
 */
package com.zendatro.nexring.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.zendatro.nexring.R
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.util.complexUnitSp
import com.zendatro.nexring.util.extremeValue
import com.zendatro.nexring.util.formatPercent
import com.zendatro.nexring.util.formatTime
import com.zendatro.nexring.util.toColor
import com.zendatro.nexring.util.toTempF
import kotlin.math.roundToInt

@SuppressLint("UseCompatLoadingForDrawables")
class BottomCoordinateView : View {

    private val pointR by lazy {  // 端点大小
        context.complexUnitDip(2.5f)
    }

    private val valueColor by lazy { // 坐标轴文字及主要虚线颜色
        context.toColor(R.color.color_text_grey)
    }

    private val avgValueColor by lazy { // 平均值颜色
        context.toColor(R.color.color_primary)
    }

    /**
     * The range starts at 0..8 and keeps those values until setDataType or commit changes it.
     */
    private var max = 8f // y轴最大值

    private var min = 0f // y轴最小值

    private var avg = 0f // 平均值

    private val yScaleLines = 5 // 坐标轴显示刻度线数量

    private var yStart = 0f // 起点Y坐标

    private var yEnd = 0f // 终点Y坐标

    private var yScaleSpacing = 0f // y轴刻度间的坐标距离

    /**
     * The step passed to extremeValue when commit rounds the bounds, so it must be set before
     * commit.
     */
    private var scaleSpacing = 2f // y轴刻度值间的距离

    private var valueScale = 0f // y轴坐标刻度间的数值

    private var ySpacing = 0f // y轴坐标间的数值

    private var dataType = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val dashLinePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = context.complexUnitDip(0.5f)
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.FILL_AND_STROKE
            pathEffect = DashPathEffect(
                floatArrayOf(
                    context.complexUnitDip(6f), context.complexUnitDip(3f)
                ), 0f
            )
        }
    }

    private val yScalePaint: TextPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            color = context.toColor(R.color.color_text_grey)
            textSize = context.complexUnitSp(10f)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        dashLinePaint.color = valueColor
        yScalePaint.color = valueColor
        yScalePaint.textAlign = Paint.Align.RIGHT

        repeat(yScaleLines) {
            val y = yStart - yScaleSpacing * it
            canvas.drawLine(0f, y, width.toFloat(), y, dashLinePaint)

            // 绘制文字
            val value = min + valueScale * it
            val text = formatScaleLabel(value)
            // The label sits pointR above its line, right-aligned to the view's right edge.
            canvas.drawText(text, width.toFloat(), y - pointR, yScalePaint)
        }

        // 绘制平均值虚线和文字
        if (avg > 0) {
            // Reached only for a positive average, so a zero or negative average draws no line.
            dashLinePaint.color = avgValueColor
            yScalePaint.color = avgValueColor
            yScalePaint.textAlign = Paint.Align.LEFT

            // 计算平均值在坐标轴上的 Y 坐标位置
            val yAvg = yStart - (avg - min) * ySpacing
            // 绘制平均值虚线
            canvas.drawLine(0f, yAvg, width.toFloat(), yAvg, dashLinePaint)
            // 绘制平均值数字标签
            val avgLabel = formatScaleLabel(avg)
            canvas.drawText(avgLabel, 0f, yAvg - pointR, yScalePaint)
        }
    }

    /**
     * Example for type 6: 90f becomes BigDecimal 90.0, stripTrailingZeros gives 9E+1, and
     * toPlainString gives 90, so the label is 90%. Types 0, 1, 2 and 7 format as time. Type 8
     * follows the account's imperial setting. Any unlisted type prints the raw Float.
     */
    private fun formatScaleLabel(value: Float): String {
        return when (dataType) {
            0, 1, 2, 7 -> value.formatTime()

            3 -> value.formatPercent()
            4 -> context.getString(R.string.hrv_value, value.roundToInt())
            6 -> "${value.toBigDecimal().stripTrailingZeros().toPlainString()}%"
            8 -> if (AccountSp.singleton.isUnitImperial()) {
                context.getString(R.string.temp_flu_value_f, toTempF(value))
            } else {
                context.getString(R.string.temp_flu_value_c, value)
            }

            else -> "$value"
        }
    }

    /**
     * Type 6 keeps the fixed max from setDataType, and only its min is replaced. Type 8 only moves
     * a bound outward, when the rounded value lies beyond the current one. Every other type
     * replaces both bounds.
     */
    fun commit(avg: Float, max: Float, min: Float) {
        this.avg = avg
        if (dataType != 6) {
            val maxScale = extremeValue(max, scaleSpacing, true)
            if (dataType == 8) {
                if (maxScale > this.max) this.max = maxScale
            } else {
                this.max = maxScale
            }
        }

        val minScale = extremeValue(min, scaleSpacing, false)
        if (dataType == 8) {
            if (minScale < this.min) this.min = minScale
        } else {
            this.min = minScale
        }
        // Pixel positions are computed only in onLayout, so new bounds take effect only after this
        // layout pass.
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val maxMinSpacing = max - min // y轴最大最小值的间距
        // Drawable height between the paddings, less pointR at each end, so the outer lines stay
        // pointR inside the padding.
        val ySpacing = height - paddingTop - paddingBottom - pointR * 2
        yStart = height.toFloat() - paddingBottom - pointR
        yEnd = paddingTop + pointR
        yScaleSpacing = ySpacing / (yScaleLines - 1) // y轴刻度间的坐标距离
        valueScale = maxMinSpacing / (yScaleLines - 1) // y轴坐标刻度间的数值
        // Pixels per data unit. Example: height 200, no padding and pointR 5 give ySpacing 190 and
        // yScaleSpacing 47.5. A range of 0..8 then gives valueScale 2 and 23.75 px per unit, so an
        // average of 3 draws at 195 - 3 * 23.75 = 123.75.
        this.ySpacing = ySpacing / maxMinSpacing // y轴坐标间的数值
    }

    @SuppressLint("SetTextI18n")
    fun setDataType(dataType: Int) {
        this.dataType = dataType
        when (dataType) {
            0, 1, 2, 7 -> {
                scaleSpacing = 2f
            }

            3 -> {
                scaleSpacing = 0.2f
            }

            4 -> {
                scaleSpacing = 20f
            }

            5 -> {
                max = 18f
                min = 10f
                scaleSpacing = 2f
            }

            6 -> {
                max = 100f
                min = 85f
                scaleSpacing = 5f
            }

            8 -> {
                max = 2f
                min = -2f
                scaleSpacing = 1f
            }

            else -> {
                scaleSpacing = 10f
            }
        }
    }
}
