/*
 * One click listener class serves the readiness page's cards. The type given at construction picks
 * which static handler on the readiness fragment receives the fragment and the clicked view. Types
 * 0 to 3 go to the readiness, hr dip, hrv and sleep handlers. Any other value, negatives included,
 * goes to onTempFluClick.
 */
package com.zendatro.nexring.ui.sleep;

import android.view.View;

public final class NavReadinessClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so each card needs its own listener built with its own type.
     */
    public final int type;
    public final NavReadinessFragment fragment;

    public NavReadinessClickListener(NavReadinessFragment navReadinessFragment, int type) {
        this.type = type;
        this.fragment = navReadinessFragment;
    }

    // Forwards the click to the fragment handler chosen by type.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        NavReadinessFragment navReadinessFragment = this.fragment;
        switch (type) {
            case 0:
                NavReadinessFragment.onReadinessClick(navReadinessFragment, view);
                return;
            case 1:
                NavReadinessFragment.onHrDipClick(navReadinessFragment, view);
                return;
            case 2:
                NavReadinessFragment.onHrvClick(navReadinessFragment, view);
                return;
            case 3:
                NavReadinessFragment.onSleepClick(navReadinessFragment, view);
                return;
            default:
                NavReadinessFragment.onTempFluClick(navReadinessFragment, view);
                return;
        }
    }
}
