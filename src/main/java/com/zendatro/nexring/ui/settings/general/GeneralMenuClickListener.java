/*
 * Click listener shared by the general settings rows. The index given at construction picks which
 * GeneralMenusFragment action runs, and the fragment and clicked view are passed along.
 */
package com.zendatro.nexring.ui.settings.general;

import android.view.View;

public final class GeneralMenuClickListener implements View.OnClickListener {
    public final GeneralMenusFragment fragment;
    /**
     * Indices as assigned in onViewCreated: 0 units, 1 notifications, 2 language, 3 terms of use,
     * 4 privacy policy.
     */
    public final int index;

    public GeneralMenuClickListener(GeneralMenusFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        GeneralMenusFragment generalMenusFragment = this.fragment;
        switch (index) {
            case 0:
                GeneralMenusFragment.openUnitSetting(generalMenusFragment, view);
                return;
            case 1:
                GeneralMenusFragment.openNotificationSetting(generalMenusFragment, view);
                return;
            case 2:
                GeneralMenusFragment.openLanguageSetting(generalMenusFragment, view);
                return;
            case 3:
                GeneralMenusFragment.openTermsOfUse(generalMenusFragment, view);
                return;
            case 4:
                GeneralMenusFragment.openPrivacyPolicy(generalMenusFragment, view);
                return;
            // Every other index, including 5, asks to confirm sign-out.
            default:
                GeneralMenusFragment.confirmSignOut(generalMenusFragment, view);
                return;
        }
    }
}
