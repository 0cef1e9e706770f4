/*
 * Pairs a page fragment with the string resource id of its label; the fragment must be non-null,
 * and a label id of 0 comes from the one-argument helper.
 */
package com.zendatro.nexring.ui.base;

import kotlin.jvm.internal.Intrinsics;

public class ViewPageSection {
    private final BaseFragment fgm;
    private final int labelId;

    public ViewPageSection(BaseFragment baseFragment, int labelId) {
        Intrinsics.checkNotNullParameter(baseFragment, "fgm");
        this.fgm = baseFragment;
        this.labelId = labelId;
    }

    public final BaseFragment getFgm() {
        return this.fgm;
    }

    public final int getLabelId() {
        return this.labelId;
    }
}
