/*
 * Lets one listener class serve six different views of the personal-info screen: each instance is
 * built with a fragment and a kind code, and onClick forwards the clicked view to the fragment's
 * static handler for that code.
 */
package com.zendatro.nexring.ui.personal;

import android.view.View;

/* Routes view clicks to the matching PersonalInfoFragment handler by kind. */
public final class PersonalInfoClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 birthday, 1 height, 2 weight, 3 gender, 4 unit; any other value,
     * including negatives, means save.
     */
    public final int kind;
    public final PersonalInfoFragment fragment;

    public PersonalInfoClickListener(PersonalInfoFragment personalInfoFragment, int kind) {
        this.kind = kind;
        this.fragment = personalInfoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        PersonalInfoFragment personalInfoFragment = this.fragment;
        switch (kind) {
            case 0:
                PersonalInfoFragment.onBirthdayClick(personalInfoFragment, view);
                return;
            case 1:
                PersonalInfoFragment.onHeightClick(personalInfoFragment, view);
                return;
            case 2:
                PersonalInfoFragment.onWeightClick(personalInfoFragment, view);
                return;
            case 3:
                PersonalInfoFragment.onGenderClick(personalInfoFragment, view);
                return;
            case 4:
                PersonalInfoFragment.onUnitClick(personalInfoFragment, view);
                return;
            // Save is the catch-all branch, so a kind outside 0 to 4 runs the save handler rather
            // than failing.
            default:
                PersonalInfoFragment.onSaveClick(personalInfoFragment, view);
                return;
        }
    }
}
