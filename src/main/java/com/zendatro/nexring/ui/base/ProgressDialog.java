package com.zendatro.nexring.ui.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.k_2;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.databinding.DialogFragmentProgressBinding;

public final class ProgressDialog extends DialogFragment {
    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        // The parent is null because the content is handed to the dialog builder rather than to a
        // container.
        DialogFragmentProgressBinding inflate = DialogFragmentProgressBinding.inflate(getLayoutInflater(), null, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n            lay\u2026er, null, false\n        )");
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing "message" key gives an empty string. Missing arguments leave the layout's
            // own text unchanged.
            inflate.tvMsg.setText(arguments.getString("message", ""));
        }
        k_2 builder = new k_2(requireActivity());
        builder.k(inflate.getRoot());
        return builder.a();
    }
}
