/*
 * Names the JSON keys tag and cus, which hold each stored tag's value and whether it is custom.
 */
package com.zendatro.nexring.ui.sleep.tag;

public final class NewDataTagViewModelKt {
    public static final String JS_KEY_TAG = "tag";
    public static final String JS_KEY_CUS = "cus";
}
