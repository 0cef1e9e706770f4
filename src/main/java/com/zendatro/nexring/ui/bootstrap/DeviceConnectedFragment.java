/*
 * Final onboarding screen after a ring connects: it shows the bonded ring's colour badge, and its
 * button ends the bootstrap flow. The bonded-device LiveData from BleDevManager drives the badge
 * through a FragmentObserver of kind 0, which calls back into dispatchBleDeviceChanged. The button
 * goes through dispatchCommitClick to the activity-scoped BootstrapViewModel.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentDeviceConnectedBinding;
import com.zendatro.nexring.ui.base.RootFragment;
import com.zendatro.nexring.util.BleDevManager;

import lib.linktop.carering.api.BleDevice;

public final class DeviceConnectedFragment extends RootFragment<FragmentDeviceConnectedBinding> {

    /**
     * Kept in one field so that the instance registered in onViewCreated is the same one removed
     * in onDestroyView. Kind 0 routes updates to dispatchBleDeviceChanged.
     */
    private final Observer bleDeviceObserver = new FragmentObserver(this, 0);

    private static void onBleDeviceChanged(DeviceConnectedFragment fragment, BleDevice bleDevice) {
        ShapeableImageView sivRingId = fragment.getBinding().sivRingId;

        // Colour codes 0 to 3 each select a drawable. A null device or any other code hides the
        // image and clears it, so no earlier ring's badge stays visible.
        if (bleDevice == null) {
            sivRingId.setVisibility(View.GONE);
            sivRingId.setImageDrawable(null);
        } else {
            switch (bleDevice.getColor()) {
                case 0:
                    sivRingId.setVisibility(View.VISIBLE);
                    sivRingId.setImageResource(R.drawable.ic_ring_id_deep_black);
                    break;

                case 1:
                    sivRingId.setVisibility(View.VISIBLE);
                    sivRingId.setImageResource(R.drawable.ic_ring_id_silver);
                    break;

                case 2:
                    sivRingId.setVisibility(View.VISIBLE);
                    sivRingId.setImageResource(R.drawable.ic_ring_id_gold);
                    break;

                case 3:
                    sivRingId.setVisibility(View.VISIBLE);
                    sivRingId.setImageResource(R.drawable.ic_ring_id_rose_gold);
                    break;

                default:
                    sivRingId.setVisibility(View.GONE);
                    sivRingId.setImageDrawable(null);
                    break;
            }
        }
    }

    // 供共用的监听器类调用
    public static void dispatchCommitClick(BootstrapViewModel viewModel, View view) {
        onCommitClick(viewModel, view);
    }

    // 供共用的监听器类调用
    public static void dispatchBleDeviceChanged(DeviceConnectedFragment fragment, BleDevice bleDevice) {
        onBleDeviceChanged(fragment, bleDevice);
    }

    private static void onCommitClick(BootstrapViewModel viewModel, View view) {
        // The DeviceConnectedFragment branch always sets pageId to 100, which ends onboarding.
        viewModel.checkNextPage("DeviceConnectedFragment", R.id.DeviceConnectedFragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentActivity requireActivity = requireActivity();
        // Scoped to the activity, so this is the same view model instance the other bootstrap
        // screens route through.
        final BootstrapViewModel viewModel = new ViewModelProvider(requireActivity).get(BootstrapViewModel.class);

        getBinding().btnCommit.setOnClickListener(v -> dispatchCommitClick(viewModel, v));

        // Observing with the view lifecycle owner delivers the current bonded device once the view
        // is started and stops updates when the view is destroyed.
        BleDevManager.Companion.getSingleton().getBondBleDevice().observe(getViewLifecycleOwner(), bleDeviceObserver);
    }

    @Override
    @NonNull
    public FragmentDeviceConnectedBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        FragmentDeviceConnectedBinding inflate = FragmentDeviceConnectedBinding.inflate(inflater, container, false);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also detaches the shared observer instance explicitly, matching the registration in
        // onViewCreated.
        BleDevManager.Companion.getSingleton().getBondBleDevice().removeObserver(bleDeviceObserver);
    }
}
