/*
 * Base fragment that owns a view binding made by subclasses, keeping it only while the fragment's
 * view exists.
 */
package com.zendatro.nexring.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

public abstract class RootFragment<T extends ViewBinding> extends BaseFragment {
    private T _binding;

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the null check fails.
     */
    public final T getBinding() {
        T binding = this._binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    public abstract T onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup);

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this._binding = onCreateViewBinding(layoutInflater, viewGroup);
        View root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Cleared before the superclass call so the binding does not hold views past the view's
        // life.
        this._binding = null;
        super.onDestroyView();
    }
}
