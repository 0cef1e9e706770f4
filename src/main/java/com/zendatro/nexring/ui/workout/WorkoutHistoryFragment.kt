/*
 * Shows the saved workouts as a list with sticky item decoration and a tip that appears only while
 * the list is empty. The adapter's first callback opens the details screen with the workout under
 * "key_workout_data", and the second asks for confirmation before the view model deletes it. The
 * list comes from a coroutine on the fragment's lifecycleScope, kept in job so it can be cancelled
 * when the view or the fragment is destroyed.
 */
package com.zendatro.nexring.ui.workout

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentWorkoutHistoryBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.complexUnitDip
import com.zendatro.nexring.widget.sticky.attachStickyItemDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WorkoutHistoryFragment : RootFragment<FragmentWorkoutHistoryBinding>() {

    private val viewModel: WorkoutHistoryViewModel by viewModels()

    /**
     * Holds the collection started in onCreateViewBinding; lifecycleScope belongs to the fragment
     * rather than its view, so without cancelling it the coroutine would keep updating a discarded
     * binding.
     */
    private var job: Job? = null

    override fun onDestroyView() {
        job?.cancel()
        job = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A second cancel is a no-op when onDestroyView already cleared the job.
        job?.cancel()
        job = null
        super.onDestroy()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentWorkoutHistoryBinding {
        val binding = FragmentWorkoutHistoryBinding.inflate(inflater, container, false)
        val context = requireContext()
        val adapter = WorkoutHistoryAdapter(
            context,
            { workout ->
                findNavController().navigate(
                    R.id.action_WorkoutHistoryFragment_to_WorkoutDetailsFragment,
                    bundleOf("key_workout_data" to workout)
                )
            },
            { workout ->
                AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.title_tip)
                    .setMessage(R.string.dialog_msg_ask_to_delete_mf_history)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.delete) { _, _ ->
                        viewModel.delete(workout)
                    }
                    .show()
            },
        )
        binding.rv.adapter = adapter
        // The decoration call can return null, in which case no spacing or divider colour is
        // applied.
        binding.rv.attachStickyItemDecoration()?.apply {
            dividerHeight = requireContext().complexUnitDip(12f)
            dividerColor = Color.TRANSPARENT
        }

        job = lifecycleScope.launch {
            // If list is null the coroutine ends at once and the tip keeps its layout visibility;
            // collectLatest drops an unfinished update when a newer list arrives.
            viewModel.list?.collectLatest {
                binding.tvTip.isVisible = it.isEmpty()
                adapter.submitList(it)
            }
        }
        return binding
    }


}
