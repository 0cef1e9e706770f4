/*
 * RecyclerView adapter for timed groups of tags. Each row shows a time and a flex row of tag
 * chips. A chip is checked when it matches the highlight the view model holds for that row's day
 * and id. Tapping a chip saves it as the day's highlight through the view model, then redraws the
 * sleep value adapter and this adapter. Rows come from the mutable list returned by getTagList,
 * and this adapter sends no notify call after changes callers make to that list.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;


import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.ItemDataTagBinding;
import com.zendatro.nexring.databinding.ItemDataTagsBinding;
import com.zendatro.nexring.db.HighlightTag;
import com.zendatro.nexring.ui.account.SwitchClickListener;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.ui.base.RootRecyclerAdapter;
import com.zendatro.nexring.util.UtilsKt;
import com.zendatro.nexring.widget.CheckableLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

public final class DataTagsAdapter extends RootRecyclerAdapter<ItemDataTagsBinding> {

    /**
     * May be null; then row taps do nothing.
     */
    private final Function1<? super Pair<Integer, ItemDataTags>, Unit> cb;

    /**
     * Loaded once from resources; Integer tags are indexes into it.
     */
    private final String[] defaultTagList;
    private final SleepValueWithTagAdapter sleepValueAdapter;

    private final ArrayList<ItemDataTags> tagList;
    private final SleepValueWithTagViewModel vm;

    public DataTagsAdapter(Context context, SleepValueWithTagAdapter sleepValueWithTagAdapter, SleepValueWithTagViewModel sleepValueWithTagViewModel, Function1<? super Pair<Integer, ItemDataTags>, Unit> cb) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sleepValueWithTagAdapter, "sleepValueAdapter");
        Intrinsics.checkNotNullParameter(sleepValueWithTagViewModel, "vm");
        this.sleepValueAdapter = sleepValueWithTagAdapter;
        this.vm = sleepValueWithTagViewModel;
        this.cb = cb;
        this.tagList = new ArrayList<>();
        String[] stringArray = context.getResources().getStringArray(R.array.default_tag_array);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr….array.default_tag_array)");
        this.defaultTagList = stringArray;
    }

    /**
     * Public bridge to the private row-tap handler.
     */
    public static void bindTagClick(DataTagsAdapter dataTagsAdapter, ItemViewHolder itemViewHolder, View view) {
        handleTagClick(dataTagsAdapter, itemViewHolder, view);
    }

    // Integer tags index the default tag names; any other tag is shown as its text.
    private final String formatTagString(Object tag) {
        // An Integer tag must be a valid index into the default array, e.g. 0 picks its first
        // name. Any other object, such as a String, shows its toString text.
        return tag instanceof Integer ? this.defaultTagList[((Number) tag).intValue()] : tag.toString();
    }

    private static final void onTagClick(DataTagsAdapter dataTagsAdapter, ItemDataTags itemDataTags, String yd, Object tag, View view) {
        Intrinsics.checkNotNullParameter(dataTagsAdapter, "this$0");
        Intrinsics.checkNotNullParameter(itemDataTags, "$this_apply");
        Intrinsics.checkNotNullParameter(yd, "$yd");
        Intrinsics.checkNotNullParameter(tag, "$tag");
        // The highlight is saved first, so both redraws read the new value from the view model's
        // highlight map.
        dataTagsAdapter.vm.updateHighlight(itemDataTags.getId(), yd, tag);
        dataTagsAdapter.sleepValueAdapter.notifySelectedItem();
        // A full rebind recomputes every chip's checked state. The map keeps one highlight per day
        // key, so other chips of that day may lose their check.
        dataTagsAdapter.notifyDataSetChanged();
    }

    private static final void handleTagClick(DataTagsAdapter dataTagsAdapter, ItemViewHolder itemViewHolder, View view) {
        Intrinsics.checkNotNullParameter(dataTagsAdapter, "this$0");
        Intrinsics.checkNotNullParameter(itemViewHolder, "$holder");
        Function1<? super Pair<Integer, ItemDataTags>, Unit> cb = dataTagsAdapter.cb;
        if (cb != null) {
            // Position is read at tap time, not bind time, so it follows any moves since the row
            // was bound.
            cb.invoke(new Pair<>(Integer.valueOf(itemViewHolder.getAdapterPosition()), dataTagsAdapter.tagList.get(itemViewHolder.getAdapterPosition())));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.tagList.size();
    }

    public final ArrayList<ItemDataTags> getTagList() {
        return this.tagList;
    }

    @Override // com.zendatro.nexring.ui.base.RootRecyclerAdapter
    public void onBindViewHolder(final ItemViewHolder<ItemDataTagsBinding> itemViewHolder, int position) {
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        ItemDataTagsBinding binding = itemViewHolder.getBinding();
        final ItemDataTags itemDataTags = this.tagList.get(position);
        binding.tvTime.setText(UtilsKt.stringDateToTime(itemDataTags.getDate()));
        // Recycled rows still hold chips from their last item, so they are cleared before new ones
        // are added.
        binding.flexTags.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        Date dateParse;
        try {
            dateParse = UtilsKt.asSimpleDateFormat().parse(itemDataTags.getDate());
        } catch (ParseException e) {
            // The parse failure propagates unchanged without being declared.
            throw sneakyThrow(e);
        }
        // A null parse result falls back to the current time, so the chips are matched against
        // today's key.
        calendar.setTime(dateParse == null ? new Date(System.currentTimeMillis()) : dateParse);
        // Day key shared by the highlight lookup and every chip click handler in this row.
        final String strYd = UtilsKt.toYD(calendar);
        for (final Object tag : itemDataTags.getTags()) {
            ItemDataTagBinding itemDataTagBinding = ItemDataTagBinding.inflate(getInflater(), binding.flexTags, false);
            // Captures this row's data, day key and tag, so each chip saves its own highlight.
            itemDataTagBinding.getRoot().setOnClickListener(view -> onTagClick(this, itemDataTags, strYd, tag, view));
            CheckableLayout root = itemDataTagBinding.getRoot();
            // Looked up per chip, although the result is the same for the whole row.
            HighlightTag highlightTag = (HighlightTag) this.vm.getHighlightMap().get(strYd);
            boolean checked = false;
            // The highlight is stored as "<tag>,<isCustom>"; custom tags compare by text, default ones by index.
            if (highlightTag != null && itemDataTags.getId() == highlightTag.getId()) {
                String highLight = highlightTag.getHighLight();
                if (highLight != null && highLight.length() != 0) {
                    // E.g. "2,false" splits into "2" and "false" and checks the Integer tag 2,
                    // while "Nap,true" checks the chip whose tag equals the String "Nap". A value
                    // with no comma has no second part, and get(1) throws.
                    List parts = StringsKt.split(highLight, new String[]{","}, false, 0);
                    if (Intrinsics.areEqual(parts.get(1), "true")) {
                        // Intrinsics.areEqual compares with equals, so an Integer tag never
                        // matches the String part here.
                        checked = Intrinsics.areEqual(parts.get(0), tag);
                    } else {
                        int parsed = Integer.parseInt((String) parts.get(0));
                        checked = (tag instanceof Integer) && parsed == ((Number) tag).intValue();
                    }
                }
            }
            root.setChecked(Boolean.valueOf(checked));
            itemDataTagBinding.tvTagLabel.setText(formatTagString(tag));
            View tvTagCount = itemDataTagBinding.tvTagCount;
            Intrinsics.checkNotNullExpressionValue(tvTagCount, "tvTagCount");
            // Tag counts never show in this list.
            tvTagCount.setVisibility(View.GONE);
            binding.flexTags.addView(itemDataTagBinding.getRoot());
        }
        // Rebuilt on every bind so it holds the current holder.
        binding.getRoot().setOnClickListener(new SwitchClickListener(3, this, itemViewHolder));
    }

    @Override // com.zendatro.nexring.ui.base.RootRecyclerAdapter
    public ItemViewHolder<ItemDataTagsBinding> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ItemDataTagsBinding itemDataTagsBinding = ItemDataTagsBinding.inflate(getInflater(), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(itemDataTagsBinding, "inflate(inflater, parent, false)");
        return new ItemViewHolder<>(itemDataTagsBinding);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
