/*
 * Holds tag id limits, the ids of the default tags, and a factory that builds a DefaultTag from an
 * id and a label.
 */
package com.zendatro.nexring.ui.sleep.tag;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultTagKt {
    public static final int MAX_DEFAULT_TAG_ID = 99;
    /**
     * NewDataTagViewModel uses this as the per-day entry limit, so another entry is allowed only
     * while fewer than 10 are stored.
     */
    public static final int ONETIME_ADD_TAG_MAX_SIZE = 10;
    public static final int MIN_TAG_ID = 0;
    // default tag
    public static final int TAG_ID_WALK = 0;
    public static final int TAG_ID_COVID_19_VACCINE = 1;
    public static final int TAG_ID_DRINKING = 2;
    public static final int TAG_ID_FEVER = 3;
    public static final int TAG_ID_TIRED = 4;
    public static final int TAG_ID_MENSTRUAL_PERIOD = 5;
    public static final int TAG_ID_ANGRY = 6;


    public static final DefaultTag withLabel(int id, String label) {
        Intrinsics.checkNotNullParameter(label, "that");
        return new DefaultTag(id, label);
    }
}
