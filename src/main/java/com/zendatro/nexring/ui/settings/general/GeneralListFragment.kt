/*
 * Shows a one-choice settings list whose rows and first selection come from a subclass through
 * listArray, and reports taps back through onItemSelected. The adapter is created lazily the first
 * time it is touched, which happens in onViewCreated, and it keeps the selected index that both
 * update methods change. A tap reports the item first and then moves the check mark. If the last
 * row has item type 1, it is drawn as a plain tip under the card, and the card's rounded bottom
 * moves up one row.
 */
package com.zendatro.nexring.ui.settings.general

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentGeneralListBinding
import com.zendatro.nexring.databinding.ItemBottomTipBinding
import com.zendatro.nexring.databinding.ItemGeneralSettingBinding
import com.zendatro.nexring.ui.base.ItemViewHolder
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.drawableEnd
import com.zendatro.nexring.widget.CardItemDividerDecorationKt.attachCardItemDividerDecoration

abstract class GeneralListFragment<T> : RootFragment<FragmentGeneralListBinding>() {
    /**
     * Reading lastItemTip in onViewCreated builds this, so listArray and requireContext run only
     * once the fragment is attached, and only once for each fragment instance.
     */
    private val adapter by lazy {
        val e = listArray()
        GeneralListAdapter(requireContext(), e.first, e.second)
    }

    /**
     * Returns the rows and the index first shown as selected. The list must not be empty, because
     * the adapter reads its last element.
     */
    abstract fun listArray(): Pair<List<GenItem<T>>, Int>

    abstract fun onItemSelected(selectedItem: GenItem<T>)

    /**
     * Unlike notifySelectedPosition, this rebinds every row, even when the index is unchanged, and
     * does not scroll.
     */
    fun setSelectedItem(position: Int) {
        adapter.selectedPosition = position
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    /**
     * Only the old and new rows are rebound, and nothing is done if the index is already selected.
     * A negative old index means no row was checked, so only the new one is refreshed. For
     * example, moving from 2 to 5 rebinds rows 2 and 5 and scrolls to 5.
     */
    fun notifySelectedPosition(position: Int) {
        val lastPos = adapter.selectedPosition
        if (lastPos != position) {
            adapter.selectedPosition = position
            if (lastPos >= 0) {
                adapter.notifyItemChanged(lastPos)
            }
            adapter.notifyItemChanged(position)
            binding.rv.scrollToPosition(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading lastItemTip here creates the adapter before it is set on the list.
        attachCardItemDividerDecoration(binding.rv, adapter.lastItemTip)
        binding.rv.adapter = adapter
    }

    inner class GeneralListAdapter(context: Context, val array: List<GenItem<T>>, var selectedPosition: Int) :
        RecyclerView.Adapter<ItemViewHolder<ViewBinding>>() {
        private val inflater = LayoutInflater.from(context)
        // A last item of type 1 is a tip shown below the card, not part of it
        val lastItemTip = array[array.size - 1].itemType == 1

        override fun getItemCount(): Int = array.size

        override fun getItemViewType(position: Int): Int = array[position].itemType

        override fun onBindViewHolder(holder: ItemViewHolder<ViewBinding>, position: Int) {
            when (val binding = holder.binding) {
                is ItemGeneralSettingBinding -> {
                    val item = array[position]
                    binding.tvItemTitle.text = item.key
                    // Passing 0 removes the icon, so a recycled row does not keep the check mark
                    // of an earlier bind.
                    binding.tvItemTitle.drawableEnd(
                        if (selectedPosition == position) R.drawable.ic_func_enabled else 0
                    )
                    // The listener keeps the position from bind time, and the subclass hears the
                    // choice before the check mark moves.
                    binding.tvItemTitle.setOnClickListener {
                        onItemSelected(item)
                        notifySelectedPosition(position)
                    }
                    // With a tip row, the card ends one row earlier. With four items and a tip at
                    // 3, row 0 is top, row 1 is center and row 2 is bottom. A one-row list gets
                    // the top background, because position 0 is tested first.
                    binding.tvItemTitle.setBackgroundResource(
                        if (lastItemTip) {
                            if (position == 0) R.drawable.ripple_card_bg_top
                            else if (position == itemCount - 2) R.drawable.ripple_card_bg_bottom
                            else R.drawable.ripple_card_bg_center
                        } else {
                            if (position == 0) R.drawable.ripple_card_bg_top
                            else if (position == itemCount - 1) R.drawable.ripple_card_bg_bottom
                            else R.drawable.ripple_card_bg_center
                        }
                    )
                }
                is ItemBottomTipBinding -> {
                    binding.tvItemTitle.text = array[position].key
                    binding.tvItemTitle.drawableEnd(0)
                    // Tip rows clear the icon, the click and the background, so they cannot be
                    // selected.
                    binding.tvItemTitle.setOnClickListener(null)
                    binding.tvItemTitle.background = null
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ViewBinding> =
            if (viewType == 1) {
                ItemViewHolder(ItemBottomTipBinding.inflate(inflater, parent, false))
            } else {
                ItemViewHolder(ItemGeneralSettingBinding.inflate(inflater, parent, false))
            }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGeneralListBinding {
        return FragmentGeneralListBinding.inflate(inflater, container, false)
    }
}
