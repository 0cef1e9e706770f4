/*
 * Starts the sleep details activity from a fragment. The start destination id is passed as a plain
 * extra, while the calendar is wrapped in a nested bundle under its own key, so it is reached
 * through that bundle extra rather than as a top-level extra.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

public final class SleepDetailsActivityKt {

    private static final boolean ENABLED = true;

    public static void startSleepDetails(Fragment fragment, int destId, Calendar cal) {
        Intent intent = new Intent(fragment.requireContext(), SleepDetailsActivity.class)
                .putExtra("key_start_destination_id", destId);
        Bundle extra = new Bundle();
        extra.putSerializable("key_calendar", cal);
        fragment.startActivity(intent.putExtra("key_bundle_calendar", extra));
    }
}
