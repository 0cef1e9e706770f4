/*
 * Holds the id, date, tags and highLight that the tag edit update writes back to SleepDataTag; id
 * selects the row, and account and type stay unchanged because this class carries neither.
 */
package com.zendatro.nexring.db;

public final class SleepDataTagEdit {
    private final int id;

    private final String date;

    private final String tags;

    private final String highLight;


    public SleepDataTagEdit(int id, String date, String tags, String highLight) {
        this.id = id;
        this.date = date;
        this.tags = tags;
        this.highLight = highLight;
    }

    public int getId() {
        return this.id;
    }

    public String getDate() {
        return this.date;
    }

    public String getTags() {
        return this.tags;
    }

    public String getHighLight() {
        return this.highLight;
    }

}
