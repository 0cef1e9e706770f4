package com.zendatro.nexring.ui.bootstrap;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.k_2;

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

    /**
     * The ring manager is destroyed before the process exits.
     */
    private static void onExitClick(DialogInterface dialog, int which) {
        CareRingManager.INSTANCE.destroy();
        System.exit(0);
        // Reached only if System.exit returns. The throw keeps this method from ever completing
        // normally.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog is built only when BLE is unsupported, and ExitAppClickListener is attached
        // under the exit button label.
        if (!CareRingManager.INSTANCE.get().isSupportBLE()) {
            k_2 builder = new k_2(requireActivity());
            builder.j(R.string.title_tip);

            String msg = getString(R.string.dialog_msg_not_support_ble);
            builder.d(UtilsKt.toHtmlSpan(msg));
            builder.b();
            builder.f(R.string.dialog_btn_exit_app, new ExitAppClickListener());
            builder.a().show();
        }
    }

    @Override
    @NonNull
    public FragmentWelcomeBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        final FragmentWelcomeBinding inflate = FragmentWelcomeBinding.inflate(inflater, container, false);
        return inflate;
    }
}
