/*
 * Pre-bond explanation screen whose only action is a button that asks the activity-scoped
 * BootstrapViewModel for the next step. The click passes through dispatchCommitClick to
 * onCommitClick, which calls checkNextPage with this fragment's ID. That branch always routes to
 * action_DevicePrepareBond_to_DeviceStartBond.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentDevicePrepareBondBinding;
import com.zendatro.nexring.ui.base.RootFragment;

public final class DevicePrepareBondFragment extends RootFragment<FragmentDevicePrepareBondBinding> {

    // 供共用的监听器类调用
    public static void dispatchCommitClick(DevicePrepareBondFragment fragment, View view) {
        onCommitClick(fragment, view);
    }

    private static void onCommitClick(@NonNull DevicePrepareBondFragment fragment, View view) {
        // The view model is fetched from the activity when the button is clicked, so the fragment
        // must be attached at that moment; requireActivity throws otherwise.
        final FragmentActivity requireActivity = fragment.requireActivity();
        new ViewModelProvider(requireActivity)
                .get(BootstrapViewModel.class)
                .checkNextPage("DevicePrepareBondFragment", R.id.DevicePrepareBondFragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().btnCommit.setOnClickListener(v -> dispatchCommitClick(this, v));
    }

    @Override
    @NonNull
    public FragmentDevicePrepareBondBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        final FragmentDevicePrepareBondBinding inflate = FragmentDevicePrepareBondBinding.inflate(inflater, container, false);
        return inflate;
    }
}
