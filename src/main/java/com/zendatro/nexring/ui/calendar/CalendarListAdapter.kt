/*
 * Lists days in a horizontal RecyclerView of half-screen-wide cells counting back from today:
 * position 0 is todayCal and position n is n days earlier, for dayCount items. Attaching to a
 * RecyclerView adds snapping and a ScrollListener. That listener writes selectedPosition and, once
 * scrolling settles, passes the chosen day to cb through handler. Detaching removes the listener
 * and clears any pending handler callbacks. submit() sets the item count, re-anchors position 0 on
 * the current day and scrolls toward the previously selected date's new position.
 */
package com.zendatro.nexring.ui.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ItemCalendarDayBinding
import com.zendatro.nexring.ui.base.ItemViewHolder
import com.zendatro.nexring.util.getLocale
import com.zendatro.nexring.util.isThisYear
import com.zendatro.nexring.util.isToday
import com.zendatro.nexring.util.isYesterday
import com.zendatro.nexring.util.toDateString
import com.zendatro.nexring.util.todayCalendar
import java.util.Calendar

class CalendarListAdapter(val context: Context,
                          private val itemClick: View.OnClickListener,
                          val cb: (Calendar) -> Unit) :
   RecyclerView.Adapter<ItemViewHolder<ItemCalendarDayBinding>>() {
   private val inflater: LayoutInflater = LayoutInflater.from(context)
   /**
    * Half the screen width, so two cells span the screen width. ScrollListener also uses it to
    * compute its fade.
    */
   val itemWidth = context.resources.displayMetrics.widthPixels / 2
   private val oneDayMillsSeconds = 24 * 60 * 60 * 1000L
   /**
    * Anchor for position 0. It is refreshed only in submit, so positions stay relative to the day
    * it was last set.
    */
   private var todayCal = todayCalendar()
   val handler = Handler(Looper.getMainLooper())
   var mRecyclerView: RecyclerView? = null
   /**
    * Written by ScrollListener. It holds the settled middle item, or -1 while dragging or when
    * that item cannot be found.
    */
   var selectedPosition = 0
   private var dayCount = 1

   override fun getItemCount(): Int {
      return dayCount
   }


   internal fun getItem(position: Int): Calendar {
      return (todayCal.clone() as Calendar).apply {
         // Steps back whole calendar days from todayCal, so a 23- or 25-hour day still counts as one.
         add(Calendar.DAY_OF_MONTH, -position)
      }
   }

   @SuppressLint("ClickableViewAccessibility")
   override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
      super.onAttachedToRecyclerView(recyclerView)
      mRecyclerView = recyclerView
      LinearSnapHelper().attachToRecyclerView(recyclerView)
      recyclerView.addOnScrollListener(scrollListener)
   }

   override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
      super.onDetachedFromRecyclerView(recyclerView)
      recyclerView.removeOnScrollListener(scrollListener)
      handler.removeCallbacksAndMessages(null)
      mRecyclerView = null
   }

   fun submit(dayCount: Int) {
      // Read with the old todayCal before it is replaced. If the day has since rolled over,
      // ofPosition then gives this date's new, larger position: a date that was yesterday at
      // position 1 becomes position 2 one day later.
      val todayCal = getItem(selectedPosition)
      this.dayCount = dayCount
      this.todayCal = todayCalendar()

      val ofPosition = ofPosition(todayCal)

      notifyDataSetChanged()

      if (ofPosition != selectedPosition) {
         mRecyclerView?.apply {
            // The scroll runs 200 ms after notifyDataSetChanged rather than immediately.
            postDelayed({
               smoothScrollToPosition(ofPosition + 1)
            }, 200L)
         }
      }
   }

   fun ofPosition(cal: Calendar): Int {
      // Whole days between todayCal and cal in local time (daylight saving included), truncated,
      // so 36 hours apart gives 1.
      return (todayCal.timeInMillis + todayCal[Calendar.DST_OFFSET] - cal.timeInMillis - cal[Calendar.DST_OFFSET])
         .div(oneDayMillsSeconds).toInt()
   }

   override fun onBindViewHolder(holder: ItemViewHolder<ItemCalendarDayBinding>, position: Int) {
      // The width is set on every bind from itemWidth, overriding the layout's own width.
      holder.binding.root.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
      val cal = getItem(position)

      // Label order: today, then yesterday, then month-day for dates in this year, otherwise full
      // year-month-day.
      holder.binding.tvCalendar.text =
         if (isToday(cal))
            context.getString(R.string.label_today) else
            if (cal.isYesterday())
               context.getString(R.string.label_yesterday) else
               if (cal.isThisYear())
                  cal.timeInMillis.toDateString(
                     context.getString(R.string.date_format_md), getLocale(context))
               else cal.timeInMillis.toDateString(
                  context.getString(R.string.date_format_ymd), getLocale(context))

      // The end drawable ic_calendar appears only on today's cell. Other cells clear it, because
      // holders are recycled.
      holder.binding.tvCalendar.setCompoundDrawablesWithIntrinsicBounds(0,
         0,
         if (isToday(cal)) R.drawable.ic_calendar else 0,
         0)

      // One shared click listener for every cell; it receives the view, not the position.
      holder.binding.root.setOnClickListener(itemClick)
   }

   override fun onCreateViewHolder(parent: ViewGroup,
                                   viewType: Int): ItemViewHolder<ItemCalendarDayBinding> {
      return ItemViewHolder(ItemCalendarDayBinding.inflate(inflater, parent, false))
   }

   /**
    * Created once per adapter, so the same instance is added on attach and removed on detach.
    */
   private val scrollListener = ScrollListener(this)
}
