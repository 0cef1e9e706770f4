/*
 * Lets the user pick a day and a time in an expanded bottom sheet, using the datetimeTs LiveData
 * of a NewDataTagViewModel that the caller assigns before showing it. The observer in
 * onViewCreated seeds both pickers from that value, and the confirm button writes a new Calendar
 * back into it, which the caller's observers then receive.
 */
package com.zendatro.nexring.ui.sleep.tag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendatro.nexring.databinding.DialogFragmentDatetimePickerBinding
import com.zendatro.nexring.db.AppDatabase
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.getDayEnd
import com.zendatro.nexring.util.getDayStart
import com.zendatro.nexring.util.todayCalendar
import java.util.Calendar

class DatetimePickerDialog : BottomSheetDialogFragment() {
    private var _binding: DialogFragmentDatetimePickerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    var viewModel: NewDataTagViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFragmentDatetimePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the sheet fully rather than at its collapsed peek height.
        BottomSheetBehavior.from(view.parent as View).state = BottomSheetBehavior.STATE_EXPANDED

        // The earliest selectable day is the end of the account's first stored sleep record, or
        // the start of today when the DAO or that record is missing; the latest is the end of
        // today.
        binding.datePicker.minDate = AppDatabase.singleton.sleepDataDao?.firstDataSleepEnd(
            AccountSp.singleton.account
        ) ?: getDayStart(todayCalendar())
        binding.datePicker.maxDate = getDayEnd(todayCalendar())
        binding.timePicker.setIs24HourView(true)

        viewModel?.datetimeTs?.observe(viewLifecycleOwner) {
            binding.datePicker.init(
                it[Calendar.YEAR], it[Calendar.MONTH], it[Calendar.DATE], null
            )
            binding.timePicker.hour = it[Calendar.HOUR_OF_DAY]
            binding.timePicker.minute = it[Calendar.MINUTE]
        }

        binding.btnNegative.setOnClickListener {
            dismiss()
        }
        binding.btnPositive.setOnClickListener { onPositiveClick() }
    }

    fun onPositiveClick() {
        viewModel?.datetimeTs?.let {
            // Starts from the current instant, so seconds and milliseconds are cleared explicitly;
            // picking 23:05 yields 23:05:00.000 on the chosen day.
            val calendar = Calendar.getInstance().apply {
                set(Calendar.YEAR, binding.datePicker.year)
                set(Calendar.MONTH, binding.datePicker.month)
                set(Calendar.DATE, binding.datePicker.dayOfMonth)
                set(Calendar.HOUR_OF_DAY, binding.timePicker.hour)
                set(Calendar.MINUTE, binding.timePicker.minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            it.value = calendar
        }
        dismiss()
    }
}
