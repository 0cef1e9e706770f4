/*
 * Immutable holder that pairs an id and a date string with an array of tags; the array is stored
 * and returned as given, not copied.
 */
package com.zendatro.nexring.ui.sleep.details;

public final class ItemDataTags {
    private final int id;
    private final Object[] tags;
    private final String date;

    public ItemDataTags(int id, String date, Object[] tags) {
        this.id = id;
        this.date = date;
        this.tags = tags;
    }

    public String getDate() {
        return date;
    }

    public Object[] getTags() {
        return tags;
    }

    public int getId() {
        return id;
    }
}
