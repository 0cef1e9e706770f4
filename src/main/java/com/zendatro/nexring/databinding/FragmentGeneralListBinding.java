/*
 * Binds the fragment_general_list layout, whose root is itself the RecyclerView, so the root and
 * rv refer to one object.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentGeneralListBinding implements ViewBinding {
    private final RecyclerView rootView;
    public final RecyclerView rv;

    private FragmentGeneralListBinding(RecyclerView rootView, RecyclerView rv) {
        this.rootView = rootView;
        this.rv = rv;
    }

    public static FragmentGeneralListBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root is cast directly with no child lookup; a root of another type throws
        // ClassCastException here.
        RecyclerView rv = (RecyclerView) rootView;
        // Passing rv twice keeps getRoot and rv pointing at the same list.
        return new FragmentGeneralListBinding(rv, rv);
    }

    public static FragmentGeneralListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGeneralListBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the RecyclerView itself, which bind
        // needs.
        View view = inflater.inflate(R.layout.fragment_general_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }
}
