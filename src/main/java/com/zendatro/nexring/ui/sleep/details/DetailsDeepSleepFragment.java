/*
 * Detail page for deep-sleep duration. Its four-week average is shown with a share of the stored
 * sleep duration, capped at 100%. Its goal card shows the stored deep-sleep duration and
 * percentage. The learn and goal cards are filled before the base onViewCreated runs, and the goal
 * settings section is 3.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentDetailsSleepBinding;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.UtilsKt;

public final class DetailsDeepSleepFragment extends DetailsSleepFragment {
    // Shares of the sleep duration goal above 100% are shown as 100%.
    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public String fourWeekAvgValue(float value) {
        float drOrElse = 1.0f;
        // Scales value by 3,600,000, the milliseconds in an hour, then divides by the stored sleep
        // duration. E.g. value 2 with a duration of 28,800,000 gives 7,200,000 / 28,800,000 =
        // 0.25. A duration of 0 makes the ratio infinite or NaN; neither passes the check below,
        // so either ends as 1.0.
        float drValue = ((((float) 1) * value) * 3600000) / AccountSp.Companion.getSingleton().getSleepDuration();
        if (drValue <= 1.0f) {
            drOrElse = drValue;
        }
        // The value itself uses the inherited formatValue; only the percentage is capped.
        String string = getString(R.string.goal_value_and_percentage, formatValue(value), UtilsKt.formatPercent(Float.valueOf(drOrElse)));
        Intrinsics.checkNotNullExpressionValue(string, "getString(\n            R…formatPercent()\n        )");
        return string;
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public String goalValue() {
        AccountSp singleton = AccountSp.Companion.getSingleton();
        // Reads both goal fields from the account singleton at call time, so changed settings show
        // on the next call.
        String string = getString(R.string.goal_value_and_percentage, UtilsKt.formatTime(requireContext(), singleton.getDeepSleepDuration()), UtilsKt.formatPercent(singleton.getDeepSleepPercent()));
        Intrinsics.checkNotNullExpressionValue(string, "with(AccountSp.singleton…)\n            )\n        }");
        return string;
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentDetailsSleepBinding binding = getBinding();
        String content = getString(R.string.about_content_for_deep_sleep);
        Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.about_content_for_deep_sleep)");
        binding.cardLearn.updateContent(content);
        String explain = getString(R.string.about_explain_for_deep_sleep);
        Intrinsics.checkNotNullExpressionValue(explain, "getString(R.string.about_explain_for_deep_sleep)");
        binding.cardLearn.updateExplain(explain);
        String goalContent = getString(R.string.goal_content_for_deep_sleep);
        Intrinsics.checkNotNullExpressionValue(goalContent, "getString(R.string.goal_content_for_deep_sleep)");
        binding.cardGoal.updateContent(goalContent);
        super.onViewCreated(view, bundle);
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public int dataType() {
        return SleepValueViewModelKt.DATA_TYPE_DEEP_DURATION;
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public int goalSettingSectionId() {
        return 3;
    }
}
