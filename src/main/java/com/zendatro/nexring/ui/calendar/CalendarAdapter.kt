/*
 * Shows one month as a RecyclerView grid: seven week-label cells, then 42 date cells (six weeks).
 * It marks today, the selected day and days that have stored data. load() first recomputes the
 * displayed month's layout from monthCal and reports it to the listener. It then starts a
 * CalendarDataLoader thread, which builds the 42 (date, has-data) pairs from a snapshot of that
 * layout and hands them to post, where only the newest loader's list replaces mList. rollNextMonth
 * and rollPreviousMonth shift monthCal and call load(), and taps on enabled date cells go through
 * changeSelectedDate, which redraws the old and new selection and tells the listener. Cells before
 * firstDayCal, after today or outside the displayed month are dimmed and cannot be clicked.
 */
package com.zendatro.nexring.ui.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zendatro.nexring.App
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ItemCalendarDateBinding
import com.zendatro.nexring.databinding.ItemCalendarWeekLabelBinding
import com.zendatro.nexring.db.AppDatabase
import com.zendatro.nexring.ui.base.ItemViewHolder
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.post
import com.zendatro.nexring.util.todayCalendar
import com.zendatro.nexring.util.toColor
import com.zendatro.nexring.util.toYD
import com.zendatro.nexring.util.toYM
import java.util.ArrayList
import java.util.Calendar

/**
 * selectedCal is both the initial selection and the starting month. mList starts empty, so date
 * cells show nothing until load() has run and its loader has finished.
 */
class CalendarAdapter(context: Context, selectedCal: Calendar, private val listener: OnCalendarChangedListener?) :
   RecyclerView.Adapter<ItemViewHolder<ViewBinding>>() {
   private val inflate: LayoutInflater

   /**
    * One entry per date cell, indexed by adapter position minus weekLabelCount. The Boolean is
    * whether that day has stored data.
    */
   private val mList = ArrayList<Pair<Calendar, Boolean>>()
   private val weekLabelArray: Array<out String>
   private val weekLabelCount = 7
   /**
    * Six rows of seven fit a 31-day month whose 1st falls in the last column: 6 leading cells plus
    * 31 days make 37.
    */
   private val totalItemCount = 42
   private var mCalendarDataLoader: CalendarDataLoader? = null

   private val monthCal: Calendar
   private val todayCal: Calendar  //当天
   private val firstDayCal: Calendar //数据保存的第一天, 包含当天
   private var selectedCal: Calendar
   /**
    * Column (1 to 7) of the displayed month's 1st, with Monday 1 and Sunday 7 as computed in
    * initMonthCalendar. These defaults are replaced there before any loader reads them.
    */
   private var dayOfWeek = 7
   private var numberOfDayInMonth = 42
   @ColorInt private val calendarTextColor: Int

   init {
      inflate = LayoutInflater.from(context)
      this.selectedCal = selectedCal
      weekLabelArray = context.resources.getStringArray(R.array.calendar_week_label_array)
      // A separate copy, so rolling the displayed month leaves selectedCal untouched.
      monthCal = this.selectedCal.clone() as Calendar
      todayCal = todayCalendar()
      // The range includes today. With dayCount 30, firstDayCal starts 29 calendar days back.
      firstDayCal = todayCalendar().apply {
         val dayCount = (context.applicationContext as App).dayCount - 1
         add(Calendar.DAY_OF_MONTH, -dayCount.toInt())
      }
      calendarTextColor = context.toColor(R.color.color_calendar_text)

   }


   fun changeSelectedDate(position: Int) {
      if (getItemViewType(position) != 1) { //点击的不是月历
         return
      }
      // Read before selectedCal changes, so the cell of the previous selection is redrawn without
      // its marker. ofPosition maps the day of month into the displayed month's grid.
      val lastSelected = ofPosition(selectedCal)
      val item = getItem(position)
      if (null != item) {
         selectedCal = item.first
         notifyItemChanged(lastSelected)
         notifyItemChanged(position)

         listener?.onCalendarSelectedDateChanged(selectedCal)
      }
   }

   /**
    * Returns null for week-label positions (the index is negative) and for any position before a
    * loader has filled mList, because the IndexOutOfBoundsException is swallowed.
    */
   private fun getItem(position: Int): Pair<Calendar, Boolean>? {
      var item: Pair<Calendar, Boolean>? = null
      try {
         item = mList[position - weekLabelCount]
      } catch (ignored: IndexOutOfBoundsException) {

      }

      return item
   }

   /**
    * Moves monthCal to midnight on the 1st, so the loader's month arithmetic starts from a fixed
    * day, then derives the grid's first column and the month length. Example: SUNDAY (1) minus 1
    * gives 0, which becomes 7, so the 1st sits in the last column; MONDAY (2) gives 1, the first
    * column.
    */
   private fun initMonthCalendar() {
      val cal = monthCal
      cal[Calendar.DAY_OF_MONTH] = 1
      cal[Calendar.HOUR_OF_DAY] = 0
      cal[Calendar.MINUTE] = 0
      cal[Calendar.SECOND] = 0
      cal[Calendar.MILLISECOND] = 0
      dayOfWeek = cal[Calendar.DAY_OF_WEEK] - 1
      if (dayOfWeek == 0) {
         dayOfWeek = weekLabelCount
      }
      numberOfDayInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
      // Reports the new month, whether it is the month that contains firstDayCal, and whether it
      // is the month that contains today.
      listener?.onCalendarMonthChanged(cal, (firstDayCal[Calendar.YEAR] == cal[Calendar.YEAR])
         && (firstDayCal[Calendar.MONTH] == cal[Calendar.MONTH]), isThisMonth(todayCal))
   }

   /**
    * Compares full timestamps rather than dates.
    */
   private fun isFuture(cal: Calendar): Boolean =
      todayCal.timeInMillis < cal.timeInMillis

   private fun isSelected(cal: Calendar): Boolean {
      return selectedCal[Calendar.YEAR] == cal[Calendar.YEAR] && selectedCal[Calendar.MONTH] == cal[Calendar.MONTH] && selectedCal[Calendar.DAY_OF_MONTH] == cal[Calendar.DAY_OF_MONTH]
   }

   private fun isThisMonth(cal: Calendar):Boolean {
      return monthCal[Calendar.YEAR] == cal[Calendar.YEAR] && monthCal[Calendar.MONTH] == cal[Calendar.MONTH]
   }

   private fun isToday(cal: Calendar): Boolean {
      return todayCal[Calendar.YEAR] == cal[Calendar.YEAR] && todayCal[Calendar.MONTH] == cal[Calendar.MONTH] && todayCal[Calendar.DAY_OF_MONTH] == cal[Calendar.DAY_OF_MONTH]
   }

   /**
    * Inverse of the loader's layout: day d sits at list index d + dayOfWeek - 1, plus
    * weekLabelCount for the label row. Example: with dayOfWeek 3, day 1 is at adapter position 1 +
    * 7 + 2 = 10.
    */
   private fun ofPosition(cal: Calendar): Int {
      return cal[Calendar.DAY_OF_MONTH] + weekLabelCount + (dayOfWeek - 1)
   }

   /**
    * Calendar.roll on MONTH wraps within the same year. The year is therefore rolled by hand first
    * when the month goes from December to January, or from January back to December.
    */
   private fun rollMonth(rollUp: Boolean) {
      val month = monthCal[Calendar.MONTH]
      //向前滚动月且当前月份是十二月，年份需手动加1
      if (rollUp) {
         if (month == 11) {
            monthCal.roll(Calendar.YEAR, true)
         }
      } else {
         if (month == 0) { //向后滚动月且当前月份是一月，年份需手动减1
            monthCal.roll(Calendar.YEAR, false)
         }
      }
      monthCal.roll(Calendar.MONTH, rollUp)
      load()
   }

   override fun getItemCount(): Int {
      return weekLabelCount + totalItemCount
   }

   /**
    * 0 for the seven label cells in the first row and 1 for every date cell; onCreateViewHolder
    * picks the binding from this.
    */
   override fun getItemViewType(position: Int): Int {
      return if (position < weekLabelCount) {
         0
      } else 1
   }

   /**
    * Order matters: initMonthCalendar must update dayOfWeek and numberOfDayInMonth before the new
    * loader copies them. Results from an earlier loader are dropped by the identity check inside
    * post, so only the newest load reaches mList.
    */
   fun load() {
      initMonthCalendar()
      mCalendarDataLoader?.interrupt()
      mCalendarDataLoader = CalendarDataLoader().apply {
         start()
      }

   }

   fun rollNextMonth() {
      rollMonth(true)
   }

   fun rollPreviousMonth() {
      rollMonth(false)
   }

   @SuppressLint("ClickableViewAccessibility")
   override fun onBindViewHolder(holder: ItemViewHolder<ViewBinding>, position: Int) {
      val binding = holder.binding

      if (binding is ItemCalendarWeekLabelBinding) {
         // Positions 0 to 6 index weekLabelArray directly.
         binding.tvDate.text = weekLabelArray[position]
         binding.tvDate.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
         binding.root.setOnClickListener(null)
      } else if (binding is ItemCalendarDateBinding) {
         val item = getItem(position)
         if (null != item) {
            if (item.first.timeInMillis >= firstDayCal.timeInMillis && isThisMonth(item.first)) {
               //这个日期大于等于数据起始日 且 在当前月之内
               if (!isFuture(item.first)) {
                  // Enabled state: today gets the vToday marker and the selected day gets
                  // vSelected, both with white text. Only cells in this state get a click
                  // listener, and that listener captures this position.
                  val isToday = isToday(item.first)
                  val isSelected = isSelected(item.first)
                  binding.tvDate.setTextColor(if (isToday || isSelected) Color.WHITE else calendarTextColor)
                  binding.tvDate.alpha = 1.0f
                  binding.vToday.visibility = if (isToday) View.VISIBLE else
                     View.GONE
                  binding.vSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
                  binding.root.isEnabled = true
                  binding.root.setOnClickListener {
                     changeSelectedDate(position)
                  }
               } else { //该日在本月, 但晚于当天
                  binding.tvDate.setTextColor(calendarTextColor)
                  binding.tvDate.alpha = 0.2f
                  binding.vToday.visibility = View.GONE
                  binding.vSelected.visibility = View.GONE
                  binding.root.isEnabled = false
                  binding.root.setOnClickListener(null)
               }
            } else {
               //该日早于数据起始日或不在本月
               binding.tvDate.setTextColor(calendarTextColor)
               binding.tvDate.alpha = 0.2f
               binding.vToday.visibility = View.GONE
               binding.vSelected.visibility = View.GONE
               binding.root.isEnabled = false
               binding.root.setOnClickListener(null)

            }
            // Zero-padded to two digits, so 5 shows as "05". This runs in every state, so dimmed
            // days from neighbouring months still show their number.
            binding.tvDate.text = String.format("%1$02d", item.first[Calendar.DAY_OF_MONTH])
            // The has-data dot is set whether or not the cell is enabled.
            binding.ivHasData.visibility = if (item.second) View.VISIBLE else View.GONE
         }
      }
   }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ViewBinding> {
      return ItemViewHolder(if (viewType == 0)
         ItemCalendarWeekLabelBinding.inflate(inflate, parent, false)
      else ItemCalendarDateBinding.inflate(
         inflate, parent, false))
   }

   /**
    * Runs on its own thread. It copies monthCal, dayOfWeek and numberOfDayInMonth when
    * constructed, so later month changes on the adapter do not affect a loader that is already
    * running.
    */
   inner class CalendarDataLoader : Thread() {
      private val monthCal = this@CalendarAdapter.monthCal.clone() as Calendar
      private val dayOfWeek = this@CalendarAdapter.dayOfWeek
      private val numberOfDayInMonth = this@CalendarAdapter.numberOfDayInMonth

      override fun run() {
         super.run()
         val list = ArrayList<Pair<Calendar, Boolean>>()

         // The database is read here, off the main thread. A null dao or a null result leaves
         // every has-data flag false.
         val historicalDao = AppDatabase.singleton.historicalDao
         val hasDataPosition =
            historicalDao?.queryThisMonthWhichDaysHasData(AccountSp.singleton.account,
               toYM(monthCal))

         for (position in 0 until totalItemCount) {
            // dayCount is the day of the displayed month that this cell would hold: 1 in column
            // dayOfWeek, 0 or less before it, and above numberOfDayInMonth after it.
            var dayCount = position - (dayOfWeek - 1)

            // 判断是否为当月
            val targetDayCal = monthCal.clone() as Calendar
            // Leading cells fill from the end of the previous month. monthCal is on the 1st, so
            // stepping back a month cannot overflow the day. Example: dayOfWeek 7 gives dayCount
            // -5 to 0 for positions 0 to 5, and with a 30-day previous month these become days 25
            // to 30.
            if (dayCount <= 0) {
               targetDayCal.add(Calendar.MONTH, -1)
               targetDayCal[Calendar.DAY_OF_MONTH] = targetDayCal.getActualMaximum(Calendar.DAY_OF_MONTH) + dayCount
            } else {
               if (dayCount <= numberOfDayInMonth) {
                  targetDayCal[Calendar.DAY_OF_MONTH] = dayCount
               } else {
                  //dayCount>numberOfDayInMonth
                  targetDayCal.add(Calendar.MONTH, 1)
                  // Trailing cells continue into the next month: with a 30-day month, dayCount 31
                  // becomes 1 - 1 + 1 = day 1 there.
                  dayCount -= numberOfDayInMonth
                  targetDayCal[Calendar.DAY_OF_MONTH] = targetDayCal.getActualMinimum(Calendar.DAY_OF_MONTH) - 1 + dayCount
               }
            }

            // The flag is whether the cell's toYD() value is in the displayed month's query
            // result.
            list.add(Pair(targetDayCal, hasDataPosition?.contains(targetDayCal.toYD()) ?: false))
         }

         post {
            // Only the most recently started loader may replace mList, so a slower earlier loader
            // cannot overwrite a newer month.
            if (mCalendarDataLoader === this@CalendarDataLoader) {
               mList.clear()
               mList.addAll(list)
               // Only the 42 date cells change; the label row is left as it is.
               notifyItemRangeChanged(weekLabelCount, totalItemCount)
            }
         }
      }
   }
}
