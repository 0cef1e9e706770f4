/*
 * Lists one day's readings as rows of a timestamp and a text value, under a single sticky header
 * that shows the unit. Rows are only ever appended through commit. Each row's background depends
 * on whether it is first, last or in between, so appending must rebind the old last row. The
 * valueType picks both the header unit and whether values are shown: 0 and 2 display the stored
 * text, and any other type shows the null_value string.
 */
package com.zendatro.nexring.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ItemHistoricalBinding
import com.zendatro.nexring.databinding.ItemHistoricalUnitBinding
import com.zendatro.nexring.ui.base.ItemViewHolder
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.getLocale
import com.zendatro.nexring.util.toDateString
import com.zendatro.nexring.widget.sticky.StickyHeaderAdapter
import java.util.Locale

class DailyAdapter(context: Context, private val valueType: Int) :
    RecyclerView.Adapter<ItemViewHolder<ItemHistoricalBinding>>(),
    StickyHeaderAdapter<ItemViewHolder<ItemHistoricalUnitBinding>> {

    private val inflate: LayoutInflater = LayoutInflater.from(context)
    private val mList = mutableListOf<Pair<Long, String>>()
    private val timeFormat by lazy { context.getString(R.string.time_format_daily) }
    private val zeroValue by lazy { context.getString(R.string.null_value) }
    private val locale: Locale = getLocale(context)
    /**
     * Fixed at construction, so a later change to the imperial setting shows only in a new
     * adapter; type 2 picks Fahrenheit or Celsius from that setting, type 0 uses label_unit_hr,
     * and other types get an empty label.
     */
    private val unitText: String =
        when (valueType) {
            0 -> context.getString(R.string.label_unit_hr)
            2 -> context.getString(
                if (AccountSp.singleton.isUnitImperial()) R.string.label_unit_temp_f
                else R.string.label_unit_temp_c
            )
            else -> ""
        }

    /**
     * With 5 rows held and 3 committed, rows 5 to 7 are reported inserted and row 4 is rebound; an
     * empty list adds nothing but still rebinds the last row.
     */
    fun commit(list: List<Pair<Long, String>>) {
        val start = mList.size
        mList.addAll(list)
        notifyItemRangeInserted(start, list.size)
        // The row that was last loses its bottom shape to the rows after it.
        if (start > 0) notifyItemChanged(start - 1)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ItemHistoricalBinding>, position: Int) {
        val entry = mList[position]

        holder.binding.run {
            // A lone row counts as first and gets the top shape, because position 0 is checked
            // before the last position.
            root.setBackgroundResource(
                if (position == 0) R.drawable.shape_card_bg_top
                else if (position == itemCount - 1) R.drawable.shape_card_bg_bottom
                else R.drawable.shape_card_bg_center
            )
            tvValue.text = when (valueType) {
                0 -> entry.second
                2 -> entry.second
                else -> zeroValue
            }
            tvTime.text = entry.first.toDateString(timeFormat, locale)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<ItemHistoricalBinding> {
        return ItemViewHolder(
            ItemHistoricalBinding.inflate(inflate, parent, false)
        )
    }

    override fun renderInLine(): Boolean {
        return false
    }

    /**
     * Every position shares header id 0, so one header covers the whole list.
     */
    override fun getHeaderId(position: Int): Long {
        return 0
    }

    override fun onBindHeaderViewHolder(
        holder: ItemViewHolder<ItemHistoricalUnitBinding>,
        position: Int
    ) {
        holder.binding.tvUnit.text = unitText
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): ItemViewHolder<ItemHistoricalUnitBinding> {
        return ItemViewHolder(
            ItemHistoricalUnitBinding.inflate(inflate, parent, false)
        )
    }
}
