/*
 * Start-of-bonding screen whose button asks the activity-scoped BootstrapViewModel for the next
 * step, via dispatchCommitClick and onCommitClick. That branch goes to device selection only when
 * Bluetooth and location are enabled and no denied permissions are recorded. Otherwise it goes to
 * the permission checker for the running Android version.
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
import com.zendatro.nexring.databinding.FragmentDeviceStartBondBinding;
import com.zendatro.nexring.ui.base.RootFragment;

public final class DeviceStartBondFragment extends RootFragment<FragmentDeviceStartBondBinding> {

    // 供共用的监听器类调用
    public static void dispatchCommitClick(DeviceStartBondFragment fragment, View view) {
        onCommitClick(fragment, view);
    }

    private static void onCommitClick(@NonNull DeviceStartBondFragment fragment, View view) {
        // Resolved from the activity when the button is clicked, so it is the same view model
        // instance the other bootstrap screens use.
        final FragmentActivity requireActivity = fragment.requireActivity();
        new ViewModelProvider(requireActivity)
                .get(BootstrapViewModel.class)
                .checkNextPage("DeviceStartBondFragment", R.id.DeviceStartBondFragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().btnCommit.setOnClickListener(v -> dispatchCommitClick(this, v));
    }

    @Override
    @NonNull
    public FragmentDeviceStartBondBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        FragmentDeviceStartBondBinding inflate = FragmentDeviceStartBondBinding.inflate(inflater, container, false);
        return inflate;
    }
}
