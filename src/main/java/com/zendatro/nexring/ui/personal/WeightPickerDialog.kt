/*
 * Lets the user choose a body weight on a single NumberPicker and writes it, in kilograms, to the
 * activity-scoped PersonalInfoViewModel. Internally the weight stays in kg; when unitImperial is
 * true, onCreateView converts the range and current value to pounds, and the OK button converts
 * the picked pounds back. The call order matters: onCreate reads the range and the starting value,
 * onCreateDialog inflates the binding that onCreateView then fills, and onDestroyView drops it.
 * Picker changes reach valueKg or valueLbs through onValueChanged, and only OK commits them to the
 * view model.
 */
package com.zendatro.nexring.ui.personal

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.DialogFragmentWeightPickerBinding
import com.zendatro.nexring.util.isTrue
import com.zendatro.nexring.util.toImperialWeight
import com.zendatro.nexring.util.toMetricWeight
import com.zendatro.nexring.util.toNumberString
import kotlin.math.roundToInt

class WeightPickerDialog : DialogFragment() {

    private val viewModel: PersonalInfoViewModel by activityViewModels()

    private var _binding: DialogFragmentWeightPickerBinding? = null
    /**
     * Valid only between onCreateDialog and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val formatter = PickerFormatter(1)

    // Keeps the picked value in the unit currently shown by the picker.
    private val listener = PickerValueChangeListener(this, 1)

    private var minWeight: Float = 0.0f
    private var maxWeight: Float = 0.0f
    /**
     * These are working copies. valueKg starts from the view model, or 0 when weight is null, and
     * valueLbs is derived from it only in imperial mode.
     */
    private var valueKg: Float = 0.0f
    private var valueLbs: Float = 0.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        minWeight = resources.getInteger(R.integer.weight_range_min_value).toFloat()
        maxWeight = resources.getInteger(R.integer.weight_range_max_value).toFloat()
        valueKg = viewModel.weight.value ?: 0.0f
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is inflated here rather than in onCreateView because DialogFragment calls
        // onCreateDialog first, and the AlertDialog needs the root view for setView.
        _binding = DialogFragmentWeightPickerBinding.inflate(layoutInflater, null, false)
        binding.model = viewModel
        val builder = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.label_weight)
            .setView(binding.root)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { dialog, which ->
                viewModel.weight.value = if (viewModel.unitImperial.isTrue) {
                    // If the picker was never moved, this is the unrounded converted value from
                    // onCreateView, so the stored kg round-trips instead of snapping to a whole
                    // pound.
                    valueLbs.toMetricWeight()
                } else {
                    valueKg
                }
                dialog.dismiss()
            }
        return builder.create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding!!.apply {
            if (viewModel.unitImperial.isTrue) {
                tvUnit.setText(R.string.label_unit_lbs)

                val minLbs = minWeight.toImperialWeight()
                val maxLbs = maxWeight.toImperialWeight()
                valueLbs = valueKg.toImperialWeight()
                npLbsKg.apply {
                    // Bounds and value are whole numbers: 70.4 rounds to 70 and 70.5 to 71, so the
                    // shown value can differ slightly from the stored one.
                    minValue = minLbs.roundToInt()
                    maxValue = maxLbs.roundToInt()
                    setFormatter(formatter)
                    setOnValueChangedListener(listener)
                    value = valueLbs.roundToInt()
                }
            } else {
                tvUnit.setText(R.string.label_unit_kg)

                npLbsKg.apply {
                    minValue = minWeight.roundToInt()
                    maxValue = maxWeight.roundToInt()
                    setFormatter(formatter)
                    setOnValueChangedListener(listener)
                    value = valueKg.roundToInt()
                }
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
        fun formatWeight(value: Int): String {
            return value.toNumberString()
        }

        @JvmStatic
        fun onValueChanged(dialog: WeightPickerDialog, picker: NumberPicker?, oldVal: Int, newVal: Int) {
            // Only the weight picker is handled; events from any other picker leave both values
            // unchanged.
            if (picker == dialog.binding.npLbsKg) {
                if (dialog.viewModel.unitImperial.isTrue) {
                    dialog.valueLbs = newVal.toFloat()
                } else {
                    dialog.valueKg = newVal.toFloat()
                }
            }
        }
    }
}
