/*
 * Lets the user pick a height, either as centimetres in one NumberPicker or as feet and inches in
 * two, depending on the view model's unitImperial flag, and stores the result in the view model's
 * height in centimetres. onCreate reads the allowed range from integer resources along with the
 * current height, and converts both to feet and inches in imperial mode. onCreateView runs after
 * onCreateDialog has inflated the binding and configures the pickers from those fields.
 * onValueChanged copies each picker change back into the fields, and the OK handler converts them
 * to centimetres.
 */
package com.zendatro.nexring.ui.personal

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.DialogFragmentHeightPickerBinding
import com.zendatro.nexring.util.isTrue
import com.zendatro.nexring.util.toImperialHeight
import com.zendatro.nexring.util.toMetricHeight
import com.zendatro.nexring.util.toNumberString
import kotlin.math.roundToInt

class HeightPickerDialog : DialogFragment() {

    private var _binding: DialogFragmentHeightPickerBinding? = null

    private val binding get() = _binding!!
    private val viewModel: PersonalInfoViewModel by activityViewModels()
    private val formatter = PickerFormatter(0)
    private val listener = PickerValueChangeListener(this, 0)

    /**
     * Set only in metric mode; in imperial mode cm, cmMin and cmMax stay 0.
     */
    private var cm = 0.0f
    private var cmMin = 0f // min value for cm
    private var cmMax = 0f // max value for cm

    /**
     * Set only in imperial mode. There is no inch maximum, because the inch picker's range is
     * fixed in onCreateView.
     */
    private var ft = 0
    private var inch = 0
    private var ftMin = 0 // min value for ft
    private var inchMin = 0 // min value for inch
    private var ftMax = 0 // max value for ft

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val min = resources.getInteger(R.integer.height_range_min_value).toFloat()
        val max = resources.getInteger(R.integer.height_range_max_value).toFloat()
        val cm = viewModel.height.value ?: 0f

        if (viewModel.unitImperial.isTrue) {
            val ftInchMin = toImperialHeight(min)
            val ftInchMax = toImperialHeight(max)
            val ftInch = toImperialHeight(cm)
            ftMin = ftInchMin.component1()
            inchMin = ftInchMin.component2()
            ftMax = ftInchMax.component1()
            ft = ftInch.component1()
            inch = ftInch.component2()
            // Returning early leaves the metric fields at 0, which is harmless because this mode
            // reads only ft and inch.
            return
        }

        cmMin = min
        cmMax = max
        this.cm = cm
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogFragmentHeightPickerBinding.inflate(layoutInflater, null, false)
        binding.model = viewModel
        return AlertDialog.Builder(requireActivity()).apply {
            setTitle(R.string.label_height)
            setView(binding.getRoot())
            setNegativeButton(R.string.cancel, null)
            setPositiveButton(R.string.ok) { di, which -> onPositiveClick(this@HeightPickerDialog, di, which) }
        }.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.run {
            if (viewModel.unitImperial.isTrue) {
                tvUnit.setText(R.string.label_unit_ft)
                npInch.visibility = View.VISIBLE
                tvUnitInch.visibility = View.VISIBLE
                npFtCm.minValue = ftMin
                npFtCm.maxValue = ftMax
                npFtCm.setFormatter(formatter)
                npFtCm.setOnValueChangedListener(listener)
                npFtCm.value = ft
                npInch.minValue = 0
                // Twelve inches make a foot, so inches run from 0 to 11.
                npInch.maxValue = 11
                npInch.setFormatter(formatter)
                npInch.setOnValueChangedListener(listener)
                npInch.value = inch
            } else {
                // The bounds and start value are rounded, so a stored 172.4 shows as 172. The cm
                // field keeps 172.4 until the picker moves, and OK then writes it back unchanged.
                npFtCm.minValue = cmMin.roundToInt()
                npFtCm.maxValue = cmMax.roundToInt()
                npFtCm.setFormatter(formatter)
                npFtCm.setOnValueChangedListener(listener)
                npFtCm.value = cm.roundToInt()
                tvUnit.setText(R.string.label_unit_cm)
                npInch.visibility = View.GONE
                tvUnitInch.visibility = View.GONE
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        @JvmStatic
        fun formatHeight(value: Int): String {
            return value.toNumberString()
        }

        // Keeps the inch value at or above its minimum while ft is at its minimum
        @JvmStatic
        fun onValueChanged(dialog: HeightPickerDialog, picker: NumberPicker?, oldVal: Int, newVal: Int) {
            when (picker) {
                dialog.binding.npFtCm -> {
                    if (dialog.viewModel.unitImperial.isTrue) {
                        dialog.ft = newVal
                        // Moving feet down to the minimum can leave an inch value that falls below
                        // the range. For example, with ftMin 4 and inchMin 7, going from 5 ft 3 in
                        // to 4 ft snaps inches up to 7.
                        if (newVal == dialog.ftMin && dialog.inch < dialog.inchMin) {
                            dialog.binding.npInch.value = dialog.inchMin
                            dialog.inch = dialog.inchMin
                        }
                    } else {
                        // After any move, cm holds a whole number.
                        dialog.cm = newVal.toFloat()
                    }
                }
                dialog.binding.npInch -> {
                    // A rejected value sets dialog.inch to its minimum.
                    if (dialog.ft == dialog.ftMin && newVal < dialog.inchMin) {
                        // With ftMin 4 and inchMin 7, scrolling to 4 ft 3 in snaps back to 4 ft 7
                        // in. At any other feet value, every inch from 0 to 11 is accepted.
                        dialog.binding.npInch.value = dialog.inchMin
                        dialog.inch = dialog.inchMin
                    } else {
                        dialog.inch = newVal
                    }
                }
            }
        }

        @JvmStatic
        private fun onPositiveClick(dialog: HeightPickerDialog, di: DialogInterface, which: Int) {
            val height = dialog.viewModel.height
            // Imperial values go through toMetricHeight, so height is stored in centimetres in
            // both modes.
            height.value =
                if (dialog.viewModel.unitImperial.value!!)
                    toMetricHeight(Pair(dialog.ft, dialog.inch))
                else dialog.cm
            di.dismiss()
        }

    }
}
