package com.zendatro.nexring.ui.sleep.tag;

import android.app.Application;

import androidx.lifecycle.d0_2;

import c4.d_2;
import c4.e_2;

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

import kotlin.text.k_2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NewDataTagViewModel extends BaseViewModel {
    private final SleepDataTagDao tagDao;
    private final SimpleDateFormat sdf;
    private final d0_2<Calendar> datetimeTs;
    private int dataType;

    public NewDataTagViewModel(Application application) {
        super(application);
        SleepDataTagDao dao = AppDatabase.Companion.getSingleton().getSleepDataTagDao();
        d_2.s(dao);
        this.tagDao = dao;

        datetimeTs = new d0_2();

        sdf = UtilsKt.asSimpleDateFormat();
    }

    /**
     * Tags as JSON format
     * @param tags list
     * @param tagHl highlight tag specified by ID or Label.
     * @return the JSON string and whether the highlight tag is among the tags
     */
    private e_2 toJson(ArrayList<DefaultTag> tags,
                       String tagHl) {
        try {
            String hl = null;
            boolean cousHl = false;
            if (tagHl != null) {
                // tagHl reads "value,flag". "3,false" matches preset id 3, and "Run,true" matches
                // the custom label Run. Without a comma, get(1) throws.
                List<String> spl = k_2.F1(tagHl, new String[]{","});
                cousHl = Boolean.parseBoolean(spl.get(1));
                if (cousHl) {
                    hl = spl.get(0);
                } else {
                    // Parsing normalises the id, so "07" becomes "7". A non-numeric value throws
                    // NumberFormatException.
                    hl = Integer.valueOf(Integer.parseInt(spl.get(0))).toString();
                }
            }

            JSONArray ja = new JSONArray();
            boolean preset = false;
            for (DefaultTag tag : tags) {
                JSONObject jo = new JSONObject();
                // Example output: [{"tag":2,"cus":false},{"tag":"Run","cus":true}].
                if (tag.getId() >= 0) {
                    jo.putOpt("tag", tag.getId());
                    jo.putOpt("cus", false);
                } else {
                    jo.putOpt("tag", tag.getLabel());
                    jo.putOpt("cus", true);
                }
                ja.put(jo);

                // preset becomes true if any tag matches the highlight, whatever its position.
                if (hl != null) {
                    if (cousHl) {
                        if (d_2.h(hl,tag.getLabel())) {
                            preset = true;
                        }
                    } else if (tag.getId() == Integer.parseInt(hl)) {
                        preset = true;
                    }
                }
            }

            String tagJson = ja.toString();
            d_2.u(tagJson, "ja.toString()");
            return new e_2(tagJson, preset);
        } catch (Throwable t) {
            // Checked exceptions such as JSONException are rethrown as they are, without wrapping.
            throw sneakyThrow(t);
        }
    }

    /**
     * Save tags
     */
    public final void saveTags(ArrayList<DefaultTag> tags) {
        d_2.v(tags, "tagList");
        // An empty list writes nothing.
        if (!tags.isEmpty()) {
            // The picked date and time is used when set; otherwise the current time.
            Calendar ct = datetimeTs.d();
            if (ct == null) {
                ct = Calendar.getInstance();
            }
            String ts = sdf.format(ct.getTime());
            d_2.u(ts, "datetimeTs.value.let {\n \u2026).time)\n                }");

            String account = AccountSp.Companion.getSingleton().getAccount();
            e_2 e = toJson(tags, null);
            String tagJson = (String)e.c();
            SleepDataTag tag =
                    new SleepDataTag(0, ts, account, dataType, tagJson, null);
            tagDao.insert(tag);
        }
    }

    /**
     * Update tags
     */
    public final void updateTags(int id, ArrayList<DefaultTag> tags) {
        d_2.v(tags, "tagList");

        if (!tags.isEmpty()) {
            // The stored highlight is kept only if it still matches one of the new tags; otherwise
            // it is cleared to null.
            String oldTags = tagDao.getHighlightById(id);
            e_2 pair = toJson(tags, oldTags);

            Calendar ct = datetimeTs.d();
            if (ct == null) {
                ct = Calendar.getInstance();
            }
            String ts = sdf.format(ct.getTime());
            d_2.u(ts, "datetimeTs.value.let {\n \u2026).time)\n                }");

            String tagJson = (String)pair.c();
            SleepDataTagEdit edit = new SleepDataTagEdit(id, ts, tagJson,
                                                         ((Boolean) pair.d()) ?
                                                                 oldTags :
                                                                 null);
            tagDao.update(edit);
        }
    }

    public final int getDataType() {
        return dataType;
    }

    public final d0_2<Calendar> getDatetimeTs() {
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

    public final boolean isThisDateTagEntryAvailable() {
        Calendar calendar = datetimeTs.d();
        // Counts the entries for this account, data type and day. With no date picked, today is
        // used.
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
