/*
 * Shares one click listener class between two adapters. Action type 0 casts the adapter to
 * SleepValueWithTagAdapter and calls its day-item handler, and any other value casts it to
 * DefaultTagAdapter and calls its tag handler. Both handlers receive the item, position and view
 * captured at bind time.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.view.View;

import kotlin.Pair;
import com.zendatro.nexring.ui.base.RootRecyclerAdapter;
import com.zendatro.nexring.ui.sleep.tag.DefaultTagAdapter;

public final class TagItemClickListener implements View.OnClickListener {
    public final int actionType;
    public final Pair item;
    public final RootRecyclerAdapter adapter;
    public final int position;

    public TagItemClickListener(
            Pair item,
            RootRecyclerAdapter adapter,
            int position,
            int actionType) {
        this.actionType = actionType;
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

        // The action type must match the adapter's class; a mismatch fails with a
        // ClassCastException at click time.
        switch (actionType) {
            case 0:
                SleepValueWithTagAdapter.onItemClick(
                        item,
                        (SleepValueWithTagAdapter) adapter,
                        position,
                        view
                );
                break;
            default:
                DefaultTagAdapter.onTagClicked(
                        item,
                        (DefaultTagAdapter) adapter,
                        position,
                        view
                );
        }
    }
}
