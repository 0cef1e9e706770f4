/*
 * Shows the tags the user has picked to commit as a list, with each row a text view set to the
 * tag's label. Rows come from commitTagList: addItems replaces it wholesale and addItem appends to
 * it. Tapping a row removes that tag and reports it through removeItemCb, while removeItem drops a
 * tag on request without calling back. isTagExist checks by label so callers can avoid adding a
 * label twice. getCommitTagList returns the field itself, so edits made through it are not
 * notified to the view.
 */
package com.zendatro.nexring.ui.sleep.tag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.databinding.ItemCommitTagBinding;
import com.zendatro.nexring.ui.account.ObjectClickListener;
import com.zendatro.nexring.ui.base.ItemViewHolder;
import com.zendatro.nexring.ui.base.ItemViewHolderKt;
import com.zendatro.nexring.ui.base.RootRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CommitTagAdapter extends RootRecyclerAdapter<ItemCommitTagBinding> {
    private final ArrayList<DefaultTag> commitTagList;
    /**
     * Optional; it is called after the row has been removed, with the removed tag.
     */
    private final Function1<? super DefaultTag, Unit> removeItemCb;

    public CommitTagAdapter(Context context,
                            Function1<? super DefaultTag, Unit> removeItemCb) {
        super(context);
        this.removeItemCb = removeItemCb;
        commitTagList = new ArrayList();
    }

    // Entry point for the item click listener
    public static void onTagClicked(CommitTagAdapter adapter, DefaultTag tag, ItemViewHolder holder, View view) {
        onBindViewHolder$lambda$2$lambda$1(adapter, tag, holder, view);
    }

    /**
     * Removes the tapped tag by equality, then notifies at the holder's current adapter position
     * rather than the position it was bound at, since earlier removals may have shifted rows up.
     */
    private static final void onBindViewHolder$lambda$2$lambda$1(CommitTagAdapter this$0,
                                                                 DefaultTag item,
                                                                 ItemViewHolder holder,
                                                                 View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        this$0.commitTagList.remove(item);
        this$0.notifyItemRemoved(holder.getAdapterPosition());

        Function1<? super DefaultTag, Unit> removeItemCb = this$0.removeItemCb;
        if (removeItemCb != null) {
            removeItemCb.invoke(item);
        }
    }

    @Override
    public int getItemCount() {
        return commitTagList.size();
    }

    /**
     * Replaces the whole list and notifies the new rows as inserted from position 0; for example,
     * 3 tags notify the range (0, 3).
     */
    public final void addItems(List<DefaultTag> tags) {
        Intrinsics.checkNotNullParameter(tags, "tags");
        commitTagList.clear();
        commitTagList.addAll(tags);
        notifyItemRangeInserted(0, getItemCount());
    }

    public final void addItem(DefaultTag tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        commitTagList.add(tag);
        // After the append, the new tag sits at size - 1.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Compares labels only, so a tag with a different id but the same label counts as present; an
     * empty list returns false.
     */
    public final boolean isTagExist(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        boolean has = false;
        int size = getItemCount();
        for (int position = 0; position < size; position++) {
            if (Intrinsics.areEqual(commitTagList.get(position).getLabel(), tag)) {
                has = true;
                break;
            }
        }

        return has;
    }

    /**
     * Looks up the first equal tag only to learn its index for the notification; with no match
     * nothing changes, nothing is notified and removeItemCb is not called.
     */
    public final void removeItem(DefaultTag tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Integer foundIdx = null;

        int size = getItemCount();
        for (int position = 0; position < size; position++) {
            if (Intrinsics.areEqual(commitTagList.get(position), tag)) {
                foundIdx = position;
                break;
            }
        }

        if (foundIdx != null) {
            commitTagList.remove(tag);
            notifyItemRemoved(foundIdx);
        }
    }

    public final ArrayList<DefaultTag> getCommitTagList() {
        return commitTagList;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder<ItemCommitTagBinding> holder,
                                 int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        ItemCommitTagBinding binding = holder.getBinding();

        DefaultTag item = commitTagList.get(position);
        binding.getRoot().setText(item.getLabel());
        // The listener keeps the holder so the tap handler reads the row's position at tap time.
        binding.getRoot().setOnClickListener(new ObjectClickListener(this, item, holder, 2));
    }

    @Override
    public ItemViewHolder<ItemCommitTagBinding> onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        ItemCommitTagBinding binding = ItemCommitTagBinding.inflate(getInflater(), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
        return ItemViewHolderKt.toViewHolder(binding);
    }
}
