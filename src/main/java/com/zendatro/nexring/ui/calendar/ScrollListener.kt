/*
 * Tracks which day a CalendarListAdapter's horizontal list has settled on, and fades its edge
 * cells while scrolling. When scrolling stops, it stores the middle child's adapter position in
 * selectedPosition. After 200 ms on the adapter's handler, it logs that day and passes it to the
 * adapter's cb. Dragging or settling cancels that pending callback, and dragging also sets
 * selectedPosition to -1.
 */
package com.zendatro.nexring.ui.calendar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendatro.nexring.R
import com.zendatro.nexring.util.getLocale
import com.zendatro.nexring.util.logi
import com.zendatro.nexring.util.toDateString

class ScrollListener(private val adapter: CalendarListAdapter) : RecyclerView.OnScrollListener() {
   private val currentPositionChangedRunnable =
      Runnable {
         val lastSelected = adapter.selectedPosition
         val calendar = adapter.getItem(adapter.selectedPosition)
         logi("CalendarListAdapter", "calendar changed:" + lastSelected + ", " + calendar.timeInMillis.toDateString(
            adapter.context.getString(R.string.date_format_ymd), getLocale(adapter.context)
         ))
         adapter.mRecyclerView?.postInvalidate()
         adapter.cb.invoke(adapter.getItem(adapter.selectedPosition))
      }
   /**
    * Sum of every horizontal scroll delta since creation. Its sign decides the end-of-list case
    * when scrolling stops.
    */
   var offsetX = 0
   override fun onScrollStateChanged(recyclerView: RecyclerView, state: Int) {
      when (state) {
         RecyclerView.SCROLL_STATE_IDLE -> {
            adapter.selectedPosition = try {
               //取中间的子视图
               val childCount = recyclerView.childCount
               // (childCount - 1) / 2 picks the middle child: index 1 of 3, index 0 of 2.
               val itemViewHolder = recyclerView.getChildAt((childCount - 1) / 2)
                  .layoutParams as RecyclerView.LayoutParams
               val colPosition = itemViewHolder.viewAdapterPosition

               //过了最后一位, offsetX < 0
               if (colPosition == (adapter.itemCount - 2) && childCount == 2 && offsetX < 0) colPosition + 1 else colPosition
            } catch (e: Exception) {
               -1
            }

            // The delay lets a quick drag or settle cancel the callback before it fires.
            adapter.handler.postDelayed(currentPositionChangedRunnable, 200L)
         }
         RecyclerView.SCROLL_STATE_DRAGGING -> {
            adapter.handler.removeCallbacks(currentPositionChangedRunnable)
            adapter.selectedPosition = -1
         }
         RecyclerView.SCROLL_STATE_SETTLING -> {
            adapter.handler.removeCallbacks(currentPositionChangedRunnable)
         }
      }
   }

   override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      offsetX += dx
      val layoutManager = recyclerView.layoutManager as LinearLayoutManager
      val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
      val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

      layoutManager.findViewByPosition(firstVisiblePosition)
         ?.apply {
            // Opacity falls as the first visible cell's left edge moves past itemWidth. With
            // itemWidth 540, left 540 gives 1 and left 810 gives 0.5.
            alpha = 1 - (left - adapter.itemWidth).toFloat() / adapter.itemWidth
         }


      layoutManager.findViewByPosition(lastVisiblePosition)
         ?.apply {
            // Same rule as the first cell, using the gap to the list's right edge: width 1080,
            // itemWidth 540 and right 270 give 1 - 270/540 = 0.5.
            alpha =
               1 - (recyclerView.width - right - adapter.itemWidth).toFloat() / adapter.itemWidth
         }
   }
}
