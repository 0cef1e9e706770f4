/*
 * Shows workout records in a RecyclerView list, each row giving the workout type, intensity, time,
 * duration and a sync flag. When a new list is submitted, ListAdapter diffs the rows off the main
 * thread, and the static onItemClick forwards a record to the callback passed to the constructor.
 */
package com.zendatro.nexring.ui.workout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ItemWorkoutHistoryBinding
import com.zendatro.nexring.db.WorkoutData
import com.zendatro.nexring.ui.base.ItemViewHolder
import com.zendatro.nexring.ui.base.ItemViewHolderKt.toViewHolder
import com.zendatro.nexring.util.formatStatusTime
import com.zendatro.nexring.util.stringDateToTime

open class TodayWorkoutAdapter(
    context: Context,
    private val itemCb: (WorkoutData) -> Unit
) : ListAdapter<WorkoutData, ItemViewHolder<ItemWorkoutHistoryBinding>>(
    object : DiffUtil.ItemCallback<WorkoutData>() {
        /**
         * Both checks use equals, so a record whose fields changed counts as a different item and
         * is replaced rather than updated in place.
         */
        override fun areItemsTheSame(
            oldItem: WorkoutData,
            newItem: WorkoutData
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: WorkoutData,
            newItem: WorkoutData
        ): Boolean {
            return oldItem == newItem
        }
    }
) {
    // Built once from the constructor's context and reused for every row.
    val mInflate: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(
        holder: ItemViewHolder<ItemWorkoutHistoryBinding>,
        position: Int
    ) {
        val data = getItem(position)
        holder.binding.run {
            // Type 0 is running and 1 is walking; intensity 0 to 2 maps to easy, moderate and
            // hard; any other code shows the null_value string.
            tvWorkoutType.setText(
                when (data.type) {
                    0 -> R.string.workout_type_running
                    1 -> R.string.workout_type_walking
                    else -> R.string.null_value
                }
            )
            tvIntensity.setText(
                when (data.intensity) {
                    0 -> R.string.workout_intensity_easy
                    1 -> R.string.workout_intensity_moderate
                    2 -> R.string.workout_intensity_hard
                    else -> R.string.null_value
                }
            )
            tvTime.text = data.date.stringDateToTime()
            // Duration is endTs minus startTs, and formatStatusTime decides the text.
            tvDuration.text = formatStatusTime(tvDuration.context, data.endTs - data.startTs)
            // The sync flag shows only once the status view reports that the workout is no longer
            // in progress and no sync data is attached.
            tvWorkoutStatus.setCbInProgress { inProgress ->
                tvFlagSyncData.visibility =
                    if (!inProgress && data.syncData == null) View.VISIBLE else View.GONE
            }
            tvWorkoutStatus.updateTimeMillis(data.endTs)
            root.setOnClickListener(WorkoutTargetClickListener(2, this@TodayWorkoutAdapter, data))
        }
    }

    //Called when RecyclerView needs a new ViewHolder to represent an item.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<ItemWorkoutHistoryBinding> {
        return toViewHolder(ItemWorkoutHistoryBinding.inflate(mInflate, parent, false))
    }

    companion object {
        @JvmStatic
        fun onItemClick(adapter: TodayWorkoutAdapter, data: WorkoutData, view: View) {
            adapter.itemCb(data)
        }
    }
}
