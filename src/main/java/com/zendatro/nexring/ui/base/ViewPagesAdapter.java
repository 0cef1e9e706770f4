/*
 * ViewPager2 adapter backed by a fixed array of sections, where the page count is the array length
 * and each position yields that section's stored fragment and label id.
 */
package com.zendatro.nexring.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPagesAdapter extends FragmentStateAdapter {
    private final ViewPageSection[] array;

    public ViewPagesAdapter(FragmentActivity fragmentActivity, ViewPageSection[] viewPageSectionArr) {
        // Pages are managed by the activity's fragment manager and lifecycle.
        super(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
        Intrinsics.checkNotNullParameter(fragmentActivity, "act");
        Intrinsics.checkNotNullParameter(viewPageSectionArr, "array");
        this.array = viewPageSectionArr;
    }

    public final ViewPageSection[] getArray() {
        return this.array;
    }

    public final int getLabelId(int position) {
        return this.array[position].getLabelId();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.array.length;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        // Returns the instance held in the section rather than building a new fragment, so
        // position 2 always gives array[2]'s fragment.
        return this.array[position].getFgm();
    }
}
