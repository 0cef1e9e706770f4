package com.zendatro.nexring.widget.sticky

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendatro.nexring.ui.base.ItemViewHolder
import com.zendatro.nexring.widget.CardItemDividerDecoration

/**
 * Card divider decoration that also draws the adapter's section headers: one above the first item
 * of each header id, and the header of the topmost visible item pinned to the top of the list
 * until the next section's header pushes it up. Unless the adapter renders headers in line, the
 * first item of each section is offset by the header's height.
 */
class StickyHeaderDecoration(
    context: Context,
    private val adapter: StickyHeaderAdapter<ItemViewHolder<*>>,
) : CardItemDividerDecoration(context, false) {

    private val headerCache = HashMap<Long, ItemViewHolder<*>>()

    private fun hasNewHeader(position: Int): Boolean =
        position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)

    /**
     * The header holder of the section holding position, bound to it and laid out at the width
     * of the list.
     */
    private fun getHeader(parent: RecyclerView, position: Int): View {
        val holder = headerCache.getOrPut(adapter.getHeaderId(position)) {
            adapter.onCreateHeaderViewHolder(parent)
        }
        adapter.onBindHeaderViewHolder(holder, position)
        val header = holder.itemView
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val params = header.layoutParams
        header.measure(
            ViewGroup.getChildMeasureSpec(
                widthSpec, parent.paddingLeft + parent.paddingRight,
                params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
            ),
            ViewGroup.getChildMeasureSpec(heightSpec, 0, params?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
        return header
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && !adapter.renderInLine() && hasNewHeader(position)) {
            outRect.top += getHeader(parent, position).height
        }
    }

    /** Top of the header drawn above child: the child's top less the header height. */
    private fun headerTop(child: View, header: View): Int =
        child.top + child.translationY.toInt() - if (adapter.renderInLine()) 0 else header.height

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        var drawnId: Long? = null
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val headerId = adapter.getHeaderId(position)
            // The topmost child shows its section's header even when the section began above it;
            // the others only where a section begins.
            if (drawnId != null && (headerId == drawnId || !hasNewHeader(position))) continue
            val header = getHeader(parent, position)
            var top = headerTop(child, header)
            if (drawnId == null) {
                top = maxOf(top, parent.paddingTop)
                // Pushed up by the header of the next section once that one comes close.
                for (next in index + 1 until parent.childCount) {
                    val nextChild = parent.getChildAt(next)
                    val nextPosition = parent.getChildAdapterPosition(nextChild)
                    if (nextPosition == RecyclerView.NO_POSITION || !hasNewHeader(nextPosition)) continue
                    top = minOf(top, headerTop(nextChild, getHeader(parent, nextPosition)) - header.height)
                    break
                }
            }
            c.save()
            c.translate(parent.paddingLeft.toFloat(), top.toFloat())
            header.draw(c)
            c.restore()
            drawnId = headerId
        }
    }
}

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
