/*
 * Screen for creating, editing or deleting one tag entry tied to a date and time, with a
 * picked-tag list capped at 10 and a grid of default tags that can be toggled. Arguments decide
 * the mode: the edit flag and a list position into the activity-scoped SleepValueWithTagViewModel
 * load an existing entry, while the datetime and tag type seed the fragment's own
 * NewDataTagViewModel. The two adapters keep each other in step through callbacks, custom labels
 * are typed into a text field, and the save menu action hands the picked list to the view model
 * before popping back.
 */
package com.zendatro.nexring.ui.sleep.tag

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexboxLayoutManager
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentNewDataTagBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.sleep.details.SleepValueWithTagViewModel
import com.zendatro.nexring.util.asSimpleDateFormat
import com.zendatro.nexring.util.compatSerializable
import com.zendatro.nexring.util.showDialog
import com.zendatro.nexring.util.todayCalendar
import com.zendatro.nexring.util.toast
import java.util.Calendar

const val KEY_EDIT_MODE = "key_edit_mode"
const val KEY_DATETIME = "key_datetime"
const val KEY_TAG_TYPE = "key_tag_type"
/**
 * Index into SleepValueWithTagViewModel.dailyTags; when it is absent or negative, no existing
 * entry is loaded.
 */
const val KEY_TAGS_POS = "key_tags_pos"

class NewDataTagFragment : RootFragment<FragmentNewDataTagBinding>() {
    private val viewModel: NewDataTagViewModel by viewModels()
    private lateinit var commitTagAdapter: CommitTagAdapter
    private lateinit var defaultTagAdapter: DefaultTagAdapter
    private var isEditMode: Boolean = false
    /**
     * Id of the entry being edited, taken from dailyTags in onViewCreated; stays 0 when no
     * position argument is given.
     */
    private var mTagId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        arguments?.run {
            isEditMode = getBoolean(KEY_EDIT_MODE, false)
            // Without a datetime argument, todayCalendar() is used.
            val datetime = compatSerializable(KEY_DATETIME, Calendar::class.java) ?: todayCalendar()
            viewModel.dataType = getInt(KEY_TAG_TYPE, 0)
            // The view model outlives configuration changes, so on re-creation a time the user
            // already picked is kept instead of being reset to the argument.
            if (savedInstanceState == null || viewModel.datetimeTs.value == null)
                viewModel.datetimeTs.value = datetime
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_new_tag, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save_tags -> {
                // Edit mode overwrites the entry with id mTagId; new entries are saved only if the
                // view model reports a free entry slot for that date.
                if (isEditMode)
                    viewModel.updateTags(mTagId, commitTagAdapter.commitTagList)
                else {
                    if (viewModel.isThisDateTagEntryAvailable()) {
                        viewModel.saveTags(commitTagAdapter.commitTagList)
                    } else {
                        showMessageDialog(R.string.title_tip, R.string.dialog_msg_tag_entries_full)
                        // Returning false without popping leaves the screen and the picked tags in
                        // place.
                        return false
                    }
                }
                findNavController().popBackStack()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ids 0 to 99 belong to default tags, so removing one from the picked list also unselects
        // it in the default grid, while custom tags (id -1) need no such sync. The callback reads
        // defaultTagAdapter, which is assigned next; this works because callbacks run only after
        // user taps.
        commitTagAdapter = CommitTagAdapter(requireContext()) { tag: DefaultTag ->
            if (tag.id in 0..99) {
                defaultTagAdapter.resetItem(tag)
            }
        }
        // Selecting a default tag adds it to the picked list unless 10 are already there, in which
        // case the selection is undone and a tip is shown; unselecting removes it.
        defaultTagAdapter = DefaultTagAdapter(requireContext()) { tagSelPair ->
            if (tagSelPair.second) {
                if (commitTagAdapter.itemCount < 10)
                    commitTagAdapter.addItem(tagSelPair.first)
                else {
                    defaultTagAdapter.resetItem(tagSelPair.first)
                    requireContext().toast(R.string.tip_add_tag_out)
                }
            } else {
                commitTagAdapter.removeItem(tagSelPair.first)
            }
        }

        binding.run {
            newTagHeader.run {
                val sdf = requireContext().asSimpleDateFormat(R.string.datetime_format)
                viewModel.datetimeTs.observe(viewLifecycleOwner) { ts ->
                    tvDatetime.text = ts?.let { sdf.format(ts.time) } ?: ""
                }
                tvDatetime.setOnClickListener(NewDataTagClickListener(this@NewDataTagFragment, 0))
                etInput.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // The commit button is enabled only while the input holds text.
                        btnCommit.isEnabled = !s.isNullOrEmpty()
                    }

                    override fun afterTextChanged(s: Editable?) = Unit
                })
                // Only the Done action is handled; other actions return false and fall through to
                // the default editor behaviour.
                etInput.setOnEditorActionListener { v, actionId, event ->
                    when (actionId) {
                        EditorInfo.IME_ACTION_DONE -> {
                            commitInputTag(v)
                        }

                        else -> false
                    }
                }
                btnCommit.setOnClickListener { commitInputTag(etInput) }
                rvCommitTag.run {
                    layoutManager = FlexboxLayoutManager(requireActivity())
                    adapter = commitTagAdapter
                }
            }
            rvDefaultTag.run {
                layoutManager = FlexboxLayoutManager(requireActivity())
                adapter = defaultTagAdapter
            }
            // fabRemoveTags is made visible only in edit mode, in onCreateViewBinding, so the
            // delete listener is attached only when editing.
            if (fabRemoveTags.isVisible) {
                fabRemoveTags.setOnClickListener(NewDataTagClickListener(this@NewDataTagFragment, 1))
            }
        }

        arguments?.run {
            val position = getInt(KEY_TAGS_POS, -1)
            // Loads an existing entry from the activity-scoped view model: Int entries are indexes
            // into the default tag list and are marked selected there, and String entries become
            // custom tags with id -1. For example, tags [2, "late"] select default tag 2 and add a
            // custom "late" tag.
            if (position >= 0) {
                ViewModelProvider(requireActivity()).get(SleepValueWithTagViewModel::class.java).run {
                    val tags = dailyTags.value
                    tags?.let {
                        mTagId = it[position].id
                        it[position].tags?.let { taglist ->
                            val selList = mutableListOf<DefaultTag>()
                            for (item in taglist) {
                                when (item) {
                                    is Int -> {
                                        defaultTagAdapter.defTagList[item].first.also {
                                            selList.add(it)
                                            defaultTagAdapter.defTagList[item] = Pair(it, true)
                                        }
                                    }

                                    is String -> {
                                        selList.add(DefaultTag(-1, item))
                                    }
                                }
                            }
                            commitTagAdapter.addItems(selList)
                            // The default list was edited in place, so the whole grid is redrawn
                            // to show the new selections.
                            defaultTagAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    // 出错时返回 true（消费编辑器动作），成功时返回 false
    fun commitInputTag(etInput: TextView): Boolean {
        etInput.run {
            if (text.isNullOrEmpty()) {
                requireContext().toast(R.string.tip_input_tag_pls)
                return true
            }
            val tagName = text.toString()
            // The same 10-tag cap as in the default-grid callback applies to typed tags.
            if (commitTagAdapter.itemCount >= 10) {
                requireContext().toast(R.string.tip_add_tag_out)
                return true
            }
            // 如果提交列表存在该tag，则直接返回，忽略
            if (commitTagAdapter.isTagExist(tagName)) {
                requireContext().toast(R.string.tip_tag_exist)
                return true
            }
            // 如果默认列表存该tag，则不用新增
            if (!defaultTagAdapter.has(tagName)) {
                commitTagAdapter.addItem(DefaultTagKt.withLabel(-1, tagName))
            }
            // The field is cleared whether or not a new tag was added.
            text = ""
            return false
        }
    }

    /**
     * Delete button visibility follows isEditMode, which onCreate sets from the arguments.
     */
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNewDataTagBinding {
        return FragmentNewDataTagBinding.inflate(inflater, container, false).apply {
            fabRemoveTags.isVisible = isEditMode
        }
    }

    companion object {
        @JvmStatic
        fun onDatetimeClicked(fragment: NewDataTagFragment, view: View) {
            DatetimePickerDialog().run {
                viewModel = fragment.viewModel
                // The dialog shares this view model, so the chosen time flows back through
                // datetimeTs to the observer set in onViewCreated.
                showDialog(fragment.requireActivity().supportFragmentManager)
            }
        }

        /**
         * Asks for confirmation, then deletes the entry with mTagId through the view model and
         * leaves the screen.
         */
        @JvmStatic
        fun onDeleteButtonClicked(fragment: NewDataTagFragment, view: View) {
            AlertDialog.Builder(fragment.requireActivity()).run {
                setTitle(R.string.dialog_title_delete_tag_entry)
                setMessage(R.string.dialog_msg_delete_tag_entry)
                setNegativeButton(R.string.cancel, null)
                setPositiveButton(R.string.delete) { dialog, which ->
                    fragment.viewModel.deleteTags(fragment.mTagId)
                    fragment.findNavController().popBackStack()
                }
                create().show()
            }
        }
    }
}
