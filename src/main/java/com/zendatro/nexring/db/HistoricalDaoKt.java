/*
 * Holds the default max and min bounds used by HistoricalDao.DefaultImpls.
 */
package com.zendatro.nexring.db;

public final class HistoricalDaoKt {
    public static final int HR_MAX = 175;
    public static final int HR_MIN = 50;
}
