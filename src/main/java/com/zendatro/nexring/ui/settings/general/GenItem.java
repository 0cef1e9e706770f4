/*
 * Immutable row model for the settings lists: an item type, a non-null key used as the row text,
 * and an optional value of any type.
 */
package com.zendatro.nexring.ui.settings.general;

import kotlin.jvm.internal.Intrinsics;

public final class GenItem<T> {
    private final int itemType;
    private final String key;
    /**
     * May be null, as for the bottom tip row.
     */
    private final T value;

    public GenItem(int itemType, String key, T value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.itemType = itemType;
        this.key = key;
        this.value = value;
    }

    public final int getItemType() {
        return this.itemType;
    }

    public final String getKey() {
        return this.key;
    }

    public final T getValue() {
        return this.value;
    }
}
