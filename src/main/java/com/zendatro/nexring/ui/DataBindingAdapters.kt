/*
 * Binds health score, status and trend data to card layouts and formats profile values for
 * data-binding layouts. Each toBind* extension writes any fixed title once, then registers a
 * LiveData observer tied to the given LifecycleOwner that repaints the card on every emission. A
 * null emission puts the card into a no-data state with the color_status_none color and the
 * null_value string, and the next non-null emission overwrites every field again. Unit handling
 * reads AccountSp.singleton.isUnitImperial(), either once at bind time or on each emission, while
 * the BindingAdapter functions receive the unit flag from the layout instead.
 */
package com.zendatro.nexring.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ContentDetailCardBinding
import com.zendatro.nexring.databinding.ContentHomeFtcLineChartBinding
import com.zendatro.nexring.databinding.ContentStatusBallBinding
import com.zendatro.nexring.databinding.ContentStatusCardBinding
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.DetailCard
import com.zendatro.nexring.util.Score
import com.zendatro.nexring.util.StatusCard
import com.zendatro.nexring.util.ScoreKt.compositeScoreText
import com.zendatro.nexring.util.formatHrDipPercent
import com.zendatro.nexring.util.formatPercent
import com.zendatro.nexring.util.formatStatusTime
import com.zendatro.nexring.util.getLocale
import com.zendatro.nexring.util.loge
import com.zendatro.nexring.util.round
import com.zendatro.nexring.util.setTextColorId
import com.zendatro.nexring.util.toColor
import com.zendatro.nexring.util.toDateString
import com.zendatro.nexring.util.toImperialHeight
import com.zendatro.nexring.util.toImperialWeight
import com.zendatro.nexring.util.toTempF
import com.zendatro.nexring.widget.KeyValueItemView
import com.zendatro.nexring.widget.LinearTrendView
import kotlin.math.roundToInt

fun ContentStatusBallBinding.toBind(
    score: LiveData<Score>,
    owner: LifecycleOwner,
    titleRes: Int
): View {
    val context = root.context
    tvTitle.text = context.getString(titleRes)
    // The observer fires for each value while the owner is active. Both branches must set color
    // and text, because a card reused after a null emission would otherwise keep the grey no-data
    // color.
    score.observe(owner, {
        // The if is an expression: each branch sets the text color as a side effect and yields the
        // text. compositeScoreText is given the current textSize so the composed score text
        // matches the view's font size.
        tvScore.text = if (it == null) {
            setTextColorId(tvScore, R.color.color_status_none)
            context.getString(R.string.null_value)
        } else {
            tvScore.setTextColor(context.toColor(it.color))
            compositeScoreText(context, it.score, tvScore.textSize)
        }
    })
    return root
}

fun ContentStatusCardBinding.toBind(
    status: LiveData<StatusCard>,
    owner: LifecycleOwner,
    titleRes: Int,
    tipText: Int,
    tipTextShowPercent: Boolean
): View {
    val context = root.context
    tvTitle.text = context.getString(titleRes)
    status.observe(owner, {
        if (it == null) {
            statusBar.setImageResource(R.color.color_status_none)
            setTextColorId(tvContent, R.color.color_status_none)
            tvContent.text = context.getString(R.string.null_value)
            tvTip.text = ""
        } else {
            // it.score.color is passed as a resource id to both the bar and the text color, unlike
            // the ball binding, which converts its color with toColor first.
            statusBar.setImageResource(it.score.color)
            setTextColorId(tvContent, it.score.color)
            tvContent.text = context.getString(
                R.string.content_text_sleep_time_percent,
                formatStatusTime(context, it.actual),
                it.actualPercent?.let { actualPercent -> (actualPercent * 100).toInt() }
            )
            tvTip.text = context.getString(
                tipText,
                if (tipTextShowPercent && it.goalPercent != null) it.goalPercent.formatPercent() else formatStatusTime(
                    context,
                    it.goal
                )
            )
        }
    })
    return root
}

fun ContentStatusCardBinding.toBindHrDip(
    status: LiveData<StatusCard>,
    owner: LifecycleOwner
): View {
    val context = root.context
    status.observe(owner, {
        if (it == null) {
            // The title is set inside the observer, not once before it, because it switches
            // between the dip label and the sleep heart rate label depending on the data.
            tvTitle.text = context.getString(R.string.label_hr_dip)
            statusBar.setImageResource(R.color.color_status_none)
            setTextColorId(tvContent, R.color.color_status_none)
            tvContent.text = context.getString(R.string.null_value)
            tvTip.text = ""
        } else {
            // Without a goal or a positive dip only the sleeping heart rate is shown
            val goalIsZero = it.goal.toInt() == 0
            statusBar.setImageResource(it.score.color)
            setTextColorId(tvContent, it.score.color)
            // The title and content use the same condition so they always agree. For example, a
            // goal of 12 and a percent of 0.18 show the dip text with 18, while a percent of 0 or
            // less shows only the heart rate.
            tvTitle.text = context.getString(
                if (goalIsZero || it.score.percent <= 0) R.string.label_sleep_hr
                else R.string.label_hr_dip
            )
            tvContent.text =
                if (goalIsZero || it.score.percent <= 0) {
                    context.getString(R.string.heart_rate_value, it.actual)
                } else {
                    context.getString(
                        R.string.content_text_hr_dip,
                        it.actual,
                        (it.score.percent * 100).toInt()
                    )
                }
            // The tip is hidden only when the goal is zero; a non-positive dip with a nonzero goal
            // still shows the goal tip. The goal is truncated to an Int before formatting.
            tvTip.text =
                if (goalIsZero) "" else context.getString(
                    R.string.tip_text_hr_dip, formatHrDipPercent(
                        it.goal.toInt()
                    )
                )
        }
    })
    return root
}

fun ContentStatusCardBinding.toBindHrv(
    status: LiveData<StatusCard>,
    owner: LifecycleOwner
): ConstraintLayout {
    val context = root.context
    // Unlike the dip card, this title never changes, so it is written once outside the observer.
    tvTitle.text = context.getString(R.string.label_hrv)
    status.observe(owner, {
        if (it == null) {
            statusBar.setImageResource(R.color.color_status_none)
            setTextColorId(tvContent, R.color.color_status_none)
            tvContent.text = context.getString(R.string.null_value)
            tvTip.text = ""
        } else {
            statusBar.setImageResource(it.score.color)
            setTextColorId(tvContent, it.score.color)
            tvContent.text = context.getString(R.string.content_text_hrv, it.actual)
            tvTip.text = context.getString(R.string.tip_text_hrv, it.goal)
        }
    })
    return root
}

fun ContentStatusCardBinding.toBindTempFlu(
    status: LiveData<StatusCard>,
    owner: LifecycleOwner
): ConstraintLayout {
    val context = root.context
    tvTitle.text = context.getString(R.string.label_temp_flu)
    status.observe(owner, {
        if (it == null) {
            statusBar.setImageResource(R.color.color_status_none)
            setTextColorId(tvContent, R.color.color_status_none)
            tvContent.text = context.getString(R.string.null_value)
            tvTip.text = ""
        } else {
            statusBar.setImageResource(it.score.color)
            setTextColorId(tvContent, it.score.color)
            // The unit preference is read on every emission, so a unit change appears at the next
            // update without rebinding.
            val isFahrenheit = AccountSp.singleton.isUnitImperial()
            // actual holds tenths of a degree Celsius
            tvContent.text =
                if (isFahrenheit) {
                    // For example, an actual of 365 is passed as 36.5 before conversion in the
                    // Fahrenheit branch.
                    context.getString(R.string.content_text_temp_flu_f, toTempF(it.actual / 10.0))
                } else {
                    context.getString(R.string.content_text_temp_flu_c, it.actual / 10.0)
                }
            // The tip is a fixed string chosen only by unit; the goal is not used on this card.
            tvTip.setText(if (isFahrenheit) R.string.tip_text_temp_flu_f else R.string.tip_text_temp_flu_c)
        }
    })
    return root
}

fun ContentHomeFtcLineChartBinding.toBindTempFlu(
    detail: LiveData<DetailCard>,
    owner: LifecycleOwner,
) {
    var averageLineConfigY: Float
    var lineConfigYMax: Float
    // Here the unit is read once at bind time; the captured flag and the axis values below stay
    // fixed for the lifetime of this observer.
    val isImperial = AccountSp.singleton.isUnitImperial()
    if (isImperial) {
        icon.setImageResource(R.drawable.ic_temp_f)
        tvUnit.setText(R.string.label_unit_temp_f)
        // The grid spacing and the axis limit go through the same toTempF conversion as the data,
        // so the chart scale stays in the displayed unit.
        averageLineConfigY = toTempF(0.5).toFloat()
        lineConfigYMax = toTempF(1.0).toFloat()
    } else {
        icon.setImageResource(R.drawable.ic_temp_c)
        tvUnit.setText(R.string.label_unit_temp_c)
        averageLineConfigY = 0.5f
        lineConfigYMax = 1f
    }

    // The chart setup is reapplied before each emission is handled, so reset() and the new data
    // both act on a view with this tag and these axis settings.
    detail.observe(owner, { data ->
        linearTreadView.apply {
            tag = "TempFul"
            showExtMinPoint = false
            setYCoordinateSpacing(averageLineConfigY)
            setDefaultMaxValue(lineConfigYMax)
            // The default range is symmetric around zero, from -lineConfigYMax to +lineConfigYMax.
            setDefaultMinValue(-lineConfigYMax)
            setValueTypeFloat(true)
        }
        if (data == null) {
            linearTreadView.reset()
            tvValue.setText(R.string.null_value)
            // The unit label is cleared for no data and written again in the non-null branch, so
            // it reappears at the next value.
            tvUnit.text = ""
        } else {
            tvValue.text =
                (if (isImperial) toTempF(data.avgValue) else data.avgValue.round()).toString()
            tvUnit.setText(if (isImperial) R.string.label_unit_temp_f else R.string.label_unit_temp_c)
            // One Number variable is reused for the average, max and min; each is converted on its
            // own before being handed to the chart.
            var newAvg: Number = data.avgValue
            if (isImperial) newAvg = toTempF(newAvg)
            linearTreadView.setAvgValue(newAvg.toDouble())
            newAvg = data.maxValue
            if (isImperial) newAvg = toTempF(newAvg)
            linearTreadView.setMaxValue(newAvg.toFloat())

            newAvg = data.minValue
            if (isImperial) newAvg = toTempF(newAvg)
            linearTreadView.setMinValue(newAvg.toFloat())

            // A null list stays null. In imperial mode only the second element of each pair is
            // converted, and the first element is kept as it is.
            val newTreadList = data.treadList?.let { treadList ->
                if (isImperial) treadList.map { Pair(it.first, toTempF(it.second)) } else treadList
            }
            linearTreadView.setDataList(
                data.startTime,
                data.endTime,
                newTreadList
            )
        }
    })
}

fun ContentDetailCardBinding.toBindHr(
    detail: LiveData<DetailCard>,
    owner: LifecycleOwner
) {
    val context = root.context
    tvTitle.text = context.getString(R.string.label_min_hr)
    detail.observe(owner, {
        linearTreadView.apply {
            tag = "HeartRate"
            showExtMinPoint = true
            // The grid spacing comes from an integer resource, and the default axis runs from 40
            // to 160.
            setYCoordinateSpacing(resources.getInteger(R.integer.config_histogram_hr_y_coordinate_spacing).toFloat())
            setDefaultMaxValue(160f)
            setDefaultMinValue(40f)
        }
        if (it == null) {
            val nullValue = context.getString(R.string.null_value)
            tvContent.text = nullValue
            tvTip.text = context.getString(R.string.label_text_content_avg_hr, nullValue)
            tvNoData.text = context.getString(R.string.tip_no_hr_data_available)
            tvNoData.visibility = View.VISIBLE
            linearTreadView.reset()
        } else {
            // The minimum is truncated while the average is rounded, so a min of 52.9 shows 52 and
            // an average of 61.5 shows 62.
            tvContent.text =
                context.getString(R.string.heart_rate_value, it.minValue.toInt())
            tvTip.text = context.getString(
                R.string.label_text_content_avg_hr,
                context.getString(R.string.heart_rate_value, it.avgValue.roundToInt())
            )
            // The chart's average line uses the same rounded value as the tip text.
            linearTreadView.setAvgValue(it.avgValue.roundToInt().toDouble())
            linearTreadView.setMaxValue(it.maxValue.toFloat())
            linearTreadView.setMinValue(it.minValue.toFloat())
            linearTreadView.setDataList(
                it.startTime,
                it.endTime,
                it.treadList
            )
            // The no-data message is cleared and hidden here and shown only in the null branch, so
            // both branches set it.
            tvNoData.text = ""
            tvNoData.visibility = View.GONE
        }
    })
}

fun ContentDetailCardBinding.toBindHrv(
    detail: LiveData<DetailCard>,
    owner: LifecycleOwner
) {
    val context = root.context
    tvTitle.text = context.getString(R.string.label_avg_hrv)
    detail.observe(owner, {
        linearTreadView.apply {
            tag = "HRV"
            showExtMinPoint = false
            // This reuses the heart rate spacing resource, with a default axis from 0 to 50.
            setYCoordinateSpacing(resources.getInteger(R.integer.config_histogram_hr_y_coordinate_spacing).toFloat())
            setDefaultMaxValue(50f)
            setDefaultMinValue(0f)
        }
        if (it == null) {
            val nullValue = context.getString(R.string.null_value)
            tvContent.text = nullValue
            tvTip.text = context.getString(R.string.label_text_content_max_hrv, nullValue)
            tvNoData.text = context.getString(R.string.tip_no_hrv_data_available)
            tvNoData.visibility = View.VISIBLE
            linearTreadView.reset()
        } else {
            // The average is rounded and the max truncated, so 38.6 and 71.9 show as 39 and 71;
            // the chart gets the unrounded average.
            tvContent.text = context.getString(R.string.hrv_value, it.avgValue.roundToInt())
            tvTip.text = context.getString(
                R.string.label_text_content_max_hrv,
                context.getString(R.string.hrv_value, it.maxValue.toInt())
            )
            linearTreadView.setAvgValue(it.avgValue)
            linearTreadView.setMaxValue(it.maxValue.toFloat())
            linearTreadView.setMinValue(it.minValue.toFloat())
            linearTreadView.setDataList(
                it.startTime,
                it.endTime,
                it.treadList
            )
            tvNoData.text = ""
            tvNoData.visibility = View.GONE
        }
    })
}

fun ContentStatusCardBinding.toBindHealthBr(
    status: LiveData<Score>,
    owner: LifecycleOwner
): View {
    val context = root.context
    tvTitle.setText(R.string.label_health_br)
    status.observe(owner) {
        if (it == null) {
            statusBar.setImageResource(R.color.color_status_none)
            setTextColorId(tvContent, R.color.color_status_none)
            tvContent.text = context.getString(R.string.null_value)
            tvTip.text = ""
        } else {
            statusBar.setImageResource(it.color)
            setTextColorId(tvContent, it.color)
            tvContent.text =
                context.getString(
                    when {
                        it.score < 12f -> R.string.content_text_health_br_bradypnea
                        it.score > 24f -> R.string.content_text_health_br_tachypnea
                        else -> R.string.content_text_health_br_good
                    }, it.score
                )
            tvTip.setText(R.string.tip_text_health_br)
        }
    }
    return root
}

fun ContentStatusCardBinding.toBindHealthSpo(
    status: LiveData<Score>,
    owner: LifecycleOwner
): View {
    val context = root.context
    tvTitle.setText(R.string.label_health_spo2)
    status.observe(owner) {
        if (it == null) {
            statusBar.setImageResource(R.color.color_status_none)
            setTextColorId(tvContent, R.color.color_status_none)
            tvContent.text = context.getString(R.string.null_value)
            tvTip.text = ""
        } else {
            statusBar.setImageResource(it.color)
            setTextColorId(tvContent, it.color)
            tvContent.text =
                context.getString(
                    if (it.score >= 95f) {
                        R.string.content_text_health_spo2_normal
                    } else {
                        R.string.content_text_health_spo2_low
                    }, it.score
                )
            tvTip.setText(R.string.tip_text_health_spo2)
        }
    }
    return root
}

@BindingAdapter(value = ["setPersonalDateOfBirth"])
fun KeyValueItemView.setPersonalDateOfBirth(dateOfBirth: Long) {
    // The date pattern comes from a string resource, so each translation can order the fields, and
    // the locale comes from getLocale.
    val format = context.getString(R.string.date_format)
    setTextValue(dateOfBirth.toDateString(format, getLocale(context)))
}

@BindingAdapter(value = ["setPersonalGender"])
fun KeyValueItemView.setPersonalGender(gender: Int) {
    setTextValue(
        when (gender) {
            0 -> R.string.gender_female
            1 -> R.string.gender_male
            else -> R.string.gender_unknown
        }
    )
}

/**
 * With requireAll = true, data binding calls this adapter only when the layout sets both
 * attributes.
 */
@BindingAdapter(value = ["setPersonalHeight", "isUnitImperial"], requireAll = true)
fun KeyValueItemView.setPersonalHeight(height: Float, isUnitImperial: Boolean) {
    if (isUnitImperial) {
        // toImperialHeight returns a pair whose first and second values are inserted as feet and
        // inches; the metric branch rounds centimetres to a whole number.
        val imperialHeight = toImperialHeight(height)
        setTextValue("${imperialHeight.first} ft ${imperialHeight.second} in")
    } else {
        setTextValue("${height.roundToInt()} cm")
    }
}

@BindingAdapter(value = ["setPersonalWeight", "isUnitImperial"], requireAll = true)
fun KeyValueItemView.setPersonalWeight(weight: Float, isUnitImperial: Boolean) {
    if (isUnitImperial) {
        val imperialWeight = weight.toImperialWeight()
        // The log line puts the raw kilograms, a direct factor conversion (70 kg gives 154.322)
        // and the toImperialWeight result side by side; the text shows the latter rounded to whole
        // pounds.
        loge("setPersonalWeight kg $weight, lbs ${weight * 2.2046}, round lbs $imperialWeight")
        setTextValue("${imperialWeight.roundToInt()} lbs")
    } else {
        setTextValue("${weight.roundToInt()} kg")
    }
}
