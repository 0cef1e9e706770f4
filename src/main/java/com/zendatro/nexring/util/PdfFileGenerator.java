/*
 * Turns a list of time/value pairs into a paged A4 PDF report saved in the app's external
 * Documents directory. The first page shows a header with the user's name, birthday and data unit
 * above its table, and later pages show only the table, each taking the next slice of rows. run()
 * clears earlier reports, works out the page count, has the page views built in the hidden
 * container, draws each view onto a PdfDocument page, removes the views, then writes the file and
 * reports its content Uri. PageConfig supplies the layout, title, unit and file-name resources and
 * the timestamp used in the file name.
 */
package com.zendatro.nexring.util;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.PdfTextTableView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Builds the report on this thread while tasks posted with HandlerHelperKt.post create, draw and
 * remove the page views. Each task notifies obj, and this thread waits on obj after each post. cb
 * receives Pair(0, null) on start and Pair(1, Pair(file name, content Uri)) once saved, or
 * Pair(1, null) if writing fails. Set the data and user info before start().
 */
public final class PdfFileGenerator extends Thread {
    /**
     * Points to print, each with a Number timestamp in milliseconds first and a value rendered
     * with toString second; when null, nothing is added to any page table.
     */
    private List<? extends Pair> dataList;
    private final String tag;
    /**
     * Monitor shared with the main-thread tasks: each task runs under it and calls notify, which
     * wakes the matching wait() in run().
     */
    private final Object obj;
    private final SimpleDateFormat dataSdf;
    private final int firstPageMaxCount;
    /**
     * Written by run() under obj before createContentViews is posted, and read by that task under
     * the same lock.
     */
    private int pageCount;
    private final int otherPageMaxCount;
    private final int pdfA4With;
    private final int pdfA4Height;
    /**
     * Defaults to an empty string so the header and file name have text even when setUserInfo is
     * never called.
     */
    private String userName;
    private long birthday;
    private int age;
    private final Context context;
    private final ViewGroup container;
    private final PageConfig config;
    private final Function1 cb;

    public PdfFileGenerator(Context context, ViewGroup container, PageConfig config, Function1 cb) {
        super();
        this.context = context;
        this.container = container;
        this.config = config;
        this.cb = cb;
        tag = "PdfFileGenerator";
        obj = new Object();
        dataSdf = new SimpleDateFormat(context.getString(R.string.pdf_data_measure_time_format),
                UtilsKt.getLocale(context));
        firstPageMaxCount = context.getResources().getInteger(R.integer.pdf_data_max_row_count_for_first_page);
        otherPageMaxCount = context.getResources().getInteger(R.integer.pdf_data_max_row_count_for_other_page);
        pdfA4With = (int) context.getResources().getDimension(R.dimen.pdf_a4_portrait_width);
        pdfA4Height = (int) context.getResources().getDimension(R.dimen.pdf_a4_portrait_height);
        userName = "";
    }

    private String formatDate(long time) {
        return dataSdf.format(new Date(time));
    }

    private void notifyStarted() {
        if (cb != null) {
            cb.invoke(new Pair<>(0, null));
        }
    }

    /**
     * Runs on the main thread: draws the index-th page view onto the canvas of the page run()
     * started, then releases run() to finish that page.
     */
    private void drawPage(int index, PdfDocument.Page page) {
        synchronized (obj) {
            container.getChildAt(index).draw(page.getCanvas());
            obj.notify();
        }
    }

    /**
     * Runs on the main thread after every page is drawn; clearing and hiding the container drops
     * the page views before the file is written.
     */
    private void removeContentViews() {
        synchronized (obj) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            UtilsKt.loge(tag, "gone content view completed, notify to continue.");
            obj.notify();
        }
    }

    private void notifySaved(File contentFile, Uri fileUri) {
        if (cb != null) {
            cb.invoke(new Pair<>(1, new Pair<>(contentFile.getName(), fileUri)));
        }
    }

    /**
     * Runs on the main thread: inflates pageCount page views into the container, fills each table
     * from its slice of dataList, and notifies run() once all are added.
     */
    private void createContentViews() {
        synchronized (obj) {
            // INVISIBLE rather than GONE keeps the container in layout, so the added pages get
            // measured and laid out while staying hidden.
            container.setVisibility(View.INVISIBLE);
            LayoutInflater inflater = LayoutInflater.from(context);
            // index of the first data row shown on the current page
            int offset = 0;
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                boolean isFirstPage = pageIndex == 0;
                View pageView = inflater.inflate(config.getPageLayoutResId(), container, false);
                View header = pageView.findViewById(R.id.page_header);
                int headerVisibility;
                if (isFirstPage) {
                    TextView tvName = (TextView) header.findViewById(R.id.tv_name);
                    TextView tvBirthday = (TextView) header.findViewById(R.id.tv_birthday);
                    TextView tvDataUnit = (TextView) header.findViewById(R.id.tv_data_unit);
                    tvName.setText(userName);
                    // The age is formatted into the birthday label resource, and that result is
                    // then used as the date pattern that formats the birthday.
                    tvBirthday.setText(new SimpleDateFormat(context.getString(R.string.pdf_birthday_label,
                            Integer.valueOf(age)), UtilsKt.getLocale(context))
                            .format(new Date(birthday)));
                    tvDataUnit.setText(context.getString(R.string.pdf_source_data_unit,
                            context.getString(config.getUnitResId())));
                    headerVisibility = View.VISIBLE;
                } else {
                    headerVisibility = View.GONE;
                }
                header.setVisibility(headerVisibility);
                PdfTextTableView tableView = (PdfTextTableView) pageView.findViewById(R.id.pdf_tableview);
                int rowCount;
                // With a first-page limit of 20 and a later-page limit of 30, the offsets run 0,
                // 20, 50, 80, because page 1 skips the first page's rows and each later page skips
                // one full later page.
                if (isFirstPage) {
                    rowCount = firstPageMaxCount;
                    offset = 0;
                } else if (pageIndex == 1) {
                    rowCount = otherPageMaxCount;
                    offset += firstPageMaxCount;
                } else {
                    rowCount = otherPageMaxCount;
                    offset += rowCount;
                }
                tableView.setConfiguration(rowCount, offset, config.getTitleArrayResId(),
                        config.getTitleWithPercentArrayResId());
                ArrayList<String[]> rows = new ArrayList<>();
                for (int row = 0; row < rowCount; row++) {
                    try {
                        List<? extends Pair> data = dataList;
                        if (data != null) {
                            // Reading past the end of dataList throws, which the catch below turns
                            // into the end of this page; a null point is skipped without stopping.
                            Pair point = data.get(row + offset);
                            if (point != null) {
                                // Only the first two cells, time and value, are filled.
                                String[] cells = new String[tableView.getColumnCount() - 1];
                                cells[0] = formatDate(((Number) point.getFirst()).longValue());
                                cells[1] = point.getSecond().toString();
                                rows.add(cells);
                            }
                        }
                    } catch (Exception e) {
                        // no more data rows for this page
                        break;
                    }
                    // The same growing rows list is handed to the table after every added row.
                    tableView.setDataList(rows);
                }
                container.addView(pageView);
            }
            UtilsKt.loge(tag, "create content view completed.notify to continue.");
            obj.notify();
        }
    }

    @Override
    public void run() {
        super.run();
        long startTime = System.currentTimeMillis();
        HandlerHelperKt.post(() -> notifyStarted());
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (externalFilesDir != null && externalFilesDir.exists()) {
            // Deletes every earlier report that PdfFileFilter accepts before writing the new one;
            // a failed delete is only logged.
            File[] files = externalFilesDir.listFiles(new PdfFileFilter());
            if (files != null) {
                for (File file : files) {
                    if (file.delete()) {
                        UtilsKt.logi(tag, "delete pdf file: " + file.getName());
                    } else {
                        UtilsKt.loge(tag, "delete pdf file failed: " + file.getName());
                    }
                }
            }
        }
        // The views are built and drawn on the main thread; this thread waits for each step to finish.
        synchronized (obj) {
            try {
                List<? extends Pair> data = dataList;
                int count;
                // With limits 20 and 30, 75 points leave 55 after page one, 55 / 30 gives 1 full
                // page with remainder 25, so 1 + 2 = 3 pages; exactly 20 points give 0 remaining
                // and 1 page, and fewer than 20 also give 1.
                if (data != null && !data.isEmpty() && data.size() >= firstPageMaxCount) {
                    int remaining = data.size() - firstPageMaxCount;
                    int fullPages = remaining / otherPageMaxCount;
                    count = remaining % otherPageMaxCount > 0 ? fullPages + 2 : fullPages + 1;
                } else {
                    count = 1;
                }
                pageCount = count;
                UtilsKt.logi(tag, "to create content view, wait.");
                // Posting while holding obj makes the main-thread task block on the lock until
                // wait() releases it, so its notify cannot fire before this thread is waiting.
                HandlerHelperKt.post(() -> createContentViews());
                obj.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            // One-second pause between adding the page views and drawing them, giving the main
            // thread time to lay them out; the draw steps use whatever layout the views then have.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The name comes from the name-format resource with the user name, the prefix string from
        // PageConfig, and the config timestamp formatted with the date-pattern resource.
        File file = new File(externalFilesDir,
                context.getString(R.string.pdf_file_name_format, userName, context.getString(config.getFileNamePrefix()),
                        new SimpleDateFormat(context.getString(R.string.pdf_file_name_date_format),
                                UtilsKt.getLocale(context)).format(new Date(config.getTs()))));
        PdfDocument document = new PdfDocument();
        // Pages follow the container's children, so their count is whatever createContentViews
        // added.
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int index = i;
            // Each page uses the A4 pixel size from the dimension resources and a 1-based page
            // number.
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pdfA4With, pdfA4Height, i + 1)
                    .create());
            synchronized (obj) {
                try {
                    HandlerHelperKt.post(() -> drawPage(index, page));
                    obj.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // finishPage runs only after the draw task has notified, so the canvas already holds
            // the drawn view.
            document.finishPage(page);
        }
        synchronized (obj) {
            try {
                UtilsKt.loge(tag, "to gone content view, wait.");
                // Same lock-then-post order as above, so the views are removed before writing
                // starts.
                HandlerHelperKt.post(() -> removeContentViews());
                obj.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            document.close();
            // State 1 without a file closes the caller's progress dialog and shares nothing.
            if (cb != null) {
                HandlerHelperKt.post(() -> cb.invoke(new Pair<>(1, null)));
            }
            return;
        }
        document.close();
        UtilsKt.loge(tag,
                "PDF file save in:" + file.getPath() + ", time = " + (System.currentTimeMillis() - startTime));
        // On success the file is exposed through a provider content Uri, which notifySaved passes
        // to cb together with the file name.
        Uri providerFileUri = UtilsKt.getProviderFileUri(context, file);
        HandlerHelperKt.post(() -> notifySaved(file, providerFileUri));
    }

    /**
     * Must be set before start(); run() reads it once to count pages, and createContentViews reads
     * it again for the rows.
     */
    public final PdfFileGenerator setDataList(List<? extends Pair> dataList) {
        this.dataList = dataList;
        return this;
    }

    /**
     * The age is computed here, once, and later shown in the first page's birthday label.
     */
    public final PdfFileGenerator setUserInfo(String name, long birthday) {
        userName = name;
        this.birthday = birthday;
        age = UtilsKt.toAge(birthday);
        return this;
    }

    /**
     * Case-sensitive match on names ending in "pdf", so "report.pdf" matches and "REPORT.PDF" does
     * not.
     */
    static boolean isPdfFile(File dir, String name) {
        return StringsKt.endsWith(name, "pdf", false);
    }

    /**
     * Per-report settings: the page layout, the two table title array resources, the unit and
     * file-name prefix string resources, and the timestamp formatted into the file name.
     */
    public static final class PageConfig {
        private final int pageLayoutResId;
        private final int titleArrayResId;
        private final int titleWithPercentArrayResId;
        private final int unitResId;
        private final int fileNamePrefix;
        private final long ts;

        public PageConfig(int pageLayoutResId, int titleArrayResId, int titleWithPercentArrayResId, int unitResId, int fileNamePrefix, long ts) {
            this.pageLayoutResId = pageLayoutResId;
            this.titleArrayResId = titleArrayResId;
            this.titleWithPercentArrayResId = titleWithPercentArrayResId;
            this.unitResId = unitResId;
            this.fileNamePrefix = fileNamePrefix;
            this.ts = ts;
        }

        public final int getPageLayoutResId() {
            return pageLayoutResId;
        }

        public final int getTitleArrayResId() {
            return titleArrayResId;
        }

        public final int getTitleWithPercentArrayResId() {
            return titleWithPercentArrayResId;
        }

        public final int getUnitResId() {
            return unitResId;
        }

        public final int getFileNamePrefix() {
            return fileNamePrefix;
        }

        public final long getTs() {
            return ts;
        }
    }
}
