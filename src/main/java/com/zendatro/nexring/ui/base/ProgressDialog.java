/*
 * Dialog fragment that shows a progress layout inside an AlertDialog, with a message read from its
 * arguments.
 */
package com.zendatro.nexring.ui.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.databinding.DialogFragmentProgressBinding;

public final class ProgressDialog extends DialogFragment {
    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        // Inflated with a null parent because the view belongs to the AlertDialog, not to a
        // fragment container.
        DialogFragmentProgressBinding inflate = DialogFragmentProgressBinding.inflate(getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n            lay\u2026er, null, false\n        )");
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The key matches ProgressDialogKt.KEY_MSG; a missing entry gives an empty message,
            // and no arguments leaves the layout text.
            inflate.tvMsg.setText(arguments.getString("message", ""));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(inflate.getRoot());
        return builder.create();
    }
}
