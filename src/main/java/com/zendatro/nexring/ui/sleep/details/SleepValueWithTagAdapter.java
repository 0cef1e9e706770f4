/*
 * Binds (calendar, value array) pairs to value views that also show a tag icon per day. It reads
 * the selected position, the first day and the highlight tags from the view model rather than
 * keeping them itself. commit swaps the list, and until a list arrives seven empty rows are laid
 * out. A click on a selectable day moves the selection in the view model, publishes the pair and
 * requests that day's tags.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import com.google.android.material.imageview.ShapeableImageView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.ItemSleepValueWithTagBinding;
import com.zendatro.nexring.db.HighlightTag;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.ui.base.ItemViewHolderKt;
import com.zendatro.nexring.ui.base.RootRecyclerAdapter;
import com.zendatro.nexring.util.UtilsKt;

import java.util.Calendar;
import java.util.List;

/**
 * @noinspection SameParameterValue
 */
public final class SleepValueWithTagAdapter extends RootRecyclerAdapter<ItemSleepValueWithTagBinding> {

    private final SleepValueWithTagViewModel vm;
    private List<? extends Pair> list;
    private float min;
    private float max;
    private int itemWidth;
    /**
     * Applied in onCreateViewHolder once per created holder, never per bind.
     */
    private final Pair valueViewType;

    private final ColorStateList tagColorHighlight,
            tagColorDefault;

    public SleepValueWithTagAdapter(
            Context context,
            SleepValueWithTagViewModel vm,
            Pair valueViewType // first 数据类型(duration), second 图表类型(线形图, 柱状图)
    ) {
        super(context);
        this.vm = vm;
        this.valueViewType = valueViewType;

        // Tints for the tag icon: highlight when the day's tag has highlight entries, default when
        // it has none.
        tagColorHighlight = UtilsKt.toColorTint(context, R.color.color_tag_highlight);
        tagColorDefault = UtilsKt.toColorTint(context, R.color.color_tag_default);
        itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        max = 8;
    }

    private Pair getItem(int position) {
        List<? extends Pair> ls = list;
        try {
            // Positions beyond the list, as with the seven placeholder rows before commit, return
            // null instead of throwing.
            return ls != null ? ls.get(position) : null;
        } catch (Exception e) {
            return null;
        }
    }

    // Days in the future or before the first recorded day cannot be selected
    public static void onItemClick(Pair item, SleepValueWithTagAdapter adapter, int position, View view) {
        if (UtilsKt.isMoreThanDate((Calendar) item.getFirst(), UtilsKt.todayCalendar())) {
            return;
        }
        if (UtilsKt.isLessThanDate((Calendar) item.getFirst(), adapter.vm.getFirstDay())) {
            return;
        }
        // Clicking the day that is already selected does nothing, so its tags are not reloaded;
        // otherwise the old row is redrawn to hide its marker and the new row to show it.
        if (position != adapter.vm.getSelectedPos()) {
            int selectedPos = adapter.vm.getSelectedPos();
            adapter.vm.setSelectedPos(position);
            adapter.notifyItemChanged(selectedPos);
            adapter.notifyItemChanged(position);
            adapter.vm.getSelectedData().setValue(item);
            adapter.vm.loadDailyTags((Calendar) item.getFirst());
        }
    }

    public void commit(List<? extends Pair> ls) {
        list = ls;
        // Every row is rebound, since the list may differ in size from the seven placeholder rows
        // or the previous list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no list yet, seven rows are reserved and bound empty, since getItem returns null
        // for each.
        return list == null ? 7 : list.size();
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setMin(float min) {
        this.min = min;
    }

    /**
     * Redraws only the row at the view model's selected position.
     */
    public void notifySelectedItem() {
        notifyItemChanged(vm.getSelectedPos());
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<ItemSleepValueWithTagBinding> holder, int position) {
        ItemSleepValueWithTagBinding binding = holder.getBinding();
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        Pair item = getItem(position);

        // Placeholder rows get only their layout size; nothing else is bound.
        if (item == null) {
            return;
        }

        Number[] value = (Number[]) item.getSecond();
        // Action type 0 makes TagItemClickListener route to onItemClick with this row's bound
        // position.
        binding.getRoot().setOnClickListener(new TagItemClickListener(item, this, position, 0));

        View vSelected = binding.vSelected;
        boolean vSelectedVisible = position == vm.getSelectedPos();
        vSelected.setVisibility(
                vSelectedVisible ? View.VISIBLE : View.GONE
        );
        {
            // Both branches commit the current max and min; only rows with values get their
            // position as the view's tag.
            if (value != null) {
                binding.valueView.setTag(String.valueOf(position));
                binding.valueView.commit(max, min, value);
            } else {
                binding.valueView.commit(max, min, null);
            }
        }

        {
            // Tags are looked up by the day's key from toYD; a day with no entry hides the icon
            // but keeps its space, because INVISIBLE is used.
            HighlightTag tag = (HighlightTag) vm.getHighlightMap().get(UtilsKt.toYD((Calendar) item.getFirst())
            );

            ShapeableImageView ivTag = binding.ivTag;
            if (tag != null) {
                // A tag whose highlight is null counts as empty and gets the default tint.
                boolean isEmpty = tag.getHighLight() == null ? true
                        : tag.getHighLight().isEmpty();
                ivTag.setImageTintList(isEmpty ? tagColorDefault
                        : tagColorHighlight);
            }
            ivTag.setVisibility(tag == null ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder<ItemSleepValueWithTagBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSleepValueWithTagBinding binding = ItemSleepValueWithTagBinding.inflate(getInflater(), parent, false);
        binding.valueView.setDataType(((Number) valueViewType.getFirst()).intValue());
        binding.valueView.setChartType(((Number) valueViewType.getSecond()).intValue());
        return ItemViewHolderKt.toViewHolder(binding);
    }
}
