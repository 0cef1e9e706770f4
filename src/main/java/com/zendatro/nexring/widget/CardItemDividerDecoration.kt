package com.zendatro.nexring.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zendatro.nexring.R
import com.zendatro.nexring.util.complexUnitDip

open class CardItemDividerDecoration @JvmOverloads constructor(
    context: Context,
    hasExtraOffset: Boolean,
    var dividerHeight: Float = context.complexUnitDip(0.8f),
    var dividerColor: Int = 0xFF292A2E.toInt(),
) : RecyclerView.ItemDecoration() {

    /**
     * Number of trailing children that get no divider: the last one, or the last two when
     * hasExtraOffset is set.
     */
    private val itemOffset: Int = if (hasExtraOffset) 2 else 1
    val margin: Float = context.resources.getDimension(R.dimen.activity_horizontal_margin)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }

    /**
     * 绘制垂直方向Item间分隔线
     *
     * @receiver RecyclerView
     * @param c Canvas 画布
     */
    fun RecyclerView.drawVerticalDivider(c: Canvas, state: RecyclerView.State) {
        // Children whose adapter position is among the last itemOffset items get no divider.
        // Example: itemCount 5, itemOffset 1 gives dividers under positions 0 to 3 only.
        val childSize = state.itemCount - itemOffset

        val left = paddingLeft.toFloat()
        val right = measuredWidth - paddingRight.toFloat()
        // Read on every draw, so a dividerColor set after construction (Color.TRANSPARENT in the
        // history screens) is what is drawn.
        paint.color = dividerColor

        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val position = getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= childSize) continue
            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider fills the dividerHeight gap that getItemOffsets reserves below each item
            // except the last.
            val top = child.bottom + params.bottomMargin.toFloat()
            val bottom = top + dividerHeight

            c.save()
            // Inset by margin on both sides to line up with the left and right offsets given to
            // each item.
            c.drawRect(left + margin, top, right - margin, bottom, paint)
            c.restore()
        }
    }

    /**
     * 设置分隔线的四个边距
     *
     * @param outRect rect 表示分隔线的四个边距，即上下左右要偏移出来的大小
     * @param view itemView
     * @param parent RecyclerView
     * @param state state
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        when (position) {
            // First item: top margin plus divider space below. Last item: no divider space, only a
            // bottom margin. Position 0 is matched first, so a single-item list gets no bottom
            // margin.
            0 -> {
                outRect[margin.toInt(), margin.toInt(), margin.toInt()] = dividerHeight.toInt()
            }
            state.itemCount - 1 -> {
                outRect[margin.toInt(), 0, margin.toInt()] = margin.toInt()
            }
            else -> {
                outRect[margin.toInt(), 0, margin.toInt()] = dividerHeight.toInt()
            }
        }

    }

    /**
     * 绘制：分隔线的颜色、大小等
     *
     * @param c Canvas 画布
     * @param parent RecyclerView
     * @param state state
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        parent.drawVerticalDivider(c, state)
    }


}
