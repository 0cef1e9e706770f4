/*
 * One click listener class serves the sleep page. The type set at construction selects one of
 * eight static openers on the sleep fragment. Each opener receives the fragment, the main view
 * model given at construction and the clicked view.
 */
package com.zendatro.nexring.ui.sleep;

import android.view.View;

import com.zendatro.nexring.ui.MainViewModel;

public final class NavSleepClickListener implements View.OnClickListener {
    /**
     * Read on every click instead of fixed to one handler, so this one class serves all eight
     * cards.
     */
    public final int type;
    public final NavSleepFragment fragment;
    /**
     * Passed unchanged to whichever opener runs; the listener itself calls nothing on it.
     */
    public final MainViewModel viewModel;

    public NavSleepClickListener(NavSleepFragment navSleepFragment, MainViewModel mainViewModel, int type) {
        this.type = type;
        this.fragment = navSleepFragment;
        this.viewModel = mainViewModel;
    }

    // Forwards the click to the fragment handler chosen by type.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        MainViewModel mainViewModel = this.viewModel;
        NavSleepFragment navSleepFragment = this.fragment;
        // Types 0 to 6 each have their own opener; 7 and every other value, negatives included,
        // fall to openBrDetails.
        switch (type) {
            case 0:
                NavSleepFragment.openSleepDetails(navSleepFragment, mainViewModel, view);
                return;
            case 1:
                NavSleepFragment.openQualitySleepDetails(navSleepFragment, mainViewModel, view);
                return;
            case 2:
                NavSleepFragment.openHrDipDetails(navSleepFragment, mainViewModel, view);
                return;
            case 3:
                NavSleepFragment.openDeepSleepDetails(navSleepFragment, mainViewModel, view);
                return;
            case 4:
                NavSleepFragment.openSleepStageCardDetails(navSleepFragment, mainViewModel, view);
                return;
            case 5:
                NavSleepFragment.openSleepStageDetails(navSleepFragment, mainViewModel, view);
                return;
            case 6:
                NavSleepFragment.openBoDetails(navSleepFragment, mainViewModel, view);
                return;
            default:
                NavSleepFragment.openBrDetails(navSleepFragment, mainViewModel, view);
                return;
        }
    }
}
