/*
 * Loads one account's daily skin-temperature or sleep-duration values on a background thread, lays
 * them out as day slots aligned to this week's end, and publishes the slots, the selected slot and
 * that day's tags through LiveData. load starts a TagViewModelRunnable with an action type.
 * runFtcLoad and runSleepDurationLoad each build a map keyed by day, with overall max and min, and
 * pass it to postDailyList. The thread field marks the newest load, and only that load may post.
 * tagType must be set before loading because the highlight and tag queries filter by it.
 */
package com.zendatro.nexring.ui.sleep.details;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.DailyTags;
import com.zendatro.nexring.db.HighlightTag;
import com.zendatro.nexring.db.SleepDailyFtc;
import com.zendatro.nexring.db.SleepDailyLong;
import com.zendatro.nexring.db.SleepDataDao;
import com.zendatro.nexring.db.SleepDataTagDao;
import com.zendatro.nexring.db.UpdateHighlight;
import com.zendatro.nexring.ui.base.BaseViewModel;
import com.zendatro.nexring.ui.sleep.tag.DefaultTagKt;
import com.zendatro.nexring.ui.sleep.tag.NewDataTagViewModelKt;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.UtilsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

/**
 * Daily values of the skin-temperature and sleep-stage pages with the data tags of their type
 * (tagType: 0 FTC, 1 sleep stage). Each slot is Pair(day start, values): FTC values are
 * [min, avg, max] of the night, duration values are [older day, this day, newer day] in hours, the
 * order the value view draws them in; a day without data has null values.
 */
public final class SleepValueWithTagViewModel extends BaseViewModel {

    /**
     * Passed to every tag query, so changing it only takes effect on the next load or
     * loadDailyTags call.
     */
    private int tagType;
    /**
     * Index into the slot list, where 0 is the last day of this week. It changes only when the
     * selected day falls inside the posted slots.
     */
    private int selectedPos;
    /**
     * Replaced on each postDailyList by the day start of the first recorded sleep end, or by today
     * when there is none.
     */
    private Calendar firstDay = UtilsKt.todayCalendar();
    /**
     * Keyed by the toYD string of a day. loadHighlightMap replaces it whole, and updateHighlight
     * edits it in place.
     */
    private HashMap<String, HighlightTag> highlightMap = new HashMap<>();
    /**
     * Volatile because load writes it from the caller's thread while loader threads read it to
     * decide whether their results are still wanted.
     */
    private volatile Thread thread;

    private final MutableLiveData<Pair<Calendar, Number[]>> selectedData = new MutableLiveData<>();
    /**
     * Pair(Pair(max, min), slots), slot 0 is the last day of this week.
     */
    private final MutableLiveData<Pair<Pair<Number, Number>, List<Pair<Calendar, Number[]>>>> dailyList = new MutableLiveData<>();
    private final MutableLiveData<List<ItemDataTags>> dailyTags = new MutableLiveData<>();

    public SleepValueWithTagViewModel(Application application) {
        super(application);
    }

    public final int getTagType() {
        return tagType;
    }

    public final void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public final int getSelectedPos() {
        return selectedPos;
    }

    public final void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public final Calendar getFirstDay() {
        return firstDay;
    }

    public final HashMap<String, HighlightTag> getHighlightMap() {
        return highlightMap;
    }

    public final MutableLiveData<Pair<Calendar, Number[]>> getSelectedData() {
        return selectedData;
    }

    public final MutableLiveData<Pair<Pair<Number, Number>, List<Pair<Calendar, Number[]>>>> getDailyList() {
        return dailyList;
    }

    public final MutableLiveData<List<ItemDataTags>> getDailyTags() {
        return dailyTags;
    }

    private Calendar selectedDay() {
        Pair<Calendar, Number[]> selected = selectedData.getValue();
        // Before any selection has been posted, the selected day falls back to today.
        return selected == null ? UtilsKt.todayCalendar() : selected.getFirst();
    }

    /**
     * The selected day at the current time of day.
     */
    public final Calendar getNewTagSelectDate() {
        Calendar now = Calendar.getInstance();
        Calendar calendar = (Calendar) selectedDay().clone();
        calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
        // For example, a selected day at 00:00 with the clock at 21:47:33 gives that day at
        // 21:47:00.000.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public final boolean isThisDateTagEntryAvailable() {
        SleepDataTagDao tagDao = AppDatabase.Companion.getSingleton().getSleepDataTagDao();
        int count = tagDao.getDailyTagsCount(AccountSp.Companion.getSingleton().getAccount(), tagType,
                UtilsKt.toYD(selectedDay()));
        // Counts the tag rows already stored for the selected day; another entry is allowed only
        // while that count is below the cap.
        return count < DefaultTagKt.ONETIME_ADD_TAG_MAX_SIZE;
    }

    public final void loadFtcData() {
        load(1);
    }

    public final void loadSleepDurationData() {
        load(0);
    }

    private void load(int actionType) {
        Thread thread = this.thread;
        if (thread != null) {
            // Interrupting the older thread is not relied on to stop it; the thread check in
            // postDailyList keeps its results from being posted.
            thread.interrupt();
        }
        Thread loadThread = new Thread(new TagViewModelRunnable(this, actionType));
        // Set before start so the new thread already counts as the current load when it reaches
        // postDailyList.
        this.thread = loadThread;
        loadThread.start();
    }

    public static void runFtcLoad(SleepValueWithTagViewModel model) {
        SleepDataDao dao = AppDatabase.Companion.getSingleton().getSleepDataDao();
        HashMap<String, Number[]> values = new HashMap<>();
        double max = 0.0;
        double min = 0.0;
        for (SleepDailyFtc ftc : dao.loadDailyFtcList(AccountSp.Companion.getSingleton().getAccount())) {
            // The first row seeds max and min so they are not held at the 0.0 start values; with
            // no rows, both stay 0.
            if (values.isEmpty()) {
                max = ftc.getMaxVal();
                min = ftc.getMinVal();
            }
            max = Math.max(max, ftc.getMaxVal());
            min = Math.min(min, ftc.getMinVal());
            // The key must match the format UtilsKt.toYD gives for that day, or postDailyList
            // finds no value for the slot.
            values.put(ftc.getYear() + "-" + ftc.getDay(), new Number[]{ftc.getMinVal(), ftc.getAvgVal(), ftc.getMaxVal()});
        }
        model.postDailyList(values, max, min, false);
    }

    public static void runSleepDurationLoad(SleepValueWithTagViewModel model) {
        SleepDataDao dao = AppDatabase.Companion.getSingleton().getSleepDataDao();
        HashMap<String, Number[]> values = new HashMap<>();
        float max = 0f;
        float min = 0f;
        for (SleepDailyLong duration : dao.loadDailyDurationList(AccountSp.Companion.getSingleton().getAccount())) {
            // Converts milliseconds to hours, e.g. 27000000 ms / 3600000 = 7.5 h.
            float value = duration.getValue() / 3600000.0f;
            if (values.isEmpty()) {
                max = value;
                min = value;
            }
            max = Math.max(max, value);
            min = Math.min(min, value);
            values.put(duration.getYear() + "-" + duration.getDay(), new Number[]{value});
        }
        model.postDailyList(values, max, min, true);
    }

    /**
     * Walks back one day per slot from the end of this week to the first recorded day, and at
     * least 7 slots. withNeighbours turns each single value into [older day, this day, newer day].
     */
    private void postDailyList(HashMap<String, Number[]> values, double max, double min, boolean withNeighbours) {
        String account = AccountSp.Companion.getSingleton().getAccount();
        // A null result leaves first at today, so the slots run from this week's end back to today
        // and are padded to 7.
        Long firstSleepEnd = AppDatabase.Companion.getSingleton().getSleepDataDao().firstDataSleepEnd(account);
        Calendar first = UtilsKt.todayCalendar();
        if (firstSleepEnd != null) {
            first.setTimeInMillis(firstSleepEnd);
            first = UtilsKt.getDayStartCal(first);
        }
        firstDay = first;
        // Runs on the loader thread and replaces highlightMap even if this load turns out to be
        // stale.
        loadHighlightMap();

        // Normalised to the day start so the millisecond comparison below can match slot days,
        // which are day starts.
        Calendar selected = UtilsKt.getDayStartCal(selectedDay());
        ArrayList<Pair<Calendar, Number[]>> points = new ArrayList<>();
        Calendar day = UtilsKt.getDayStartCal(UtilsKt.getWeekEndCal(UtilsKt.todayCalendar()));
        int selectPos = -1;
        // For example, a first day 10 days before the week end gives 11 slots, while one 2 days
        // before still gives 7.
        while (points.size() < 7 || !day.before(first)) {
            // Cloned because day is moved back on every pass and each slot needs its own instance.
            Calendar slotDay = (Calendar) day.clone();
            points.add(new Pair<>(slotDay, values.get(UtilsKt.toYD(slotDay))));
            // selectPos stays -1 when the selected day lies outside the slots, and then the
            // selection is left as it was.
            if (slotDay.getTimeInMillis() == selected.getTimeInMillis()) {
                selectPos = points.size() - 1;
            }
            day.add(Calendar.DAY_OF_YEAR, -1);
        }
        if (withNeighbours) {
            for (int i = 0; i < points.size(); i++) {
                Number[] value = points.get(i).getSecond();
                if (value != null) {
                    // The list runs backwards, so slot i+1 is the older day. Neighbours are read
                    // from values rather than points because slot i-1 has already been rewritten
                    // as three values. For example, 7.0 on one day, 8.0 on the next and nothing on
                    // the third gives the middle slot [7.0, 8.0, null].
                    Number[] older = i + 1 < points.size() ? values.get(UtilsKt.toYD(points.get(i + 1).getFirst())) : null;
                    Number[] newer = i > 0 ? values.get(UtilsKt.toYD(points.get(i - 1).getFirst())) : null;
                    points.set(i, new Pair<>(points.get(i).getFirst(), new Number[]{
                            older == null ? null : older[0], value[0], newer == null ? null : newer[0]}));
                }
            }
        }
        // A newer load has replaced this one, so its results are dropped.
        if (Thread.currentThread() != thread) {
            return;
        }
        if (selectPos >= 0) {
            selectedPos = selectPos;
            selectedData.postValue(points.get(selectPos));
        }
        dailyList.postValue(new Pair<>(new Pair<>(max, min), points));
        // Runs on the loader thread; loadDailyTags publishes with postValue.
        loadDailyTags(selected);
        // The field is cleared only if it still holds this thread, since a new load may have
        // replaced it in the meantime.
        if (Thread.currentThread() == thread) {
            thread = null;
        }
    }

    /**
     * One entry a day: the entry holding the day's highlight, else the day's last entry.
     */
    private void loadHighlightMap() {
        SleepDataTagDao tagDao = AppDatabase.Companion.getSingleton().getSleepDataTagDao();
        HashMap<String, HighlightTag> map = new HashMap<>();
        for (HighlightTag tag : tagDao.loadHighlightList(AccountSp.Companion.getSingleton().getAccount(), tagType)) {
            HighlightTag held = map.get(tag.getYd());
            // Once a day's held row has a highlight, later rows for that day do not replace it.
            if (held == null || held.getHighLight() == null || held.getHighLight().isEmpty()) {
                map.put(tag.getYd(), tag);
            }
        }
        highlightMap = map;
    }

    /**
     * The tapped tag becomes the day's highlight as "tag,isCustom", e.g. "2,false" or "Run,true";
     * another entry of the same day loses its highlight.
     */
    public final void updateHighlight(int id, String yd, Object tag) {
        // An Integer tag gives "2,false", and a String tag gives "Run,true".
        String highLight = tag + "," + !(tag instanceof Integer);
        ArrayList<UpdateHighlight> updates = new ArrayList<>();
        HighlightTag held = highlightMap.get(yd);
        // Another row's highlight is cleared only when a different row of that day holds one.
        if (held != null && held.getId() != id && held.getHighLight() != null) {
            updates.add(new UpdateHighlight(held.getId(), null));
        }
        updates.add(new UpdateHighlight(id, highLight));
        // The map is updated before the database write, so readers see the new highlight at once;
        // the write runs on the caller's thread.
        highlightMap.put(yd, new HighlightTag(id, yd, highLight));
        AppDatabase.Companion.getSingleton().getSleepDataTagDao().update(updates.toArray(new UpdateHighlight[0]));
    }

    /**
     * Tags are stored as [{"tag":2,"cus":false},{"tag":"Run","cus":true}]: a default tag becomes
     * its Integer index, a custom tag its String.
     */
    public final void loadDailyTags(Calendar calendar) {
        SleepDataTagDao tagDao = AppDatabase.Companion.getSingleton().getSleepDataTagDao();
        ArrayList<ItemDataTags> list = new ArrayList<>();
        try {
            for (DailyTags row : tagDao.loadDailyTags(AccountSp.Companion.getSingleton().getAccount(), tagType, UtilsKt.toYD(calendar))) {
                JSONArray ja = new JSONArray(row.getTags());
                Object[] tags = new Object[ja.length()];
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    // The cus flag decides whether the tag is read as a String or as an int.
                    tags[i] = jo.getBoolean(NewDataTagViewModelKt.JS_KEY_CUS) ? jo.getString(NewDataTagViewModelKt.JS_KEY_TAG)
                            : (Object) jo.getInt(NewDataTagViewModelKt.JS_KEY_TAG);
                }
                list.add(new ItemDataTags(row.getId(), row.getDate(), tags));
            }
        } catch (JSONException e) {
            UtilsKt.loge("loadDailyTags", e.toString());
        }
        dailyTags.postValue(list);
    }
}
