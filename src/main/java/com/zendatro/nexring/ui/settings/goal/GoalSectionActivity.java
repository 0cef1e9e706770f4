package com.zendatro.nexring.ui.settings.goal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.ActivityGoalSectionBinding;
import com.zendatro.nexring.ui.base.BaseActivity;
import com.zendatro.nexring.ui.base.ViewPageSection;
import com.zendatro.nexring.ui.base.ViewPagesAdapter;
import com.zendatro.nexring.ui.base.ViewPagesAdapterKt;

import java.util.ArrayList;
import java.util.List;

import o3.h_2;
import o3.i_2;
import o3.j_2;

public final class GoalSectionActivity extends BaseActivity {

    /**
     * Array order is the page index. It must match the GOAL_SETTING_SECTION_* values, which arrive
     * as positions in the launching intent.
     */
    private final ViewPageSection[] sections = new ViewPageSection[]{
            ViewPagesAdapterKt.asViewPageSection(new GoalSleepFragment(), R.string.label_goal_section_sleep),
            ViewPagesAdapterKt.asViewPageSection(new GoalQualityFragment(), R.string.label_goal_section_quality),
            ViewPagesAdapterKt.asViewPageSection(new GoalHrDipFragment(), R.string.label_goal_section_hr_dip),
            ViewPagesAdapterKt.asViewPageSection(new GoalDeepFragment(), R.string.label_goal_section_deep)
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityGoalSectionBinding binding = ActivityGoalSectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        androidx.appcompat.app.a_2 actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.m(true);
            actionBar.s(getString(R.string.activity_title_set_goal));
        }

        // The adapter must be set on the pager before the tab wiring below, which throws if the
        // pager has no adapter.
        ViewPagesAdapter adapter = new ViewPagesAdapter(this, sections);
        binding.viewPager.setAdapter(adapter);

        TabLayout tabLayout = binding.tabLayout;
        ViewPager2 viewPager = binding.viewPager;
        j_2 mediator = new j_2(tabLayout, viewPager, (tab, position) -> configureTab(adapter, tab, position));
        // This stops the same tabs from being wired twice.
        if (mediator.e) {
            throw new IllegalStateException("TabLayoutMediator is already attached");
        }
        mediator.d = viewPager.getAdapter();
        if (mediator.d != null) {
            mediator.e = true;
            // Add our custom OnPageChangeCallback to the ViewPager
            h_2 pageChangeCallback = new h_2(tabLayout);
            ((List) viewPager.c.b).add(pageChangeCallback);

            // Now we'll add a tab selected listener to set ViewPager's current item
            i_2 tabSelectedListener = new i_2(viewPager, true);
            ArrayList selectedListeners = tabLayout.O;
            if (!selectedListeners.contains(tabSelectedListener)) {
                selectedListeners.add(tabSelectedListener);
            }

            // Register our observer on the adapter
            androidx.viewpager2.adapter.d_2 adapterObserver = new androidx.viewpager2.adapter.d_2(mediator);
            mediator.d.registerAdapterDataObserver(adapterObserver);

            // Now we'll populate ourselves from the pager adapter
            mediator.a();
            tabLayout.k(viewPager.getCurrentItem(), 0.0f, true, true, true);
        } else {
            throw new IllegalStateException(
                    "TabLayoutMediator attached before ViewPager2 has an adapter");
        }

        // This runs after the tabs exist. A missing extra falls back to the sleep section, index
        // 0.
        binding.viewPager.c(getIntent().getIntExtra(GoalSectionActivityKt.KEY_SECTION_ID,
                GoalSectionActivityKt.GOAL_SETTING_SECTION_SLEEP), false);
    }

    /**
     * Sets the tab text from the label resource of the section at the same position.
     */
    private static void configureTab(ViewPagesAdapter adapter, com.google.android.material.tabs.b_2 tab,
            int position) {
        int labelId = adapter.getLabelId(position);

        View view = tab.f;
        // A tab without a view is rejected before any label is applied.
        if (view == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }

        CharSequence text = view.getResources().getText(labelId);
        // The label becomes the content description only when it is non-empty.
        if (TextUtils.isEmpty(tab.c) && !TextUtils.isEmpty(text)) {
            tab.g.setContentDescription(text);
        }

        tab.b = text;
        TabLayout.TabView tabView = tab.g;
        if (tabView != null) {
            tabView.d();
        }
    }
}
