/*
 * Runnable that hands a stored CssHttps instance and Function1 callback to one of two static
 * profile-sync calls, chosen by code.
 */
package com.zendatro.nexring.util;

import kotlin.jvm.functions.Function1;

public final class CssHttpsTask implements Runnable {
    public final int code;
    public final Function1 callback;
    public final CssHttps https;

    public CssHttpsTask(CssHttps httpsArg, Function1 callbackArg, int codeArg) {
        code = codeArg;
        https = httpsArg;
        callback = callbackArg;
    }

    @Override
    public final void run() {
        int _code = code;
        Function1 _callback = callback;
        CssHttps _https = https;
        switch (_code) {
            case 0:
                CssHttps.runSyncProfileToServer(_https, _callback);
                break;
            // Any nonzero code, not just 1, selects the sync from the server.
            default:
                CssHttps.runSyncProfileFromServer(_https, _callback);
                break;
        }
    }
}
