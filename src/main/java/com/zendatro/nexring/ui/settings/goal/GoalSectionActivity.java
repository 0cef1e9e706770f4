/*
 * Hosts four goal pages (sleep, quality, heart-rate dip and deep) in a ViewPager2 with a
 * TabLayout. Each tab is titled with the label paired with its fragment. The page shown first
 * comes from the KEY_SECTION_ID intent extra, whose values are the page indices in
 * GoalSectionActivityKt.
 */
package com.zendatro.nexring.ui.settings.goal;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.ActivityGoalSectionBinding;
import com.zendatro.nexring.ui.base.BaseActivity;
import com.zendatro.nexring.ui.base.ViewPageSection;
import com.zendatro.nexring.ui.base.ViewPagesAdapter;
import com.zendatro.nexring.ui.base.ViewPagesAdapterKt;


public final class GoalSectionActivity extends BaseActivity {

    /**
     * The array order fixes page positions 0 to 3, and these must match the GOAL_SETTING_SECTION
     * constants. The fragments are built once for each activity instance.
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
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.activity_title_set_goal));
        }

        ViewPagesAdapter adapter = new ViewPagesAdapter(this, sections);
        binding.viewPager.setAdapter(adapter);

        TabLayout tabLayout = binding.tabLayout;
        ViewPager2 viewPager = binding.viewPager;
        // The mediator is attached only after the adapter is set, because TabLayoutMediator needs
        // an adapter when it attaches. Each tab's text is the adapter's label for its position.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(adapter, tab, position)).attach();

        // Without the extra, the sleep page (0) opens. Passing false jumps straight to the page
        // with no scroll animation.
        binding.viewPager.setCurrentItem(getIntent().getIntExtra(GoalSectionActivityKt.KEY_SECTION_ID,
                GoalSectionActivityKt.GOAL_SETTING_SECTION_SLEEP), false);
    }

    private static void configureTab(ViewPagesAdapter adapter, TabLayout.Tab tab,
            int position) {
        tab.setText(adapter.getLabelId(position));
    }
}
