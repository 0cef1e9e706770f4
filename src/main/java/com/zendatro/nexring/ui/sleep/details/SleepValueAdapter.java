/*
 * Binds a list of (calendar, value) pairs to value views for one sleep data type and tracks which
 * item is selected. commit replaces the list and the selected position, and the min, max and item
 * width set from outside scale every bound row. Binding the selected row pushes its pair into the
 * view model's selected data. Clicks move the selection, update the view model's selected calendar
 * and toggle a marker line.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.ItemSleepValueBinding;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.ui.base.RootRecyclerAdapter;
import com.zendatro.nexring.util.UtilsKt;
import com.zendatro.nexring.widget.SleepValueView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public final class SleepValueAdapter extends RootRecyclerAdapter<ItemSleepValueBinding> {

    private final SimpleDateFormat labelSdf;

    private final SleepValueViewModel vm;
    /**
     * Elements are Pairs of a Calendar and a nullable Float value, as cast in onBindViewHolder and
     * onItemClick.
     */
    private List<? extends Pair> list;
    private float avg;
    private float min;
    private float max;

    private int selectedPos, itemWidth;

    private final int dataType;
    /**
     * Whether the marker is drawn under the selected row; it is reset to hidden each time the
     * adapter is attached to a RecyclerView.
     */
    private boolean showLine;

    public SleepValueAdapter(
            Context context,
            SleepValueViewModel vm, int labelFormat, int dataType
    ) {
        super(context);
        this.vm = vm;
        this.dataType = dataType;

        itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Default upper bound of the value scale until setMax is called.
        max = 8;
        labelSdf = UtilsKt.asSimpleDateFormat(context, labelFormat);
    }

    private Pair getItem(int position) {
        List<? extends Pair> ls = list;
        // Out-of-range positions, such as -1 or size when neighbours are looked up, yield null
        // instead of throwing.
        try {
            return ls != null ? ls.get(position) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every row is rebound, since the new list may differ in size as well as in values.
     */
    public void commit(int selectedPos, List<? extends Pair> list) {
        this.list = list;
        this.selectedPos = selectedPos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<? extends Pair> ls = list;
        return ls == null ? 0 : ls.size();
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public float getAvg() {
        return avg;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        showLine = false;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public static void onItemClick(Pair item, SleepValueAdapter adapter, ItemViewHolder holder, View v) {
        // A pair with no value cannot become selected; clicking it only hides a visible marker on
        // the current selection.
        if (item.getSecond() == null) {
            if (adapter.showLine) {
                adapter.showLine = false;
                adapter.notifyItemChanged(adapter.selectedPos);
            }
        } else {
            int newPos = holder.getAdapterPosition();
            int oldPos = adapter.selectedPos;
            // Example: with the selection at 3, a click on 5 sets selectedPos to 5, shows the
            // marker, redraws row 3 to clear it and then row 5 below; a second click on 5 only
            // toggles the marker.
            if (newPos != oldPos) {
                adapter.showLine = true;
                adapter.selectedPos = newPos;
                adapter.vm.setSelectedCal((Calendar) item.getFirst());
                adapter.notifyItemChanged(oldPos);
            } else {
                adapter.showLine = !adapter.showLine;
            }
            adapter.notifyItemChanged(adapter.selectedPos);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder<ItemSleepValueBinding> holder, int position) {
        ItemSleepValueBinding binding = holder.getBinding();
        // Width comes from setItemWidth, WRAP_CONTENT by default, and height always fills the
        // parent.
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        Pair item = getItem(position);

        // A null element only clears and greys the label; the value view and click listener are
        // left as they were.
        if (item == null) {
            binding.tvLabel.setText("");
            MaterialTextView tvLabel = binding.tvLabel;
            UtilsKt.setTextColorId(tvLabel, R.color.color_text_grey);
            return;
        }
        binding.getRoot().setOnClickListener(v -> onItemClick(item, this, holder, v));

        SleepValueView valueView = binding.valueView;
        valueView.setTag(String.valueOf(position));
        // The value view receives the next, current and previous values in that order; at either
        // end of the list the missing neighbour is passed as null.
        Pair next = getItem(position + 1);
        Number value = (Number) item.getSecond();
        Pair previous = getItem(position - 1);
        valueView.commit(max, min, new Number[]{
                next == null ? null : (Float) next.getSecond(),
                value,
                previous == null ? null : (Float) previous.getSecond()
        });
        binding.tvLabel.setText(labelSdf.format(((Calendar) item.getFirst()).getTime()));

        {
            MaterialTextView tvLabel = binding.tvLabel;
            int colorId = selectedPos == position ?
                    R.color.color_primary : R.color.color_text_grey;
            UtilsKt.setTextColorId(tvLabel, colorId);

            View vSelected = binding.vSelected;
            vSelected.setVisibility(
                    showLine && selectedPos == position ?
                            View.VISIBLE : View.GONE
            );
        }

        // Binding the selected row publishes its pair, so after commit the view model's selected
        // data follows the new selectedPos once that row is bound.
        if (selectedPos == position) {
            vm.getSelectedData().setValue(item);
        }
    }

    @NonNull
    @Override
    public ItemViewHolder<ItemSleepValueBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSleepValueBinding binding = ItemSleepValueBinding.inflate(getInflater(), parent, false);
        // The data type is fixed per adapter, so it is applied once per created holder rather than
        // on each bind.
        binding.valueView.setDataType(dataType);
        return new ItemViewHolder<>(binding);
    }
}
