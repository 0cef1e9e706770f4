package com.zendatro.nexring.widget.sticky

import androidx.recyclerview.widget.RecyclerView
import com.zendatro.nexring.ui.base.ItemViewHolder

/**
 * Returns null without adding anything unless the current adapter is a StickyHeaderAdapter.
 */
fun RecyclerView.attachStickyItemDecoration(): StickyHeaderDecoration? {
    if (adapter !is StickyHeaderAdapter<*>) {
        return null
    }

    return StickyHeaderDecoration(context, adapter as StickyHeaderAdapter<ItemViewHolder<*>>)
        .apply {
            this@attachStickyItemDecoration.addItemDecoration(this)
        }
}
