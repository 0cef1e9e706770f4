/*
 * Starts a firmware update. upgrade opens the firmware from the Uri, builds an OtaTool with the
 * caller's callback, starts it, creates an OtaGattCallback bound to it and feeds the tool a step 1
 * Intent. getCallback exposes that GATT callback, while isRunning and reboot delegate to the
 * current tool, returning false or doing nothing when there is none. release clears the tool's
 * callback and drops both references.
 */
package lib.linktop.carering.ota;

import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import lib.linktop.carering.MainThread;
import lib.linktop.carering.api.UpgradeApi;
import lib.linktop.carering.api.UpgradeResult;
import lib.linktop.carering.work.BleManager;

public final class OtaUpgrader implements UpgradeApi {
    public OtaTool tool;
    public OtaGattCallback callback;
    public final BleManager bleManager;

    public OtaUpgrader(BleManager ble) {
        Intrinsics.checkNotNullParameter(ble, "bleManager");
        bleManager = ble;
    }

    @Override
    public void upgrade(String fileName, Uri uri, Function1 callback) throws IOException {
        OtaFirmwareFile fm = OtaFirmwareFile.Factory.open(bleManager.getContext(), uri, fileName);

        // If the file cannot be opened, the caller gets UpgradeResult(-1, -1) on the main thread
        // and no tool is created. A null callback is skipped.
        if (fm == null) {
            if (callback != null) {
                MainThread.post(new UpgradeFailureNotifier(callback));
            }
            return;
        }

        OtaTool t = new OtaTool(bleManager, callback);
        t.setFirmware(fm);
        t.start();
        // The GATT callback is created before step 1 is sent, so getCallback already returns it
        // while the tool handles that Intent. tool is assigned only after that.
        this.callback = new OtaGattCallback(t);
        Intent intent = new Intent().putExtra("step", 1);
        Intrinsics.checkNotNullExpressionValue(intent, "Intent().putExtra(OtaTool.KEY_STEP, 1)");
        t.handleIntent(intent);
        this.tool = t;
    }

    public final void release() {
        OtaTool otaTool = this.tool;

        if (otaTool != null) {
            otaTool.setCallback(null);
        }

        this.tool = null;
        this.callback = null;
    }

    public final OtaGattCallback getCallback() {
        return callback;
    }

    public final boolean isRunning() {
        OtaTool tool = this.tool;

        return tool != null ? tool.isRunning() : false;
    }

    @Override
    public void reboot() {
        OtaTool otaTool = this.tool;

        if (otaTool != null) {
            otaTool.reboot();
        }
    }

    private static final class UpgradeFailureNotifier implements Runnable {
        private final Object callback;

        public UpgradeFailureNotifier(Object callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {
            ((Function1) this.callback).invoke(new UpgradeResult(-1, -1));
        }
    }
}
