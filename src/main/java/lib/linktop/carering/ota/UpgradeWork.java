/*
 * Implements UpgradeApi by opening a firmware file, wrapping it in an OtaTool that reports to the
 * caller's callback, and handing that tool a first step-1 Intent. A SuOtaCallback built on the
 * same tool is kept and exposed through getOtaCallback. The instance holds at most one tool and
 * callback at a time, and cancel clears both.
 */
package lib.linktop.carering.ota;

import android.content.Intent;
import android.net.Uri;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lib.linktop.carering.HandlerToolsKt;
import lib.linktop.carering.api.UpgradeApi;
import lib.linktop.carering.api.UpgradeResult;
import lib.linktop.carering.work.BleManager;

public final class UpgradeWork implements UpgradeApi {
    private final BleManager bleManager;
    private OtaTool otaTool;
    private SuOtaCallback otaCallback;

    public UpgradeWork(BleManager bleManager) {
        super();
        this.bleManager = bleManager;
    }

    @Override
    public void upgrade(final String name, final Uri uri, final Function1<? super UpgradeResult, Unit> callback) throws IOException {
        final OtaFirmwareFile otaFile = OtaFirmwareFile.Factory.open(this.bleManager.getContext(), uri, name);
        // When the factory returns null, the caller still gets a result: UpgradeResult(-1, -1),
        // run through HandlerToolsKt.post rather than invoked inline.
        if (otaFile == null) {
            if (callback != null) {
                HandlerToolsKt.post(new Runnable() {
                    @Override
                    public final void run() {
                        callback.invoke(new UpgradeResult(-1, -1));
                    }
                });
            }
        } else {
            final OtaTool tool = new OtaTool(this.bleManager, callback);
            // The firmware is set and start is called before step 1 is handled, so the tool has
            // its file when the first step arrives.
            tool.setFirmware(otaFile);
            tool.start();
            this.otaCallback = new SuOtaCallback(tool);
            Intent intent = new Intent().putExtra(OtaTool.KEY_STEP, 1);
            tool.handleIntent(intent);
            this.otaTool = tool;
        }
    }

    @Override
    public void reboot() {
        if (this.otaTool != null) {
            this.otaTool.reboot();
        }
    }

    /**
     * This is false before any upgrade and after cancel, since both leave otaTool null.
     */
    public final boolean isRefreshPending() {
        OtaTool otaTool0 = this.otaTool;
        return otaTool0 != null ? otaTool0.isRunning() : false;
    }

    public final void cancel() {
        if (otaTool != null) {
            // Clearing the tool's callback stops results from reaching the caller; no stop call is
            // made on the tool here.
            otaTool.setCallback(null);
        }
        otaTool = null;
        otaCallback = null;
    }

    public final SuOtaCallback getOtaCallback() {
        return this.otaCallback;
    }

    public final void setOtaCallback(SuOtaCallback bluetoothGattCallback) {
        this.otaCallback = bluetoothGattCallback;
    }
}
