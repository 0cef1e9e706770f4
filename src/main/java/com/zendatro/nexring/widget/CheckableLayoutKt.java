/*
 * One-entry drawable state set holding state_checked, merged by CheckableLayout while it is
 * checked.
 */
package com.zendatro.nexring.widget;

public final class CheckableLayoutKt {

    static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
}
