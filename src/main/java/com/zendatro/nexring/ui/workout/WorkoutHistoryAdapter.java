/*
 * Reuses the workout row rendering of TodayWorkoutAdapter and adds a long-click callback per row
 * plus sticky date headers. Each row's start timestamp is formatted as yyyy-MM-dd in the locale
 * captured at construction. getHeaderId hashes that string, so consecutive rows on the same date
 * share one header id. onBindHeaderViewHolder shows the same string as the header text.
 */
package com.zendatro.nexring.ui.workout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.ItemHistoricalUnitBinding;
import com.zendatro.nexring.databinding.ItemWorkoutHistoryBinding;
import com.zendatro.nexring.db.WorkoutData;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.util.UtilsKt;
import com.zendatro.nexring.widget.sticky.StickyHeaderAdapter;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WorkoutHistoryAdapter extends TodayWorkoutAdapter implements StickyHeaderAdapter<ItemViewHolder<ItemHistoricalUnitBinding>> {

    /**
     * Captured once in the constructor and used for both header ids and header texts, so a locale
     * change only takes effect when the adapter is recreated.
     */
    private final Locale locale;

    private final Function1<WorkoutData, Unit> itemLongClickCb;

    public WorkoutHistoryAdapter(Context context,
                                 Function1<WorkoutData, Unit> itemCb,
                                 Function1<WorkoutData, Unit> itemLongClickCb) {
        super(context, itemCb);
        this.itemLongClickCb = itemLongClickCb;
        locale = UtilsKt.getLocale(context);
    }

    @Override
    public boolean renderInLine() {
        return false;
    }

    /**
     * Long-click handling for a list item: hands the item to the long-click callback.
     */
    private boolean onItemLongClick(int position, View view) {
        itemLongClickCb.invoke(getItem(position));
        return true;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<ItemWorkoutHistoryBinding> holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.getBinding().getRoot().setOnLongClickListener(view -> {
            // The position is read at click time because the bound position can go stale after
            // inserts or deletions. A value of -1 means the row is being removed, and the long
            // click is then left unconsumed.
            int current = holder.getAdapterPosition();
            return current >= 0 && onItemLongClick(current, view);
        });
    }

    @Override
    public long getHeaderId(int pos) {
        return UtilsKt.toDateString(getItem(pos).getStartTs(), "yyyy-MM-dd", locale).hashCode();
    }

    @Override
    public ItemViewHolder<ItemHistoricalUnitBinding> onCreateHeaderViewHolder(ViewGroup parent) {
        return new ItemViewHolder<>(ItemHistoricalUnitBinding.inflate(getMInflate(), parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(ItemViewHolder<ItemHistoricalUnitBinding> holder, int position) {
        // The color is set on every bind because header holders are reused.
        holder.getBinding().tvUnit.setTextColor(UtilsKt.toColor(holder.getBinding().tvUnit.getContext(), R.color.color_primary));
        holder.getBinding().tvUnit.setText(UtilsKt.toDateString(getItem(position).getStartTs(), "yyyy-MM-dd", locale));
    }
}
