package com.zendatro.nexring.ui.settings.goal;

import static com.zendatro.nexring.ui.sleep.details.SleepTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.zendatro.nexring.R;
import com.zendatro.nexring.util.AccountSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoalSectionActivityTest {

    @Test
    public void theQualityTabOpensFromItsSectionIdAndSavesAStepUp() throws Exception {
        Intent intent = new Intent(signIn(), GoalSectionActivity.class)
                .putExtra(GoalSectionActivityKt.KEY_SECTION_ID, GoalSectionActivityKt.GOAL_SETTING_SECTION_QUALITY_SLEEP);
        GoalSectionActivity activity = Robolectric.buildActivity(GoalSectionActivity.class, intent).setup().get();
        idle();
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.view_pager)).getCurrentItem());

        GoalQualityFragment quality = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoalQualityFragment) quality = (GoalQualityFragment) f;
        }
        quality.getContentBinding().btnIncrease.performClick();

        AccountSp sp = AccountSp.Companion.getSingleton();
        assertEquals(0.76f, sp.getQualitySleepPercent(), 0.0001f);
        assertEquals((long) (sp.getSleepDuration() * 0.76f), sp.getQualitySleepDuration());
        assertEquals("76%", quality.getContentBinding().tvPercent.getText().toString());
    }
}
