/*
 * Routes a click to NewDataTagFragment: mode 0 goes to onDatetimeClicked, and every other mode
 * goes to onDeleteButtonClicked.
 */
package com.zendatro.nexring.ui.sleep.tag;

import android.view.View;

public final class NewDataTagClickListener implements View.OnClickListener {
    public final NewDataTagFragment fragment;

    /**
     * 0 selects the date-time action; any other value selects delete.
     */
    public final int mode;

    public NewDataTagClickListener(NewDataTagFragment fragment, int mode) {
        this.mode = mode;

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default:
                NewDataTagFragment.onDeleteButtonClicked(fragment, v);
            break;
            case 0:
                NewDataTagFragment.onDatetimeClicked(fragment, v);
            break;
        }
    }
}
