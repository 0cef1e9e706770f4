/*
 * Stand-in for the vendor's native sleep-staging library com.smartsleep.sleepstaging, which cannot
 * be had. Stage of a span: NREM1 is light sleep, NREM3 deep sleep; NAP marks a whole short sleep.
 */
package com.smartsleep.sleepstaging;

public enum SleepStagingType {
    WAKE,
    REM,
    NREM1,
    NREM3,
    NAP
}
