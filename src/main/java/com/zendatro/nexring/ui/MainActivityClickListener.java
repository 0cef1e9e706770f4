/*
 * Routes clicks from several MainActivity views through one listener class, choosing the handler
 * by the action code fixed at construction.
 */
package com.zendatro.nexring.ui;

import android.view.View;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 3 each have a handler; any other value, negative ones included, falls to
        // onRetryClick, so a new code needs its own case or it triggers a retry.
        switch (this.action) {
            case 0:
                MainActivity.onCalendarTitleClick(this.activity, view);
                return;
            case 1:
                MainActivity.onGoBackClick(this.activity, view);
                return;
            case 2:
                MainActivity.onGoAheadClick(this.activity, view);
                return;
            case 3:
                MainActivity$bleConnectionListener$1.onDismissClick(this.activity, view);
                return;
            default:
                MainActivity$bleConnectionListener$1.onRetryClick(this.activity, view);
                return;
        }
    }
}
