package com.torretia.sleepstaging;

/**
 * NONE marks spans with no sleep data at all, which is not the same as WAKE.
 */
public enum SleepStagingType {
    /**
     * 没有睡眠数据
     */
    NONE,
    /**
     * 清醒
     */
    WAKE,
    /**
     * N1非快速眼动阶段
     */
    NREM1,
    /**
     * N2非快速眼动阶段
     */
    NREM2,
    /**
     * N3非快速眼动阶段
     */
    NREM3,
    /**
     * 快速眼动阶段
     */
    REM;
}
