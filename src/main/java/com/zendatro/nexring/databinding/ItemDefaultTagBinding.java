/*
 * Wraps the single MaterialButton of the item_default_tag layout: inflate builds the view from the
 * layout and hands it to bind, which checks it and keeps it as the root. The button has no
 * children to look up, so the root is the only view exposed.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class ItemDefaultTagBinding implements ViewBinding {
    private final MaterialButton rootView;

    private ItemDefaultTagBinding(@NonNull MaterialButton rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MaterialButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDefaultTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDefaultTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent shape the root's layout params
        // but leaves attaching to the next step, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_default_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDefaultTagBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a MaterialButton fails here with a ClassCastException.
        return new ItemDefaultTagBinding((MaterialButton) rootView);
    }
}
