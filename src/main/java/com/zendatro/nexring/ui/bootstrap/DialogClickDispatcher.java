/*
 * Routes one Android dialog click to one of ten static handlers, each taking the target object,
 * the dialog and the button id. The constructor fixes both the target and the dispatch id. onClick
 * casts the target to the class that id expects before calling that class's onDialogButtonClick,
 * so one listener type serves many screens.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.content.DialogInterface;

import com.zendatro.nexring.ui.base.BaseActivity;
import com.zendatro.nexring.ui.personal.DatePickerDialog;
import com.zendatro.nexring.ui.personal.HeightPickerDialog;
import com.zendatro.nexring.ui.personal.WeightPickerDialog;
import com.zendatro.nexring.ui.settings.general.DealHistoricalDataProcessKt$calcSleepData$1$1;
import com.zendatro.nexring.ui.settings.general.GeneralMenusFragment;
import com.zendatro.nexring.ui.settings.general.MyInfoFragment;
import com.zendatro.nexring.ui.sleep.tag.NewDataTagFragment;
import com.zendatro.nexring.ui.workout.WorkoutDetailsFragment;

// Forwards a dialog button click to the handler picked by dispatchId.
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * Picks the handler. 0 through 8 each name a case, and every other value, negative ones
     * included, reaches the workout details handler.
     */
    public final int dispatchId;
    /**
     * Must be an instance of the class the dispatch id expects; case 5 expects a BaseActivity.
     */
    public final Object target;

    public DialogClickDispatcher(Object target, int dispatchId) {
        this.dispatchId = dispatchId;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int id = this.dispatchId;
        Object obj = this.target;
        // A target of the wrong type makes the cast throw ClassCastException at click time, not at
        // construction.
        switch (id) {
            case 0:
                PermissionCheckerAndroidSFragment.onDialogButtonClick((PermissionCheckerAndroidSFragment) obj, dialogInterface, which);
                return;
            case 1:
                PermissionCheckerFragment.onDialogButtonClick((PermissionCheckerFragment) obj, dialogInterface, which);
                return;
            case 2:
                DatePickerDialog.onDialogButtonClick((DatePickerDialog) obj, dialogInterface, which);
                return;
            case 3:
                HeightPickerDialog.onDialogButtonClick((HeightPickerDialog) obj, dialogInterface, which);
                return;
            case 4:
                WeightPickerDialog.onDialogButtonClick((WeightPickerDialog) obj, dialogInterface, which);
                return;
            case 5:
                DealHistoricalDataProcessKt$calcSleepData$1$1.onDialogButtonClick((BaseActivity) obj, dialogInterface, which);
                return;
            case 6:
                GeneralMenusFragment.onDialogButtonClick((GeneralMenusFragment) obj, dialogInterface, which);
                return;
            case 7:
                MyInfoFragment.onDialogButtonClick((MyInfoFragment) obj, dialogInterface, which);
                return;
            case 8:
                NewDataTagFragment.onDialogButtonClick((NewDataTagFragment) obj, dialogInterface, which);
                return;
            // This is the default branch rather than case 9, so an out-of-range id is never
            // ignored.
            default:
                WorkoutDetailsFragment.onDialogButtonClick((WorkoutDetailsFragment) obj, dialogInterface, which);
                return;
        }
    }
}
