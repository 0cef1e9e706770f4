/*
 * Formats heart-rate and sleep samples, each an epoch-millisecond time with integer values, as
 * tab-separated text and appends them to files under a fixed debug directory. Every formatter and
 * writer goes through timeToString, so a non-positive time prints as an empty field. writeToFile
 * keeps what the file already holds and adds to it, while writeTripleToFile deletes and recreates
 * the file first. Both writers end with a blank line that separates one batch from the next.
 */
package com.torretia.sleepstaging;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class DebugUtils {

    /**
     * 是否写入文件，请改完后删除
     */
    public static final boolean DEBUG_WRITE_TO_FILE = false;
    /**
     * File names are joined to this prefix by plain string concatenation, so the prefix must end
     * with a path separator.
     */
    private static final String DEBUG_FILE_PATH = "C:\\Users\\Administrator\\Desktop\\sr03\\data\\";
    /**
     * 解析出来的原始hr参数写入的文件名，请修改
     */
    public static final String DATA_PARSE_FILE_NAME = "hr_data.txt";
    /**
     * 睡眠数据写入的文件名，请修改
     */
    public static final String SLEEP_DATA_FILE_NAME = "sleep_data.txt";
    /**
     * 文件中日期是否格式化输出
     */
    private static final boolean FORMAT_TIME = true;

    /**
     * The instance getters below return the same static constants, so code that holds INSTANCE
     * reads the same values.
     */
    public static final DebugUtils INSTANCE = new DebugUtils();

    private DebugUtils() {
    }

    /**
     * 格式化输出时间
     */
    public static String timeToString(long time) {
        // A zero or negative time gives an empty string rather than the 1970 epoch, so
        // timeToString(0) returns "".
        if (time <= 0) {
            return "";
        }
        // The time is converted in the system default zone and printed as ISO local date-time text
        // without a zone, so the output depends on the device's zone.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(time), ZoneId.systemDefault()).toString();
    }

    /**
     * 格式化输出
     */
    public static String tripleToString(Triple<Integer, Long, Integer> d) {
        // The time sits in the middle here, whereas formatPrintData(Triple) puts it first.
        return d.getFirst() + "\t" + timeToString(d.getSecond()) + "\t" + d.getThird();
    }

    /**
     * 格式化打印数据以睡眠活动
     */
    public static String formatPrintData(Triple<Long, Integer, Integer> hr) {
        return timeToString(hr.getFirst()) + "\t" + hr.getSecond() + "\t" + hr.getThird();
    }

    /**
     * 格式化打印数据以心率
     */
    public static String formatPrintData(Pair<Long, Integer> hr) {
        return "(" + timeToString(hr.getFirst()) + "\t" + hr.getSecond() + ")";
    }

    public static void writeToFile(String fileName, List<Pair<Long, Integer>> hrdata) {
        // appendText opens the file again for each line and creates it if it is absent.
        File xmlFile = new File(DEBUG_FILE_PATH + fileName);
        for (Pair<Long, Integer> hr : hrdata) {
            // Because FORMAT_TIME is true, a pair (t, 72) is written as the readable time of t, a
            // tab, then "72" and a newline.
            String line = (FORMAT_TIME ? timeToString(hr.getFirst()) : hr.getFirst()) + "\t" + hr.getSecond() + '\n';
            FilesKt.appendText(xmlFile, line, Charsets.UTF_8);
        }
        FilesKt.appendText(xmlFile, "\n", Charsets.UTF_8);
    }

    public static void writeTripleToFile(String fileName, List<Triple<Long, Integer, Integer>> hrdata) {
        File xmlFile = new File(DEBUG_FILE_PATH + fileName);
        // The file is deleted before it is created so that it holds only this call's rows. The
        // result of delete is ignored.
        if (xmlFile.exists()) {
            xmlFile.delete();
        }
        try {
            xmlFile.createNewFile();
        } catch (IOException e) {
            // rethrow the checked exception unchanged without declaring it
            throw rethrow(e);
        }
        for (Triple<Long, Integer, Integer> hr : hrdata) {
            String line = (FORMAT_TIME ? timeToString(hr.getFirst()) : hr.getFirst()) + "\t" + hr.getSecond() + "\t" + hr.getThird() + '\n';
            FilesKt.appendText(xmlFile, line, Charsets.UTF_8);
        }
        FilesKt.appendText(xmlFile, "\n", Charsets.UTF_8);
    }

    public final String getDATA_PARSE_FILE_NAME() {
        return DATA_PARSE_FILE_NAME;
    }

    public final String getDEBUG_FILE_PATH() {
        return DEBUG_FILE_PATH;
    }

    public final boolean getDEBUG_WRITE_TO_FILE() {
        return DEBUG_WRITE_TO_FILE;
    }

    public final boolean getFORMAT_TIME() {
        return FORMAT_TIME;
    }

    public final String getSLEEP_DATA_FILE_NAME() {
        return SLEEP_DATA_FILE_NAME;
    }

    /**
     * The cast to T is erased at runtime, so the checked exception propagates unchanged. The
     * RuntimeException return type exists only so that callers can write "throw rethrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
