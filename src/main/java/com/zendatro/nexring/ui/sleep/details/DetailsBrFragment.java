/*
 * Detail page for the DATA_TYPE_HEALTH_BR series. It shows values as raw float text, hides the
 * goal card, and gives the learn card content with an empty explanation. All of this happens after
 * the base view setup.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentDetailsSleepBinding;

public final class DetailsBrFragment extends DetailsSleepFragment {
    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public String formatValue(float value) {
        // No rounding or units: 14.5f gives "14.5" and 14f gives "14.0".
        return String.valueOf(value);
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentDetailsSleepBinding binding = getBinding();
        binding.cardGoal.setVisibility(View.GONE);
        String content = getString(R.string.about_content_for_br);
        Intrinsics.checkNotNullExpressionValue(content, "getString(R.string.about_content_for_br)");
        binding.cardLearn.updateContent(content);
        // The explanation is set to empty text, since this page supplies none.
        binding.cardLearn.updateExplain("");
    }

    @Override // com.zendatro.nexring.ui.sleep.details.DetailsSleepFragment
    public int dataType() {
        return SleepValueViewModelKt.DATA_TYPE_HEALTH_BR;
    }
}
