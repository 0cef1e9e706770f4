/*
 * Wraps the fragment_empty layout without looking up any child, so its only content is the root
 * view.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentEmptyBinding implements ViewBinding {
    private final View rootView;

    private FragmentEmptyBinding(View rootView) {
        this.rootView = rootView;
    }

    public static FragmentEmptyBinding bind(View rootView) {
        // The null check is the sole validation; any non-null view is accepted, whatever its type
        // or layout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentEmptyBinding(rootView);
    }

    public static FragmentEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentEmptyBinding inflate(LayoutInflater inflater,
            ViewGroup container,
            boolean attachToParent) {
        // attachToRoot is false so bind receives the inflated root; container must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_empty, container, false);
        if (attachToParent) {
            container.addView(root);
        }
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
