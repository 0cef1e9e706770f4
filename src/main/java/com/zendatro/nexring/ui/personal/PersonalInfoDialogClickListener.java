/*
 * Lets one listener class serve both choice dialogs of the personal-info screen, passing the
 * dialog and the tapped item index on to the fragment's static handler.
 */
package com.zendatro.nexring.ui.personal;

import android.content.DialogInterface;

/* Routes dialog clicks to the matching PersonalInfoFragment handler by kind. */
public final class PersonalInfoDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the gender handler; every other value selects the unit handler.
     */
    public final int kind;
    public final PersonalInfoFragment fragment;

    public PersonalInfoDialogClickListener(PersonalInfoFragment personalInfoFragment, int kind) {
        this.kind = kind;
        this.fragment = personalInfoFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        PersonalInfoFragment personalInfoFragment = this.fragment;
        switch (kind) {
            case 0:
                // which is the index the dialog reports for the tapped item, forwarded unchanged.
                PersonalInfoFragment.onGenderChosen(personalInfoFragment, dialogInterface, which);
                return;
            default:
                PersonalInfoFragment.onUnitChosen(personalInfoFragment, dialogInterface, which);
                return;
        }
    }
}
