/*
 * Fragment whose view is just the inflated empty layout; RootFragment stores the binding and
 * returns its root.
 */
package com.zendatro.nexring.ui.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.zendatro.nexring.databinding.FragmentEmptyBinding;

public final class EmptyFragment extends RootFragment<FragmentEmptyBinding> {
    @Override // com.zendatro.nexring.ui.base.RootFragment
    public FragmentEmptyBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        FragmentEmptyBinding inflate = FragmentEmptyBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        return inflate;
    }
}
