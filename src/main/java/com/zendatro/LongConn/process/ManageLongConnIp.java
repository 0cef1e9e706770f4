/*
 * One eagerly built instance holds the push host. Synchronized get and set let any thread replace
 * it, and TransmitCmdService.connect reads the current value on every dial, so a new host applies
 * from the next connection.
 */
package com.zendatro.LongConn.process;

import android.content.Context;

import com.zendatro.JsonObj.Direct_push;

/**
 * Holds the push host the long connection dials, as set by CSSApi.checkHostports.
 */
public class ManageLongConnIp {
    private static final ManageLongConnIp instance = new ManageLongConnIp();

    private Direct_push direct_push;

    private ManageLongConnIp() {
    }

    public static ManageLongConnIp getInstance() {
        return instance;
    }

    public synchronized void initDirect_push(Context context, Direct_push direct_push) {
        this.direct_push = direct_push;
    }

    public synchronized Direct_push getDirect_push() {
        return direct_push;
    }
}
