/*
 * Shows a fixed set of default tags, read from a string-array resource, as toggle chips, each
 * stored as a pair of the tag and its checked flag. The constructor numbers labels 0, 1, 2… in
 * array order, so a tag's id equals its list position, and resetItem relies on that. A tap, or a
 * call to has with a matching label, flips the flag, redraws the row and passes the new pair to
 * cb. resetItem instead forces a tag back to unchecked without calling cb. Checked rows use the
 * light card tint and unchecked rows the plain card tint.
 */
package com.zendatro.nexring.ui.sleep.tag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.ItemDefaultTagBinding;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.ui.base.ItemViewHolderKt;
import com.zendatro.nexring.ui.base.RootRecyclerAdapter;
import com.zendatro.nexring.ui.sleep.details.TagItemClickListener;
import com.zendatro.nexring.util.UtilsKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DefaultTagAdapter extends RootRecyclerAdapter<ItemDefaultTagBinding> {
    private final Context context;
    /**
     * Optional listener that receives each new pair after a toggle.
     */
    private final Function1<? super Pair<DefaultTag, Boolean>, Unit> cb;
    /**
     * Pairs are immutable, so each toggle stores a new pair at the same position.
     */
    private final ArrayList<Pair<DefaultTag, Boolean>> defTagList;

    public DefaultTagAdapter(Context context, Function1<? super Pair<DefaultTag, Boolean>, Unit> cb) {
        super(context);
        this.context = context;
        this.cb = cb;

        defTagList = new ArrayList();

        String[] defTagLabels = context.getResources().getStringArray(R.array.default_tag_array);
        // Ids follow the array order; for example, the third label gets id 2.
        int id = 0;
        for (String label : defTagLabels) {
            Intrinsics.checkNotNullExpressionValue(label, "label");
            Pair<DefaultTag, Boolean> e = new Pair<>(DefaultTagKt.withLabel(id, label), Boolean.FALSE);
            defTagList.add(e);
            id += 1;
        }
    }

    // Entry point for the item click listener
    public static void onTagClicked(Pair<DefaultTag, Boolean> item, DefaultTagAdapter adapter, int position, View view) {
        onBindViewHolder$lambda$5$lambda$4(item, adapter, position, view);
    }

    /**
     * Flips the flag of the pair bound at this position; for example, (tag, false) becomes (tag,
     * true) and is stored, redrawn and sent to cb.
     */
    private static final void onBindViewHolder$lambda$5$lambda$4(Pair<DefaultTag, Boolean> item,
                                                                DefaultTagAdapter this$0,
                                                                int position,
                                                                View view) {
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        boolean isChecked = (boolean) item.getSecond();
        Pair<DefaultTag, Boolean> newItem = new Pair<>(item.getFirst(), !isChecked);
        this$0.defTagList.set(position, newItem);
        this$0.notifyItemChanged(position);

        Function1<? super Pair<DefaultTag, Boolean>, Unit> cb = this$0.cb;
        if (cb != null) {
            cb.invoke(newItem);
        }
    }

    public final ArrayList<Pair<DefaultTag, Boolean>> getDefTagList() {
        return defTagList;
    }

    /**
     * Besides reporting a match, toggles the first entry whose label equals tag, exactly as a tap
     * would, and returns true; with no match nothing changes and it returns false.
     */
    public final boolean has(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        boolean has = false;
        for (int position = 0; position < defTagList.size(); position++) {
            Pair<DefaultTag, Boolean> entry = defTagList.get(position);
            if (Intrinsics.areEqual(((DefaultTag) entry.getFirst()).getLabel(), tag)) {
                Pair<DefaultTag, Boolean> newE =
                        new Pair<>(entry.getFirst(), !((boolean) entry.getSecond()));

                defTagList.set(position, newE);
                notifyItemChanged(position);

                Function1<? super Pair<DefaultTag, Boolean>, Unit> cb = this.cb;
                if (cb != null) {
                    cb.invoke(newE);
                }

                has = true;
                break;
            }
        }

        return has;
    }

    /**
     * Uses the tag id as the list index, so id 3 resets position 3; an id outside 0 to size - 1
     * makes set throw IndexOutOfBoundsException.
     */
    public final void resetItem(DefaultTag defaultTag) {
        Intrinsics.checkNotNullParameter(defaultTag, "defaultTag");
        int idx = defaultTag.getId();
        defTagList.set(idx, new Pair<>(defaultTag, Boolean.FALSE));
        notifyItemChanged(defaultTag.getId());
    }

    @Override
    public int getItemCount() {
        return defTagList.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<ItemDefaultTagBinding> holder,
                                 int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        Pair<DefaultTag, Boolean> item = defTagList.get(position);
        ItemDefaultTagBinding binding = holder.getBinding();
        binding.getRoot().setBackgroundTintList(!((boolean) item.getSecond()) ?
                                                        UtilsKt.toColorTint(context, R.color.color_card_bg) :
                                                        UtilsKt.toColorTint(context,
                                                                            R.color.color_card_bg_light));
        binding.getRoot()
                .setText(((DefaultTag) item.getFirst()).getLabel());
        // The listener captures the pair and position from bind time; notifyItemChanged after each
        // toggle rebinds the row, so the next tap sees the new pair.
        binding.getRoot().setOnClickListener(new TagItemClickListener(item, this, position, 1));
    }

    @Override
    public ItemViewHolder<ItemDefaultTagBinding> onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemDefaultTagBinding binding = ItemDefaultTagBinding.inflate(getInflater(), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");

        return ItemViewHolderKt.toViewHolder(binding);
    }
}
