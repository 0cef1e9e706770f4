/*
 * Holds one day of heart-rate or skin-temperature readings for the current account and turns them
 * into chart points and a PDF report. loadData runs the database query on a new thread and posts a
 * list of (timestamp, text value) pairs to dailyData. generatePDFFile later reads that same list,
 * so it prints whatever was last posted. The selected day (calendar) and valueType are shared
 * state set by the caller, and neither setter reloads, so loadData must be called after changing
 * them. The imperial-unit flag is read once at construction and drives both the temperature
 * conversion and the PDF unit label.
 */
package com.zendatro.nexring.ui.home;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.R;
import com.zendatro.nexring.db.AppDatabase;
import com.zendatro.nexring.db.HistoricalDao;
import com.zendatro.nexring.db.HrData;
import com.zendatro.nexring.db.TempData;
import com.zendatro.nexring.ui.base.WithAccBaseViewModel;
import com.zendatro.nexring.util.AccountSp;
import com.zendatro.nexring.util.PdfFileGenerator;
import com.zendatro.nexring.util.UtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class DailyViewModel extends WithAccBaseViewModel {
    /**
     * Selected day. Its day start and end bound every query, and its millis go into the PDF page
     * config.
     */
    private Calendar calendar;
    private final MutableLiveData<List<Pair<Long, String>>> dailyData;
    private final boolean isUnitImperial;
    /**
     * 0 selects heart rate and 2 selects skin temperature; any other value makes both loading and
     * PDF generation do nothing. Defaults to 0.
     */
    private int valueType;

    public DailyViewModel(Application application) {
        super(application);
        this.isUnitImperial = AccountSp.Companion.getSingleton().isUnitImperial();
        this.calendar = UtilsKt.todayCalendar();
        this.dailyData = new MutableLiveData<>();
    }

    public static void runLoadData(DailyViewModel dailyViewModel) {
        loadDailyData(dailyViewModel);
    }

    // Reads the selected day's records for the current value type and posts them as chart points.
    private static final void loadDailyData(DailyViewModel dailyViewModel) {
        HistoricalDao historicalDao = AppDatabase.Companion.getSingleton().getHistoricalDao();
        if (historicalDao != null) {
            long dayStart = UtilsKt.getDayStart(dailyViewModel.calendar);
            long dayEnd = UtilsKt.getDayEnd(dailyViewModel.calendar);
            int valueType = dailyViewModel.valueType;
            if (valueType != 0) {
                if (valueType == 2) {
                    Double firstTc = historicalDao.firstSkinTc(dailyViewModel.getAccount(), dayStart, dayEnd);
                    // A day with no first reading uses 0.0, so its readings pass through
                    // unshifted.
                    double firstTcValue = firstTc != null ? firstTc.doubleValue() : 0.0d;
                    List<TempData> list = historicalDao.loadSkinTcList(dailyViewModel.getAccount(), dayStart, dayEnd);
                    // An empty day posts nothing, here and in the heart-rate branch, so dailyData
                    // keeps the previous list.
                    if (!list.isEmpty()) {
                        ArrayList<Pair<Long, String>> arrayList = new ArrayList<>();
                        for (TempData tempData : list) {
                            Long ts = tempData.getTs();
                            // Each reading is shifted by the day's first reading: a first reading
                            // of 33.5 and a current one of 34.1 give 0.6 before any unit
                            // conversion and rounding.
                            double skinTc = tempData.getSkinTc() - firstTcValue;
                            if (dailyViewModel.isUnitImperial) {
                                skinTc = UtilsKt.toTempF(skinTc);
                            }
                            arrayList.add(new Pair<>(ts, String.valueOf(UtilsKt.round(skinTc))));
                        }
                        // postValue rather than setValue, because this runs on the background
                        // thread started by loadData.
                        dailyViewModel.dailyData.postValue(arrayList);
                    }
                }
            } else {
                List<HrData> hrList = historicalDao.loadHrData(dailyViewModel.getAccount(), dayStart, dayEnd);
                if (!hrList.isEmpty()) {
                    ArrayList<Pair<Long, String>> hrArrayList = new ArrayList<>();
                    for (HrData hrData : hrList) {
                        // Heart rate is posted as String.valueOf of the stored value, with no
                        // conversion.
                        hrArrayList.add(new Pair<>(hrData.getTs(), String.valueOf(hrData.getHr())));
                    }
                    dailyViewModel.dailyData.postValue(hrArrayList);
                }
            }
        }
    }

    public final void generatePDFFile(Context conText, ViewGroup pdfContainer, Function1<? super Pair<Integer, Pair<String, Uri>>, Unit> callback) {
        Intrinsics.checkNotNullParameter(conText, "conText");
        Intrinsics.checkNotNullParameter(pdfContainer, "pdfContainer");
        int valueType = this.valueType;
        if (valueType != 0) {
            int unitRes = R.string.label_unit_temp_f;
            if (valueType == 2) {
                int layoutRes = R.layout.content_pdf_data_page;
                int titleArrayRes = R.array.pdf_st_data_title_array;
                int widthArrayRes = R.array.pdf_data_title_width_percent_array;
                // The Celsius label comes from the same cached flag that decided conversion during
                // loading, so the label matches the posted values.
                if (!this.isUnitImperial) {
                    unitRes = R.string.label_unit_temp_c;
                }
                new PdfFileGenerator(conText, pdfContainer, new PdfFileGenerator.PageConfig(layoutRes, titleArrayRes, widthArrayRes, unitRes, R.string.activity_title_temp_historical, this.calendar.getTimeInMillis()), callback)
                        .setDataList(this.dailyData.getValue()).setUserInfo(getAccount(), AccountSp.Companion.getSingleton().getBirthday()).start();
                return;
            }
            // Value types other than 0 and 2 return without creating a generator, so callback is
            // never invoked.
            return;
        }
        int layoutRes = R.layout.content_pdf_data_page;
        int titleArrayRes = R.array.pdf_hr_data_title_array;
        int widthArrayRes = R.array.pdf_data_title_width_percent_array;
        int unitRes = R.string.label_unit_hr;
        int titleRes = R.string.activity_title_hr_historical;
        new PdfFileGenerator(conText, pdfContainer, new PdfFileGenerator.PageConfig(layoutRes, titleArrayRes, widthArrayRes, unitRes, titleRes, this.calendar.getTimeInMillis()), callback)
                .setDataList(this.dailyData.getValue()).setUserInfo(getAccount(), AccountSp.Companion.getSingleton().getBirthday()).start();
    }

    /**
     * Returns the live Calendar, so changes made through it also change the day that later loads
     * and PDFs use.
     */
    public final Calendar getCalendar() {
        return this.calendar;
    }

    public final MutableLiveData<List<Pair<Long, String>>> getDailyData() {
        return this.dailyData;
    }

    public final int getValueType() {
        return this.valueType;
    }

    public final void loadData() {
        // Each call starts a separate thread; its results reach observers through postValue.
        new Thread(() -> runLoadData(this)).start();
    }

    public final void setCalendar(Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "<set-?>");
        this.calendar = calendar;
    }

    public final void setValueType(int valueType) {
        this.valueType = valueType;
    }
}
