/*
 * Shows one daily value, by default skin temperature fluctuation, as a horizontal list of daily
 * bars together with the selected day's value and date and a list of tags for that day. All state
 * lives in an activity-scoped SleepValueWithTagViewModel. onCreate seeds selectedData from the
 * "key_calendar" argument. onViewCreated observes selectedData, dailyList and dailyTags, then
 * calls loaData to request data. Subclasses change the tag type, navigation actions, card text,
 * value format, loading call and view type by overriding the open methods. Tag taps and the add
 * action both reach goAddNewTags, which navigates with the tag type, a date Calendar and a tag
 * position.
 */
package com.zendatro.nexring.ui.sleep.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentDetailsSkinTempFluBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.WebsiteActivityKt
import com.zendatro.nexring.ui.sleep.tag.KEY_DATETIME
import com.zendatro.nexring.ui.sleep.tag.KEY_TAGS_POS
import com.zendatro.nexring.ui.sleep.tag.KEY_TAG_TYPE
import com.zendatro.nexring.util.AccountSp
import com.zendatro.nexring.util.asSimpleDateFormat
import com.zendatro.nexring.util.compatSerializable
import com.zendatro.nexring.util.toPosition
import com.zendatro.nexring.util.toTempF
import com.zendatro.nexring.util.todayCalendar
import com.zendatro.nexring.widget.TagsItemDividerDecoration
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Value that tagType returns unless it is overridden; it is written into the view model and into
 * navigation arguments.
 */
const val TAG_TYPE_FTC = 0
const val TAG_TYPE_SLEEP_STAGE = 1

open class DetailsSkinTempFluFragment : RootFragment<FragmentDetailsSkinTempFluBinding>() {

    /**
     * Because the model is scoped to the activity, fragments in the same activity share one
     * instance, and this fragment's first read overwrites any tagType another fragment set.
     */
    val viewModel: SleepValueWithTagViewModel by lazy {
        return@lazy ViewModelProvider(requireActivity())[SleepValueWithTagViewModel::class.java].also {
            it.tagType = tagType()
        }
    }

    open fun tagType(): Int = TAG_TYPE_FTC

    protected val mDataAdapter: SleepValueWithTagAdapter by lazy {
        SleepValueWithTagAdapter(requireActivity(), viewModel, valueViewType())
    }

    private val mDataTagAdapter: DataTagsAdapter by lazy {
        DataTagsAdapter(
            requireActivity(),
            mDataAdapter,
            viewModel
        ) {
            // The callback receives a pair of position and tag; if the tag's date string parses to
            // null, the Calendar keeps the current time.
            val calendar = Calendar.getInstance()
            asSimpleDateFormat().parse(it.second.date)?.let { date -> calendar.time = date }
            goAddNewTags(true, calendar, it.first)
        }
    }

    /**
     * Formats the selected day shown in the header.
     */
    protected val sdfYMD: SimpleDateFormat by lazy { requireActivity().asSimpleDateFormat(R.string.date_format_ymd) }

    @StringRes
    var knowledgeUrlId = R.string.config_url_learn_health_knowledge

    /**
     * Chooses between the edit-existing-tag and new-tag actions; a subclass on another graph route
     * must override this.
     */
    open fun navigateTo(isEdit: Boolean): Int {
        return if (isEdit) R.id.action_DetailsSkinTemp_to_DataTagEditor else R.id.action_DetailsSkinTemp_to_NewDataTag
    }

    /**
     * pos is the tag's index when editing; onAddTagClick passes -1 for a new tag.
     */
    protected fun goAddNewTags(isEdit: Boolean, calendar: Calendar, pos: Int) {
        findNavController().navigate(navigateTo(isEdit), Bundle().apply {
            putInt(KEY_TAG_TYPE, tagType())
            putSerializable(KEY_DATETIME, calendar)
            putInt(KEY_TAGS_POS, pos)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            bottomCoordinate.setDataType(valueViewType().first)
            cardLearn.setOnClickListener(DetailsSkinTempFluClickListener(this@DetailsSkinTempFluFragment, 0))
            cardText()?.let {
                cardLearn.updateContent(it.first)
                cardLearn.updateExplain(it.second)
            }
            viewModel.selectedData.observe(viewLifecycleOwner) { pair ->
                if (pair != null) {
                    tvValue.text = formatValue(pair.second?.get(1))
                    tvDate.text = sdfYMD.format(pair.first.time)
                } else {
                    tvValue.text = getString(R.string.null_value)
                    tvDate.text = getString(R.string.null_value)
                }
            }
            // The list width is only known once laid out; seven items fill one screen.
            rv.post {
                rv.layoutManager = LinearLayoutManager(requireContext()).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                    reverseLayout = true
                }
                // The list shows seven items per width, so a width of 1050 px gives items 150 px
                // wide.
                rv.adapter = mDataAdapter.apply { itemWidth = rv.width / 7 }
                // This is registered inside post so that the layout manager, adapter and item
                // width exist before the first commit. pair.first holds max then min, which scale
                // the bars and the axis, and the list then scrolls to selectedPos.
                viewModel.dailyList.observe(viewLifecycleOwner) { pair ->
                    if (pair != null) {
                        with(mDataAdapter) {
                            max = pair.first.first.toFloat()
                            min = pair.first.second.toFloat()
                            commit(pair.second)
                            rv.toPosition(viewModel.selectedPos, 7)
                            bottomCoordinate.commit(0f, max, min)
                        }
                    }
                }
            }
            btnAddNewTag.setOnClickListener(DetailsSkinTempFluClickListener(this@DetailsSkinTempFluFragment, 1))
            rvDataTag.apply {
                addItemDecoration(TagsItemDividerDecoration(requireActivity()))
                adapter = mDataTagAdapter
            }.also {
                // Each emission replaces the whole tag list, and a null list clears it.
                viewModel.dailyTags.observe(viewLifecycleOwner) { list ->
                    mDataTagAdapter.tagList.clear()
                    list?.let { mDataTagAdapter.tagList.addAll(it) }
                    mDataTagAdapter.notifyDataSetChanged()
                }
            }
        }

        // This runs after every observer is registered, so the loaded data reaches the views.
        loaData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayHomeAsUpEnabled = true
        // onCreate runs before onViewCreated, so the selectedData observer first sees this seed.
        // It uses today when "key_calendar" is missing, and the value part stays null until data
        // loads.
        arguments?.run {
            viewModel.selectedData.value = Pair(
                compatSerializable("key_calendar", Calendar::class.java) ?: todayCalendar(),
                null
            )
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDetailsSkinTempFluBinding =
        FragmentDetailsSkinTempFluBinding.inflate(inflater, container, false)

    open fun cardText(): Pair<CharSequence, CharSequence>? = null

    open fun formatValue(value: Number?): String {
        return if (value == null) getString(R.string.null_value) else {
            // With imperial units the value is converted with toTempF into the °F string;
            // otherwise it is shown as a Double in the °C string.
            if (AccountSp.singleton.isUnitImperial()) getString(R.string.temp_flu_value_f, toTempF(value))
            else getString(R.string.temp_flu_value_c, value.toDouble())
        }
    }

    open fun loaData() {
        with(viewModel) {
            // Loads FTC data by default; subclasses showing other data override this.
            loadFtcData()
        }
    }

    /**
     * The first element sets the axis data type, and the whole pair goes to the adapter.
     */
    open fun valueViewType(): Pair<Int, Int> = Pair(8, 1)

    companion object {
        @JvmStatic
        fun onKnowledgeClick(fragment: DetailsSkinTempFluFragment, view: View) {
            // Opens the knowledgeUrlId string resource in the local web screen.
            WebsiteActivityKt.launchLocalWeb(fragment.requireActivity(), fragment.knowledgeUrlId)
        }

        @JvmStatic
        fun onAddTagClick(fragment: DetailsSkinTempFluFragment, view: View) {
            // When the model reports room for another entry on this date, the new-tag screen opens
            // for newTagSelectDate; otherwise a tip dialog explains that entries are full.
            if (fragment.viewModel.isThisDateTagEntryAvailable()) {
                fragment.goAddNewTags(false, fragment.viewModel.newTagSelectDate, -1)
            } else {
                fragment.showMessageDialog(R.string.title_tip, R.string.dialog_msg_tag_entries_full)
            }
        }
    }
}
