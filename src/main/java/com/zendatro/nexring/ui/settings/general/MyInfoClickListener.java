/*
 * Click listener for MyInfoFragment rows. The index fixed at construction picks the picker or
 * dialog to open, and the clicked view is forwarded.
 */
package com.zendatro.nexring.ui.settings.general;

import android.view.View;

public final class MyInfoClickListener implements View.OnClickListener {
    public final MyInfoFragment fragment;
    /**
     * 0 date picker, 1 height picker, 2 weight picker; any other index opens the gender dialog.
     */
    public final int index;

    public MyInfoClickListener(MyInfoFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        MyInfoFragment myInfoFragment = this.fragment;
        switch (index) {
            case 0:
                MyInfoFragment.showDatePicker(myInfoFragment, view);
                return;
            case 1:
                MyInfoFragment.showHeightPicker(myInfoFragment, view);
                return;
            case 2:
                MyInfoFragment.showWeightPicker(myInfoFragment, view);
                return;
            default:
                MyInfoFragment.showGenderDialog(myInfoFragment, view);
                return;
        }
    }
}
