/*
 * Detail page for the DATA_TYPE_HRV series. Values are rounded to whole numbers inside the
 * hrv_value string. The goal card is hidden, and the learn card gets its content and explanation,
 * all before the base onViewCreated runs.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentDetailsSleepBinding;

public final class DetailsHrvFragment extends DetailsSleepFragment {
    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public String formatValue(float value) {
        // roundToInt rounds halves up, so 42.5 shows as 43 and 42.4 as 42. A NaN value throws
        // IllegalArgumentException.
        String string = getString(R.string.hrv_value, Integer.valueOf(MathKt.roundToInt(value)));
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.hrv_value, this.roundToInt())");
        return string;
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentDetailsSleepBinding binding = getBinding();
        // Hidden before super.onViewCreated, whereas DetailsBoFragment hides its goal card after
        // it.
        binding.cardGoal.setVisibility(View.GONE);
        String content = getString(R.string.about_content_for_hrv);
        Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.about_content_for_hrv)");
        binding.cardLearn.updateContent(content);
        String explain = getString(R.string.about_explain_for_hrv);
        Intrinsics.checkNotNullExpressionValue(explain, "getString(R.string.about_explain_for_hrv)");
        binding.cardLearn.updateExplain(explain);
        super.onViewCreated(view, bundle);
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public int dataType() {
        // This page defines no goal settings section.
        return SleepValueViewModelKt.DATA_TYPE_HRV;
    }
}
