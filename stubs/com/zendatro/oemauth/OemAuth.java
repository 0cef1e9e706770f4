/*
 * Stand-in for com.zendatro.oemauth.OemAuth, the ring maker's OEM certification library, which is
 * not to be had. It holds no vendor keys and always refuses: getKey gives no AES key and decrypt
 * gives no R2, both null, which SecurityWorker takes as failure (-2; a ring that asks for OEM
 * certification then fails it through the app's own error path).
 */
package com.zendatro.oemauth;

import android.content.Context;

public final class OemAuth {
    private OemAuth() {
    }

    /** The AES key for a vendor and IV: none. */
    public static byte[] getKey(byte[] vendor, byte[] iv) {
        return null;
    }

    /** R2 computed from the ring's R1 for a vendor and IV: none. */
    public static byte[] decrypt(Context context, byte[] vendor, byte[] iv, byte[] r1) {
        return null;
    }
}
