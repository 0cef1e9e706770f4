/*
 * First bootstrap screen: it binds the activity-scoped BootstrapViewModel to the layout and routes
 * its start button into the welcome branch of checkNextPage. That branch picks sign-in, a setup
 * step or the permission checker, or it marks onboarding as ready to finish. When CareRingManager
 * reports no BLE support, the screen shows a non-cancelable dialog whose only button leads to
 * dispatchExitClick. That handler destroys the ring manager and ends the process.
 */
package com.zendatro.nexring.ui.bootstrap;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.zendatro.nexring.R;
import com.zendatro.nexring.databinding.FragmentWelcomeBinding;
import com.zendatro.nexring.ui.base.RootFragment;
import com.zendatro.nexring.util.UtilsKt;

import lib.linktop.carering.api.CareRingManager;

public final class WelcomeFragment extends RootFragment<FragmentWelcomeBinding> {

    // 供退出按钮的监听器调用
    public static void dispatchExitClick(DialogInterface dialog, int which) {
        onExitClick(dialog, which);
    }

    private static void onExitClick(DialogInterface dialog, int which) {
        // The ring manager is destroyed before exit, so its teardown runs while the process is
        // still alive. The throw below is reached only if System.exit returns.
        CareRingManager.INSTANCE.destroy();
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final BootstrapViewModel viewModel = new ViewModelProvider(requireActivity()).get(BootstrapViewModel.class);
        getBinding().setModel(viewModel);
        // Needed so that LiveData values read by the layout binding update with the view's
        // lifecycle.
        getBinding().setLifecycleOwner(getViewLifecycleOwner());
        getBinding().btnStart.setOnClickListener(v -> viewModel.checkNextPage("WelcomeFragment", R.id.WelcomeFragment));

        // The dialog is built only when BLE is unsupported, and WelcomeDialogClickListener is attached
        // under the exit button label.
        if (!CareRingManager.INSTANCE.get().isSupportBLE()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle(R.string.title_tip);

            String msg = getString(R.string.dialog_msg_not_support_ble);
            builder.setMessage(UtilsKt.toHtmlSpan(msg));
            // Not cancelable, so the exit button is the only way to close it.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.dialog_btn_exit_app, new WelcomeDialogClickListener());
            builder.create().show();
        }
    }

    @Override
    @NonNull
    public FragmentWelcomeBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        final FragmentWelcomeBinding inflate = FragmentWelcomeBinding.inflate(inflater, container, false);
        return inflate;
    }
}
