package com.zendatro.nexring.widget.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    /**
     * Returns the header id for the item at the given position.
     *
     * @param position the item position
     * @return the header id
     */
    long getHeaderId(int position);

    /**
     * Creates a new header ViewHolder.
     *
     * @param parent the header's view parent
     * @return a view holder for the created view
     */
    T onCreateHeaderViewHolder(ViewGroup parent);

    /**
     * Updates the header view to reflect the header data for the given position
     *
     * @param holder   the header view holder
     * @param position the header's item position
     */
    void onBindHeaderViewHolder(T holder, int position);

    /**
     * Indicates whether the header should be rendered in-line with the list items or not.
     *
     * @return true if in-line
     */
    boolean renderInLine();
}
