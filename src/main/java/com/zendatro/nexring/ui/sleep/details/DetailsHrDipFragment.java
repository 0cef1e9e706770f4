/*
 * Detail page for the DATA_TYPE_HR_DIP series, where values, four-week averages and the goal all
 * show as percentages. The goal comes from the account's hr dip level through formatHrDipPercent.
 * The learn and goal cards get their text before the base onViewCreated runs, and the goal
 * settings section is 2.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentDetailsSleepBinding;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.UtilsKt;

public final class DetailsHrDipFragment extends DetailsSleepFragment {
    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public String formatValue(float value) {
        // Same formatting as fourWeekAvgValue, so daily values and the average read alike.
        return UtilsKt.formatPercent(Float.valueOf(value));
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public String fourWeekAvgValue(float value) {
        return UtilsKt.formatPercent(Float.valueOf(value));
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public String goalValue() {
        // Reads the stored level at call time and formats it with formatHrDipPercent, not
        // formatPercent.
        return UtilsKt.formatHrDipPercent(AccountSp.Companion.getSingleton().getHrDipLevel());
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public void onCreate(Bundle bundle) {
        // Adds nothing to the base onCreate.
        super.onCreate(bundle);
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentDetailsSleepBinding binding = getBinding();
        String content = getString(R.string.about_content_for_hr_dip);
        Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.about_content_for_hr_dip)");
        binding.cardLearn.updateContent(content);
        String explain = getString(R.string.about_explain_for_hr_dip);
        Intrinsics.checkNotNullExpressionValue(explain, "getString(R.string.about_explain_for_hr_dip)");
        binding.cardLearn.updateExplain(explain);
        String goalContent = getString(R.string.goal_content_for_hr_dip);
        Intrinsics.checkNotNullExpressionValue(goalContent, "getString(R.string.goal_content_for_hr_dip)");
        // Unlike DetailsBoFragment, DetailsBrFragment and DetailsHrvFragment, this page keeps its
        // goal card visible and fills it.
        binding.cardGoal.updateContent(goalContent);
        super.onViewCreated(view, bundle);
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public int dataType() {
        // Its goal settings section is 2.
        return SleepValueViewModelKt.DATA_TYPE_HR_DIP;
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public int goalSettingSectionId() {
        return 2;
    }
}
