/*
 * Item-type codes for GenItem: ordinary selectable rows and the trailing tip row.
 */
package com.zendatro.nexring.ui.settings.general;

public final class GenItemKt {
    public static final int ITEM_TYPE_BOTTOM_TIP = 1;
    public static final int ITEM_TYPE_GENERAL = 0;
}
