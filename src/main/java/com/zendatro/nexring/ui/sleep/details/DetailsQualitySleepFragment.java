/*
 * Supplies the quality-sleep variant of the sleep details screen. It reports its data type and
 * goal section id to the parent fragment, and formats both the four-week average and the stored
 * goal as a time plus a percentage. It fills the learn and goal cards before handing off to the
 * parent's view setup.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentDetailsSleepBinding;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.UtilsKt;
import com.zendatro.nexring.widget.KnowledgeCard;

public final class DetailsQualitySleepFragment extends DetailsSleepFragment {

    @Override
    public int dataType() {
        return SleepValueViewModelKt.DATA_TYPE_QUALITY_DURATION;
    }

    @Override
    public int goalSettingSectionId() {
        return 1;
    }

    @Override
    public String fourWeekAvgValue(float value) {
        // hours to milliseconds
        float avgTimeMillis = value * 3600000L;

        // the percentage is capped at 100%
        float percent = avgTimeMillis / AccountSp.Companion.getSingleton().getSleepDuration();
        // Example: a 6 h average against a stored sleep duration of 28,800,000 gives 21,600,000 /
        // 28,800,000 = 0.75, shown as 75%; averages above it are clamped to 1.
        if (percent > 1f) {
            percent = 1f;
        }
        return getString(R.string.goal_value_and_percentage,
                UtilsKt.formatTime(requireContext(), (long) avgTimeMillis),
                UtilsKt.formatPercent(percent)
        );
    }

    @Override
    public String goalValue() {
        // Unlike fourWeekAvgValue, the percentage here is read straight from the stored
        // quality-sleep percent rather than computed.
        AccountSp s = AccountSp.Companion.getSingleton();
        return getString(R.string.goal_value_and_percentage,
                UtilsKt.formatTime(requireContext(), s.getQualitySleepDuration()),
                UtilsKt.formatPercent(s.getQualitySleepPercent())
        );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentDetailsSleepBinding binding = getBinding();
        {
            KnowledgeCard cardLearn = binding.cardLearn;

            String about = getString(R.string.about_content_for_quality_sleep);
            cardLearn.updateContent(about);
        }
        {
            KnowledgeCard cardGoal = binding.cardGoal;
            String about = getString(R.string.goal_content_for_quality_sleep);
            cardGoal.updateContent(about);
        }
        // The card contents are set before the parent's onViewCreated is called, so the parent
        // receives a binding with these texts already in place.
        super.onViewCreated(view, savedInstanceState);
    }
}
