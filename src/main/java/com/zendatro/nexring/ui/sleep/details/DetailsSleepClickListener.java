/*
 * Dispatches clicks for the sleep details screen by action type: 0 calls the fragment's learn-web
 * handler, and every other value calls its goal-settings handler, so one listener class backs both
 * cards.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.view.View;

public final class DetailsSleepClickListener implements View.OnClickListener {
    public final int actionType;
    public final DetailsSleepFragment fragment;

    public DetailsSleepClickListener(DetailsSleepFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                DetailsSleepFragment.openLearnWeb(fragment, view);
                break;
            default:
                DetailsSleepFragment.openGoalSettings(fragment, view);
        }
    }
}
