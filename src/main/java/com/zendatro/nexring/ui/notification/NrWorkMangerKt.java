/*
 * Holds only a private string constant; the class declares no methods.
 */
package com.zendatro.nexring.ui.notification;

public final class NrWorkMangerKt {
    private static final String WN_NOTIFICATION = "wn_notification";
}
