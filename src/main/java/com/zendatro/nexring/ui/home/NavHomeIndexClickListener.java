/*
 * Dispatches a click to one of five NavHomeFragment static handlers, chosen by the index given at
 * construction. Each handler receives both the fragment and the clicked view.
 */
package com.zendatro.nexring.ui.home;

import android.view.View;

public final class NavHomeIndexClickListener implements View.OnClickListener {
    public final int index;
    public final NavHomeFragment fragment;

    public NavHomeIndexClickListener(NavHomeFragment homeFragment, int i) {
        this.index = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        NavHomeFragment navHomeFragment = this.fragment;
        switch (i) {
            case 0:
                NavHomeFragment.onFirstViewClick(navHomeFragment, view);
                return;
            case 1:
                NavHomeFragment.onSecondViewClick(navHomeFragment, view);
                return;
            case 2:
                NavHomeFragment.onThirdViewClick(navHomeFragment, view);
                return;
            case 3:
                NavHomeFragment.onFourthViewClick(navHomeFragment, view);
                return;
            // Every index other than 0 to 3, including negative ones, reaches onFifthViewClick.
            default:
                NavHomeFragment.onFifthViewClick(navHomeFragment, view);
                return;
        }
    }
}
