/*
 * Stand-in for OneMoreFabMenu (com.dekoservidoni:omfm, not served by Maven Central): an expandable
 * floating action button. Only what the app uses: it shows the main button of the menu
 * omfm_content_options (the first item, omf_main; the library's content_options attribute is not
 * declared in this build, so the menu is loaded here), a tap on it expands or collapses the other
 * items as labelled buttons, and a tap on an option collapses the menu and reports the option's id
 * to the OptionsClick set. setWorkoutOptionVisible shows or hides the option omf_option_workout.
 */
package com.dekoservidoni.omfm

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MenuInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.menu.MenuBuilder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zendatro.nexring.R

class OneMoreFabMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OptionsClick {
        fun onOptionClick(optionId: Int?)
    }

    private var optionsClick: OptionsClick? = null
    private var expanded = false
    private val options = ArrayList<ExtendedFloatingActionButton>()
    private var workoutOptionVisible = true

    init {
        orientation = VERTICAL
        gravity = Gravity.END
        val menu = MenuBuilder(context)
        MenuInflater(context).inflate(R.menu.omfm_content_options, menu)
        for (i in 1 until menu.size()) {
            val item = menu.getItem(i)
            val option = ExtendedFloatingActionButton(context)
            option.id = item.itemId
            option.icon = item.icon
            option.text = item.title
            option.visibility = View.GONE
            option.setOnClickListener {
                collapse()
                optionsClick?.onOptionClick(item.itemId)
            }
            options.add(option)
            addView(option, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = resources.getDimensionPixelSize(R.dimen.view_margin)
            })
        }
        val mainItem = menu.getItem(0)
        val main = FloatingActionButton(context)
        main.id = mainItem.itemId
        main.setImageDrawable(mainItem.icon)
        main.contentDescription = mainItem.title
        main.setOnClickListener { if (expanded) collapse() else expand() }
        addView(main, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOptionsClick(callback: OptionsClick?) {
        optionsClick = callback
    }

    fun isExpanded(): Boolean = expanded

    private fun expand() {
        expanded = true
        for (option in options) {
            option.visibility = if (option.id != R.id.omf_option_workout || workoutOptionVisible) View.VISIBLE else View.GONE
        }
    }

    fun collapse() {
        expanded = false
        for (option in options) {
            option.visibility = View.GONE
        }
    }

    fun setWorkoutOptionVisible(visible: Boolean) {
        workoutOptionVisible = visible
        if (expanded) expand()
    }
}
