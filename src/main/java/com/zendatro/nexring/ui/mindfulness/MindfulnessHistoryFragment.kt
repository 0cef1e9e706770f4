/*
 * Shows mindfulness history records from a view model flow in a RecyclerView, with a tip view
 * shown only while the list is empty. An item's callback opens a confirmation dialog, and its
 * delete button asks the view model to remove that item. The collecting coroutine is kept so
 * onDestroy can cancel it.
 */
package com.zendatro.nexring.ui.mindfulness

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentMindfulnessHistoryBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.widget.sticky.attachStickyItemDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Displays the list of mindfulness training history records.
 */
class MindfulnessHistoryFragment : RootFragment<FragmentMindfulnessHistoryBinding>() {

    private val viewModel by viewModels<MindfulnessHistoryViewModel>()
    /**
     * Set in onCreateViewBinding and cleared in onDestroy after cancelling.
     */
    private var job: Job? = null

    override fun onDestroy() {
        job?.cancel()
        job = null
        super.onDestroy()
    }

    override fun onCreateViewBinding(
            inflater: LayoutInflater,
            group: ViewGroup?
    ): FragmentMindfulnessHistoryBinding? {
        val binding = FragmentMindfulnessHistoryBinding.inflate(inflater, group, false)
        val context = requireContext()
        // Deletion happens only through the dialog's delete button; cancel dismisses without
        // changes.
        val adapter = MindfulnessHistoryAdapter(context) { item ->
            AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.title_tip)
                    .setMessage(R.string.dialog_msg_ask_to_delete_mf_history)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.delete) { _, _ -> viewModel.delete(item) }
                    .create()
                    .show()
        }
        binding.rv.adapter = adapter
        // A null result skips the divider settings; the 12 dip transparent divider only spaces
        // rows.
        binding.rv.attachStickyItemDecoration()?.also {
            it.dividerHeight = requireContext().complexUnitDip(12f)
            it.dividerColor = Color.TRANSPARENT
        }
        job = lifecycleScope.launch {
            // A null list flow means nothing is collected; collectLatest abandons an unfinished
            // update when a newer list arrives.
            viewModel.list?.collectLatest { list ->
                binding.tvTip.visibility = if (list.isEmpty()) VISIBLE else GONE
                adapter.submitList(list)
            }
        }

        return binding
    }
}
