/*
 * Declares reads and writes for SleepDataTag: loading all rows, single and batch inserts, partial
 * updates through SleepDataTagEdit or UpdateHighlight, deletes, and per-account, per-type lookups
 * by year-day.
 */
package com.zendatro.nexring.db;

import java.util.List;

public interface SleepDataTagDao {

    SleepDataTag[] load();

    void insert(SleepDataTag sleepDataTag);
    void insert(SleepDataTag[] sleepDataTag);
    void update(SleepDataTagEdit sleepDataTagEdit);
    void update(UpdateHighlight[] highlight);
    void delete(SleepDataTag[] sleepDataTag);

    void deleteById(int id);

    String getHighlightById(int id);


    List<DailyTags> loadDailyTags(String account, int type, String yearDay);

    int getDailyTagsCount(String account, int type, String yearDay);


    List<HighlightTag> loadHighlightList(String account, int type);

}
