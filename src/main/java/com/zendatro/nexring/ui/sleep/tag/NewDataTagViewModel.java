/*
 * Stores, edits and deletes sleep data tag entries for the current account through
 * SleepDataTagDao. Callers set dataType and may post a Calendar into datetimeTs before saving.
 * When no date is set, saving and updating fall back to the current time, and the daily-limit
 * check falls back to today. toJson encodes a tag list as a JSON array, writing default tags by id
 * and custom tags by label. It also reports whether a stored highlight still matches one of those
 * tags.
 */
package com.zendatro.nexring.ui.sleep.tag;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.SleepDataTag;
import com.zendatro.nexring.db.SleepDataTagDao;
import com.zendatro.nexring.db.SleepDataTagEdit;
import com.zendatro.nexring.ui.base.BaseViewModel;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.UtilsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NewDataTagViewModel extends BaseViewModel {
    private final SleepDataTagDao tagDao;
    private final SimpleDateFormat sdf;
    private final MutableLiveData<Calendar> datetimeTs;
    /**
     * Entry category, stored with each row and used in the daily count; it is 0 until set.
     */
    private int dataType;

    public NewDataTagViewModel(Application application) {
        super(application);
        SleepDataTagDao dao = AppDatabase.Companion.getSingleton().getSleepDataTagDao();
        Intrinsics.checkNotNull(dao);
        this.tagDao = dao;

        datetimeTs = new MutableLiveData();

        sdf = UtilsKt.asSimpleDateFormat();
    }

    /**
     * Tags as JSON format
     * @param tags list
     * @param tagHl highlight tag specified by ID or Label.
     * @return the JSON string and whether the highlight tag is among the tags
     */
    private Pair<String, Boolean> toJson(ArrayList<DefaultTag> tags,
                       String tagHl) {
        // tagHl has the form "value,flag": "Yoga,true" highlights the custom tag labelled Yoga,
        // and "3,false" highlights the default tag with id 3. Without a comma, spl.get(1) throws
        // and the exception is rethrown.
        try {
            String hl = null;
            boolean cousHl = false;
            if (tagHl != null) {
                List<String> spl = StringsKt.split(tagHl, new String[]{","}, false, 0);
                cousHl = Boolean.parseBoolean(spl.get(1));
                if (cousHl) {
                    hl = spl.get(0);
                } else {
                    // Parsing here rejects a non-number early; for example, "x,false" throws
                    // NumberFormatException.
                    hl = Integer.valueOf(Integer.parseInt(spl.get(0))).toString();
                }
            }

            JSONArray ja = new JSONArray();
            boolean preset = false;
            for (DefaultTag tag : tags) {
                JSONObject jo = new JSONObject();
                // Non-negative ids mark default tags, stored by id; negative ids mark custom tags,
                // stored by label, e.g. [{"tag":0,"cus":false},{"tag":"Yoga","cus":true}].
                if (tag.getId() >= 0) {
                    jo.putOpt("tag", tag.getId());
                    jo.putOpt("cus", false);
                } else {
                    jo.putOpt("tag", tag.getLabel());
                    jo.putOpt("cus", true);
                }
                ja.put(jo);

                // preset becomes true if any tag matches the highlight, compared by label for a
                // custom highlight and by id otherwise.
                if (hl != null) {
                    if (cousHl) {
                        if (Intrinsics.areEqual(hl,tag.getLabel())) {
                            preset = true;
                        }
                    } else if (tag.getId() == Integer.parseInt(hl)) {
                        preset = true;
                    }
                }
            }

            String tagJson = ja.toString();
            Intrinsics.checkNotNullExpressionValue(tagJson, "ja.toString()");
            return new Pair<>(tagJson, preset);
        } catch (Throwable t) {
            // putOpt can throw the checked JSONException; sneakyThrow lets it leave unchanged
            // without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Save tags
     */
    public final void saveTags(ArrayList<DefaultTag> tags) {
        Intrinsics.checkNotNullParameter(tags, "tagList");
        // An empty list writes nothing.
        if (!tags.isEmpty()) {
            Calendar ct = datetimeTs.getValue();
            if (ct == null) {
                ct = Calendar.getInstance();
            }
            String ts = sdf.format(ct.getTime());
            Intrinsics.checkNotNullExpressionValue(ts, "datetimeTs.value.let {\n \u2026).time)\n                }");

            String account = AccountSp.Companion.getSingleton().getAccount();
            Pair<String, Boolean> e = toJson(tags, null);
            String tagJson = (String)e.getFirst();
            // A newly saved entry carries no highlight.
            SleepDataTag tag =
                    new SleepDataTag(0, ts, account, dataType, tagJson, null);
            tagDao.insert(tag);
        }
    }

    /**
     * Update tags
     */
    public final void updateTags(int id, ArrayList<DefaultTag> tags) {
        Intrinsics.checkNotNullParameter(tags, "tagList");

        if (!tags.isEmpty()) {
            // The stored highlight is kept only if the new tags still contain it; otherwise the
            // update sets it to null.
            String oldTags = tagDao.getHighlightById(id);
            Pair<String, Boolean> pair = toJson(tags, oldTags);

            Calendar ct = datetimeTs.getValue();
            if (ct == null) {
                ct = Calendar.getInstance();
            }
            String ts = sdf.format(ct.getTime());
            Intrinsics.checkNotNullExpressionValue(ts, "datetimeTs.value.let {\n \u2026).time)\n                }");

            String tagJson = (String)pair.getFirst();
            SleepDataTagEdit edit = new SleepDataTagEdit(id, ts, tagJson,
                                                         ((Boolean) pair.getSecond()) ?
                                                                 oldTags :
                                                                 null);
            tagDao.update(edit);
        }
    }

    public final int getDataType() {
        return dataType;
    }

    public final MutableLiveData<Calendar> getDatetimeTs() {
        return datetimeTs;
    }

    public final void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Delete tags
     */
    public final void deleteTags(int id) {
        tagDao.deleteById(id);
    }

    /**
     * Counts entries already stored for this account, dataType and day; for example, a count of 9
     * allows another entry and 10 does not.
     */
    public final boolean isThisDateTagEntryAvailable() {
        Calendar calendar = datetimeTs.getValue();
        int count = tagDao.getDailyTagsCount(AccountSp.Companion.getSingleton().getAccount(),
                                             dataType,
                                             UtilsKt.toYD(calendar == null ?
                                                                  UtilsKt.todayCalendar() : calendar));

        return (count < DefaultTagKt.ONETIME_ADD_TAG_MAX_SIZE);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
