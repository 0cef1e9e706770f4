/*
 * Holds direct references to the commit button, link text, tip and title of the
 * fragment_device_start_bond layout, whose root is a ConstraintLayout. The inflate overloads build
 * the tree and hand its root to bind. bind looks up the four children in a fixed order and throws
 * on the first one absent, so a returned binding always has every field non-null.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.LinkURLText;

import androidx.viewbinding.ViewBinding;

public final class FragmentDeviceStartBondBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialButton btnCommit;
    /**
     * Typed as the app's LinkURLText, so the layout's tv_link element must be that class or the
     * cast in bind throws.
     */
    public final LinkURLText tvLink;
    public final MaterialTextView tvTip;
    public final MaterialTextView tvTitle;

    private FragmentDeviceStartBondBinding(ConstraintLayout rootView, MaterialButton btnCommit, LinkURLText tvLink, MaterialTextView tvTip, MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnCommit = btnCommit;
        this.tvLink = tvLink;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDeviceStartBondBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDeviceStartBondBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent; parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_device_start_bond, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDeviceStartBondBinding bind(View rootView) {
        // Lookups run btn_commit, tv_link, tv_tip, tv_title, and id always holds the last one
        // tried; with tv_tip and tv_title both missing, the message names tv_tip.
        int id = R.id.btn_commit;
        MaterialButton btnCommit = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_commit);
        if (btnCommit != null) {
            id = R.id.tv_link;
            LinkURLText tvLink = (LinkURLText) ViewBindings.findChildViewById(rootView, R.id.tv_link);
            if (tvLink != null) {
                id = R.id.tv_tip;
                MaterialTextView tvTip = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.tv_tip);
                if (tvTip != null) {
                    id = R.id.tv_title;
                    MaterialTextView tvTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                    if (tvTitle != null) {
                        return new FragmentDeviceStartBondBinding((ConstraintLayout) rootView, btnCommit, tvLink, tvTip, tvTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
