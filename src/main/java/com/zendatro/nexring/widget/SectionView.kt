/*
 * A horizontal segmented selector: labels from a styled attribute, or three built-in defaults,
 * become equal-width text children once inflation finishes, and each child's id is its index.
 * Tapping a child passes that id to setPosition, which repaints every child's text colour and
 * background and notifies the listener only when the position actually changes.
 */
package com.zendatro.nexring.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.textview.MaterialTextView
import com.zendatro.nexring.R
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.util.toColor

class SectionView : LinearLayoutCompat {

    interface OnSectionChangeListener {
        fun onSectionChanged(position: Int)
    }

    private var listener: OnSectionChangeListener? = null

    private var entries: Array<CharSequence>? = arrayOf("Daily", "Weekly", "Monthly")

    /**
     * -1 means no section is selected, so every child starts grey until a position is set.
     */
    private var position = -1

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = HORIZONTAL

        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.SectionView).apply {
                // Whenever attrs is present, this replaces the defaults, and a missing attribute
                // leaves entries null, so no children are built.
                entries = getTextArray(0)

                recycle()
            }
        }
    }

    private fun updateSelectedSectionBackground() {
        for (i in 0 until childCount) {
            // Every child must be a MaterialTextView for this cast, which holds when only
            // onFinishInflate adds children.
            val view = getChildAt(i) as MaterialTextView
            if (position == i) {
                view.setTextColor(view.context.toColor(android.R.color.white))
                view.setBackgroundResource(R.drawable.ripple_setction_bg_position)
            } else {
                view.setTextColor(view.context.toColor(R.color.color_text_grey))
                view.setBackgroundResource(R.drawable.ripple_setction_bg_unposition)
            }
        }
    }

    /**
     * Children are created only here, after XML inflation, so entries must already be final.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        entries?.let {
            val lastIndex = it.size - 1
            val margin = context.complexUnitDip(0.5f).toInt()

            it.forEachIndexed { index, text ->
                val view = MaterialTextView(context)

                // The child's id is its section index, read back on click
                view.id = index

                val params = LayoutParams(
                    0,
                    LayoutParams.MATCH_PARENT,
                    1.0f
                )

                // With three entries and a margin of 0.5 dp, the first child gets only a right
                // margin, the last only a left one, and the middle both, so each gap between
                // neighbours is 1 dp. A single entry matches index 0 and gets only a right margin.
                when (index) {
                    0 -> params.setMargins(0, 0, margin, 0)
                    lastIndex -> params.setMargins(margin, 0, 0, 0)
                    else -> params.setMargins(margin, 0, margin, 0)
                }

                view.layoutParams = params

                view.isClickable = true
                view.isFocusable = true

                view.gravity = Gravity.CENTER
                view.text = text

                view.setOnClickListener { onSectionClicked(this, it) }
                addView(view)
            }
        }

        updateSelectedSectionBackground()
    }

    fun setOnSectionChangeListener(listener: OnSectionChangeListener?) {
        this.listener = listener
    }

    fun getPosition() = position

    /**
     * No range check is made, so a value outside the child indices highlights nothing but is still
     * stored and reported.
     */
    fun setPosition(position: Int) {
        if (this.position != position) {
            this.position = position
            updateSelectedSectionBackground()

            // The listener runs after the repaint, so it sees the new highlight.
            listener?.onSectionChanged(position)
        }
    }

    companion object {
        private fun onSectionClicked(section: SectionView, view: View) {
            section.setPosition(view.id)
        }
    }
}
