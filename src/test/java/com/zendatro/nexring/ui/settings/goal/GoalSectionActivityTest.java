/*
 * A Robolectric test for the goal settings activity. It opens the activity at the quality-sleep
 * section through its section-id extra and checks that the pager starts on page 1. Tapping
 * increase on that page must store the new percentage and the matching duration and show the
 * percentage. The test then switches to the HR dip page, lays out the window and checks that the
 * level bar's first and last levels get equal widths.
 */
package com.zendatro.nexring.ui.settings.goal;

import static com.zendatro.nexring.ui.sleep.details.SleepTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.zendatro.nexring.R;
import com.zendatro.nexring.ui.MainScreenSupport;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.widget.SectionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoalSectionActivityTest {

    @Test
    public void theQualityTabOpensFromItsSectionIdAndSavesAStepUp() throws Exception {
        // signIn() from SleepTestSupport gives the context the intent is built on.
        Intent intent = new Intent(signIn(), GoalSectionActivity.class)
                .putExtra(GoalSectionActivityKt.KEY_SECTION_ID, GoalSectionActivityKt.GOAL_SETTING_SECTION_QUALITY_SLEEP);
        GoalSectionActivity activity = Robolectric.buildActivity(GoalSectionActivity.class, intent).setup().get();
        idle();
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.view_pager)).getCurrentItem());

        GoalQualityFragment quality = page(activity, GoalQualityFragment.class);
        // One tap on increase is expected to leave the stored percentage at 0.76.
        quality.getContentBinding().btnIncrease.performClick();

        AccountSp sp = AccountSp.Companion.getSingleton();
        assertEquals(0.76f, sp.getQualitySleepPercent(), 0.0001f);
        // The duration is the sleep duration times 0.76, cut to a long; for example 27,000,000 ×
        // 0.76 = 20,520,000.
        assertEquals((long) (sp.getSleepDuration() * 0.76f), sp.getQualitySleepDuration());
        assertEquals("76%", quality.getContentBinding().tvPercent.getText().toString());

        // the HR dip page's level bar gives each level the same width
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(GoalSectionActivityKt.GOAL_SETTING_SECTION_HR_DIP, false);
        idle();
        // Children have zero width until the decor view is laid out, so the width checks need this
        // step.
        MainScreenSupport.layout(activity.getWindow().getDecorView());
        SectionBar levels = page(activity, GoalHrDipFragment.class).getContentBinding().section;
        assertTrue(levels.getChildAt(0).getWidth() > 0);
        // A 1 px tolerance allows for rounding when the bar's width is split evenly among its
        // levels.
        assertEquals(levels.getChildAt(0).getWidth(), levels.getChildAt(levels.getChildCount() - 1).getWidth(), 1);
    }

    private static <T extends Fragment> T page(GoalSectionActivity activity, Class<T> type) {
        // The pages are looked up in the activity's own fragment manager, where the pager's
        // adapter adds them.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
