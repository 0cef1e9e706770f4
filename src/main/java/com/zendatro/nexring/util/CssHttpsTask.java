package com.zendatro.nexring.util;

import k4.l_2;

public final class CssHttpsTask implements Runnable {
    public final int code;
    public final l_2 callback;
    public final CssHttps https;

    public CssHttpsTask(CssHttps httpsArg, l_2 callbackArg, int codeArg) {
        code = codeArg;
        https = httpsArg;
        callback = callbackArg;
    }

    @Override
    public final void run() {
        int _code = code;
        l_2 _callback = callback;
        CssHttps _https = https;
        // Code 0 pushes the profile to the server; any other code pulls it from the server. Both
        // get the same callback.
        switch (_code) {
            case 0:
                CssHttps.runSyncProfileToServer(_https, _callback);
                break;
            default:
                CssHttps.runSyncProfileFromServer(_https, _callback);
                break;
        }
    }
}
