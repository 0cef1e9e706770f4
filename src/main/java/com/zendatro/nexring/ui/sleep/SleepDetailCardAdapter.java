/*
 * RecyclerView adapter that draws one card per sleep session, with a title, a coloured status bar,
 * start and end text, a duration and efficiency tip, and a stage chart. The list is replaced whole
 * through commit, which redraws every row. Until a list is committed, the adapter reports one row
 * and binds it as an empty placeholder. Every row root gets the same click listener. The only
 * per-row marker set here is the chart tag: sleepAnalysis1, sleepAnalysis2 and so on.
 */
package com.zendatro.nexring.ui.sleep;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.ItemSleepDetailCardBinding;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.ui.base.RootRecyclerAdapter;
import com.zendatro.nexring.util.SleepDetailCard;
import com.zendatro.nexring.util.UtilsKt;

import java.util.List;

public final class SleepDetailCardAdapter extends RootRecyclerAdapter<ItemSleepDetailCardBinding> {

    private final Context context;

    private final View.OnClickListener itemClick;
    /**
     * Null until commit is called. An empty committed list gives zero rows, while null gives one
     * placeholder row.
     */
    private List<SleepDetailCard> sleepDetailCards;

    public SleepDetailCardAdapter(Context context, View.OnClickListener onClickListener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onClickListener, "itemClick");
        this.context = context;
        this.itemClick = onClickListener;
    }

    /**
     * Returns null when no list is committed, which makes onBindViewHolder draw the placeholder.
     * With a list, an out-of-range position throws from List.get.
     */
    private final SleepDetailCard getItem(int position) {
        List<SleepDetailCard> list = this.sleepDetailCards;
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void commit(List<SleepDetailCard> list) {
        // The caller's list is stored by reference, so later edits to it show on the next bind.
        this.sleepDetailCards = list;
        // Redraws all rows because no per-item diff is computed.
        notifyDataSetChanged();
    }

    // Shows a single placeholder card while no sessions are committed.
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<SleepDetailCard> list = this.sleepDetailCards;
        return list != null ? list.size() : 1;
    }

    @Override // com.zendatro.nexring.ui.base.RootRecyclerAdapter
    public void onBindViewHolder(ItemViewHolder<ItemSleepDetailCardBinding> itemViewHolder, int position) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        ItemSleepDetailCardBinding binding = itemViewHolder.getBinding();
        SleepDetailCard item = getItem(position);
        // The tag is 1-based: position 0 gets sleepAnalysis1 and position 2 gets sleepAnalysis3.
        // It is set before the null check, so the placeholder row gets a tag too.
        binding.sleepAnalysis.setTag("sleepAnalysis" + (position + 1));
        if (item == null) {
            binding.tvTitle.setText(this.context.getString(R.string.label_sleep_session));
            binding.statusBar.setImageResource(R.color.color_status_none);
            MaterialTextView materialTextView = binding.tvContent;
            Intrinsics.checkNotNullExpressionValue(materialTextView, "tvContent");
            UtilsKt.setTextColorId(materialTextView, R.color.color_status_none);
            binding.tvContent.setText(this.context.getString(R.string.null_value));
            binding.tvTip.setText("");
            // A recycled holder may still show another session's chart, so the chart is reset.
            binding.sleepAnalysis.reset();
        } else {
            // A lone session keeps the plain title. With several sessions the title takes a
            // 1-based number, e.g. position 1 of 3 gets number 2.
            binding.tvTitle.setText(getItemCount() == 1 ? this.context.getString(R.string.label_sleep_session) : this.context.getString(R.string.label_sleep_session_num, Integer.valueOf(position + 1)));
            // One colour resource drives both the status bar and the content text colour.
            binding.statusBar.setImageResource(item.getColor());
            MaterialTextView contentView = binding.tvContent;
            Intrinsics.checkNotNullExpressionValue(contentView, "tvContent");
            UtilsKt.setTextColorId(contentView, item.getColor());
            binding.tvContent.setText(this.context.getString(R.string.content_text_sleep_duration, UtilsKt.floatTimeString(item.getStart()), UtilsKt.floatTimeString(item.getEnd())));
            TextView textView = binding.tvTip;
            Context context = this.context;
            textView.setText(context.getString(R.string.tip_text_sleep_duration, UtilsKt.formatTime(context, item.getDuration()), UtilsKt.formatPercent(Double.valueOf(item.getEfficiency()))));
            binding.sleepAnalysis.setData(item.getStart(), item.getEnd(), item.getSleepStates(), item.getSegmentList());
        }
        // Set on every bind, placeholder included, so a tap on the empty card also reaches
        // itemClick.
        binding.getRoot().setOnClickListener(this.itemClick);
    }

    @Override // com.zendatro.nexring.ui.base.RootRecyclerAdapter
    public ItemViewHolder<ItemSleepDetailCardBinding> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Not attached to the parent, because RecyclerView adds the item view itself.
        ItemSleepDetailCardBinding itemSleepDetailCardBindingInflate = ItemSleepDetailCardBinding.inflate(getInflater(), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemSleepDetailCardBindingInflate, "inflate(inflater, parent, false)");
        return new ItemViewHolder<>(itemSleepDetailCardBindingInflate);
    }
}
