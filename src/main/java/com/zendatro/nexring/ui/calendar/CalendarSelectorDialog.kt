/*
 * Shows a date picker limited to the app's recent days, opening on the calendar passed in the
 * arguments or on today. Each date the user moves to becomes a fresh Calendar. That Calendar is
 * passed through getDayStartCal and handed to the callback set through setOnCalendarChangeCb, and
 * then the dialog closes. The view binding exists only between onCreateView and onDestroyView.
 */
package com.zendatro.nexring.ui.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zendatro.nexring.App
import com.zendatro.nexring.databinding.DialogFragmentCalendarSelectorBinding
import com.zendatro.nexring.util.compatSerializable
import com.zendatro.nexring.util.getDayStartCal
import com.zendatro.nexring.util.todayCalendar
import java.util.Calendar

class CalendarSelectorDialog : DialogFragment() {

    private var mCb: ((Calendar) -> Unit)? = null
    private var _binding: DialogFragmentCalendarSelectorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val binding: DialogFragmentCalendarSelectorBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogFragmentCalendarSelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Use passed selected calendar, default to today when missing
        val initialCalendar = arguments?.compatSerializable("selected_cal", Calendar::class.java) ?: todayCalendar()
        binding.datePicker.apply {
            val dayCount = (requireContext().applicationContext as App).dayCount
            val today = todayCalendar()
            val maxDate = todayCalendar()
            // Limit available dates to the last [dayCount] days including today
            val minDate = maxDate.apply { timeInMillis -= (dayCount - 1) * (86_400_000L) }

            this.minDate = minDate.timeInMillis
            this.maxDate = today.timeInMillis
            init(
                initialCalendar[Calendar.YEAR],
                initialCalendar[Calendar.MONTH],
                initialCalendar[Calendar.DAY_OF_MONTH],
                { _, year, monthOfYear, dayOfMonth ->
                    val selectedCal = Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, monthOfYear)
                        set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    }.getDayStartCal()
                    // The callback is held only in this instance; with none set, the date is still
                    // built and the dialog still closes.
                    mCb?.invoke(selectedCal)
                    dismiss()
                }
            )
        }
    }

    fun setOnCalendarChangeCb(cb: (cal: Calendar) -> Unit) {
        mCb = cb
    }
}
