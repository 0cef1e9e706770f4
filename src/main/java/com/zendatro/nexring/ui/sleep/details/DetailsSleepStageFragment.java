/*
 * Configures the sleep-stage variant of the skin temperature detail screen. It supplies the card
 * texts, starts the sleep-duration load, and chooses tag type 1 and the sleep chart data type. It
 * picks a navigation action depending on whether new tags exist and formats hour values as time.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.os.Bundle;

import kotlin.Pair;
import com.zendatro.nexring.R;
import com.zendatro.nexring.util.UtilsKt;

public final class DetailsSleepStageFragment extends DetailsSkinTempFluFragment {

    @Override
    public Pair cardText() {
        return new Pair(
                getString(R.string.about_content_for_sleep_stage),
                getString(R.string.about_explain_for_sleep_stage)
        );
    }

    @Override
    public void loaData() {
        getViewModel().loadSleepDurationData();
    }

    @Override
    public int tagType() {
        return 1;
    }

    @Override
    public Pair valueViewType() {
        return new Pair(
                SleepValueViewModelKt.DATA_TYPE_SLEEP,
                0
        );
    }

    @Override
    public int navigateTo(boolean hasNewTags) {
        return hasNewTags ? R.id.action_DetailsSleepStage_to_DataTagEditor
                : R.id.action_DetailsSleepStage_to_NewDataTag;
    }

    @Override
    public String formatValue(Number value) {
        if (value == null) {
            return getString(R.string.null_value);
        }
        // Values are hours, so 7.5 becomes 27,000,000 ms before formatting; the long cast
        // truncates any fractional millisecond.
        return UtilsKt.formatTime(requireContext(), (long) (value.floatValue() * 3600000L));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setKnowledgeUrlId(R.string.config_url_learn_sleep_knowledge);
    }
}
