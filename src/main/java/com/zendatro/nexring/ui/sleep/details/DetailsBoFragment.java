/*
 * Detail page for the DATA_TYPE_HEALTH_SPO2 series. It formats values with the spo2_value string,
 * hides the goal card, and fills the learn card with its own content and explanation. Unlike
 * DetailsHrvFragment, it runs the base onViewCreated first and changes the cards afterwards, so
 * its settings come after whatever the base sets up.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentDetailsSleepBinding;

public final class DetailsBoFragment extends DetailsSleepFragment {
    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public String formatValue(float value) {
        // The float is passed as a format argument, so rounding and units come from the string
        // resource.
        String string = getString(R.string.spo2_value, Float.valueOf(value));
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.spo2_value, this)");
        return string;
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentDetailsSleepBinding binding = getBinding();
        binding.cardGoal.setVisibility(View.GONE);
        String content = getString(R.string.about_content_for_bo);
        Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.about_content_for_bo)");
        binding.cardLearn.updateContent(content);
        String explain = getString(R.string.about_explain_for_bo);
        Intrinsics.checkNotNullExpressionValue(explain, "getString(R.string.about_explain_for_bo)");
        binding.cardLearn.updateExplain(explain);
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public int dataType() {
        return SleepValueViewModelKt.DATA_TYPE_HEALTH_SPO2;
    }
}
