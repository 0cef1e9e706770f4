package com.zendatro.nexring.ui.sleep.tag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import c4.d_2;
import c4.e_2;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.ItemDefaultTagBinding;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.ui.base.ItemViewHolderKt;
import com.zendatro.nexring.ui.base.RootRecyclerAdapter;
import com.zendatro.nexring.ui.sleep.details.TagItemClickListener;
import com.zendatro.nexring.util.UtilsKt;

import java.util.ArrayList;

import k4.l_2;

/**
 * Each entry holds a DefaultTag and a Boolean checked flag. Every entry starts unchecked, and the
 * list size never changes after construction.
 */
public final class DefaultTagAdapter extends RootRecyclerAdapter<ItemDefaultTagBinding> {
    private final Context context;
    private final l_2 cb;
    private final ArrayList<e_2> defTagList;

    public DefaultTagAdapter(Context context, l_2 cb) {
        super(context);
        this.context = context;
        this.cb = cb;

        defTagList = new ArrayList();

        // Ids follow array order from 0, so each id equals its list position. resetItem relies on
        // that.
        String[] defTagLabels = context.getResources().getStringArray(R.array.default_tag_array);
        int id = 0;
        for (String label : defTagLabels) {
            d_2.u(label, "label");
            e_2 e = new e_2(DefaultTagKt.withLabel(id, label), Boolean.FALSE);
            defTagList.add(e);
            id += 1;
        }
    }

    // Entry point for the item click listener
    public static void onTagClicked(e_2 item, DefaultTagAdapter adapter, int position, View view) {
        onBindViewHolder$lambda$5$lambda$4(item, adapter, position, view);
    }

    /**
     * The entry is replaced by a new one with the flag flipped. The bound position stays valid
     * because rows are never added or removed.
     */
    private static final void onBindViewHolder$lambda$5$lambda$4(e_2 item,
                                                                DefaultTagAdapter this$0,
                                                                int position,
                                                                View view) {
        d_2.v(item, "$item");
        d_2.v(this$0, "this$0");

        boolean isChecked = (boolean) item.d();
        e_2 newItem = new e_2(item.c(), !isChecked);
        this$0.defTagList.set(position, newItem);
        this$0.notifyItemChanged(position);

        l_2 cb = this$0.cb;
        if (cb != null) {
            cb.invoke(newItem);
        }
    }

    public final ArrayList<e_2> getDefTagList() {
        return defTagList;
    }

    /**
     * This does more than look up. The first entry whose label matches has its flag flipped, is
     * redrawn and is sent to cb. It returns false when no label matches.
     */
    public final boolean has(String tag) {
        d_2.v(tag, "tag");
        boolean has = false;
        for (int position = 0; position < defTagList.size(); position++) {
            e_2 entry = defTagList.get(position);
            if (d_2.h(((DefaultTag) entry.c()).getLabel(), tag)) {
                e_2 newE =
                        new e_2(entry.c(), !((boolean) entry.d()));

                defTagList.set(position, newE);
                notifyItemChanged(position);

                l_2 cb = this.cb;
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
     * The id is used as the list index. An id outside 0 to size-1, such as a negative custom id,
     * throws IndexOutOfBoundsException.
     */
    public final void resetItem(DefaultTag defaultTag) {
        d_2.v(defaultTag, "defaultTag");
        int idx = defaultTag.getId();
        defTagList.set(idx, new e_2(defaultTag, Boolean.FALSE));
        notifyItemChanged(defaultTag.getId());
    }

    @Override
    public int getItemCount() {
        return defTagList.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<ItemDefaultTagBinding> holder,
                                 int position) {
        d_2.v(holder, "holder");

        e_2 item = defTagList.get(position);
        ItemDefaultTagBinding binding = holder.getBinding();
        // Unchecked tags use color_card_bg and checked tags use color_card_bg_light.
        binding.getRoot().setBackgroundTintList(!((boolean) item.d()) ?
                                                        UtilsKt.toColorTint(context, R.color.color_card_bg) :
                                                        UtilsKt.toColorTint(context,
                                                                            R.color.color_card_bg_light));
        binding.getRoot()
                .setText(((DefaultTag) item.c()).getLabel());
        binding.getRoot().setOnClickListener(new TagItemClickListener(item, this, position, 1));
    }

    @Override
    public ItemViewHolder<ItemDefaultTagBinding> onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        d_2.v(parent, "parent");
        ItemDefaultTagBinding binding = ItemDefaultTagBinding.inflate(getInflater(), parent, false);
        d_2.u(binding, "inflate(inflater, parent, false)");

        return ItemViewHolderKt.toViewHolder(binding);
    }
}
