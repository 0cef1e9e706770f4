/*
 * Lets the user pick a birth date in an AlertDialog and writes it to the activity-scoped
 * PersonalInfoViewModel as epoch milliseconds. onCreateDialog inflates the binding and builds the
 * dialog, and onCreateView, which DialogFragment runs after it, seeds the DatePicker from the
 * stored date. onDateChanged then copies every change into the year, month and day fields. The OK
 * handler reads those fields, so it uses the shown date even when the picker is never touched,
 * while Cancel closes without writing.
 */
package com.zendatro.nexring.ui.personal

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.DialogFragmentDatePickerBinding
import java.util.Calendar

class DatePickerDialog : DialogFragment() {

    private val viewModel: PersonalInfoViewModel by activityViewModels()

    private var _binding: DialogFragmentDatePickerBinding? = null

    /**
     * Throws outside the span from onCreateDialog to onDestroyView, because _binding is only set
     * in between.
     */
    private val binding get() = _binding!!

    private var day = 0
    /**
     * Zero-based, as in Calendar and DatePicker, so March is 2.
     */
    private var month = 0
    private var year = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = DialogFragmentDatePickerBinding.inflate(layoutInflater, null, false)
        return AlertDialog.Builder(requireActivity()).apply {
            setView(binding.getRoot())
            setTitle(R.string.label_birthday)
            setNegativeButton(R.string.cancel, null)
            setPositiveButton(R.string.ok) { di, which -> onPositiveClick(this@DatePickerDialog, di, which) }
        }.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val calendar = Calendar.getInstance()
        // Starts from today when dateOfBirth holds no value.
        viewModel.dateOfBirth.value?.let { calendar.timeInMillis = it }
        year = calendar[Calendar.YEAR]
        month = calendar[Calendar.MONTH]
        day = calendar[Calendar.DAY_OF_MONTH]
        // The listener keeps the fields in step with the picker, so onPositiveClick never reads
        // the widget itself.
        binding.datePicker.init(year, month, day) { view, y, m, d -> onDateChanged(this, view, y, m, d) }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        // Stores the picked date at midnight as the date of birth
        @JvmStatic
        private fun onPositiveClick(dialog: DatePickerDialog, di: DialogInterface, which: Int) {
            val currentTime = dialog.viewModel.dateOfBirth
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, dialog.year)
            calendar.set(Calendar.MONTH, dialog.month)
            calendar.set(Calendar.DAY_OF_MONTH, dialog.day)
            // Clearing the time fields makes one calendar day always give the same value, for
            // example 15 March 1990 at 00:00:00.000 local time.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            currentTime.value = calendar.timeInMillis
            di.dismiss()
        }

        @JvmStatic
        private fun onDateChanged(dialog: DatePickerDialog, view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            dialog.year = year
            dialog.month = monthOfYear
            dialog.day = dayOfMonth
        }

    }
}
