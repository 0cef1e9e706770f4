/*
 * Receives broadcasts and turns three named actions into historical-data work on the activity it
 * was built with: sleep-data calculation, export, or import. Each action is matched first by hash
 * code and then by equals. Unknown or missing actions do nothing.
 */
package com.zendatro.nexring.ui.settings.general;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import c4.d_2;

import com.zendatro.nexring.ui.base.BaseActivity;

public final class DealHistoricalDataProcess extends BroadcastReceiver {
    /**
     * Activity handed to every DealHistoricalDataProcessKt call, held for the receiver's lifetime.
     */
    private final BaseActivity act;

    public DealHistoricalDataProcess(BaseActivity baseActivity) {
        d_2.v(baseActivity, "act");
        this.act = baseActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        d_2.v(context, "context");
        String action = intent == null ? null : intent.getAction();
        // A null intent, or one without an action, is ignored.
        if (action != null) {
            // Each hash branch is confirmed with equals, so a different string that shares a hash
            // code falls through untouched.
            int hashCode = action.hashCode();
            if (hashCode != -656054867) {
                if (hashCode != 1231095740) {
                    if (hashCode == 2093434132 && action.equals("linktop.nexring.action.CALC_SLEEP_DATA")) {
                        DealHistoricalDataProcessKt.calcSleepData(this.act);
                    }
                } else if (action.equals("linktop.nexring.action.EXPORT_HISTORICAL_DATA")) {
                    DealHistoricalDataProcessKt.exportHisData(this.act, null, null);
                }
            } else if (action.equals("linktop.nexring.action.IMPORT_HISTORICAL_DATA")) {
                DealHistoricalDataProcessKt.importHisData(this.act, null);
            }
        }
    }
}
