/*
 * Binds the notification-permission layout: two buttons, a LinearLayoutCompat frame, a TextClock
 * and four text views. All of them are found under the ConstraintLayout root, with no nested
 * bindings. inflate builds the layout and hands the root to bind, which can also be used on a root
 * inflated elsewhere. bind checks the eight ids in declaration order and casts each found view to
 * its widget class. It throws for the first id with no match, so the object is built only after
 * all eight lookups succeed.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentNotificationEnableBinding implements ViewBinding {
    /**
     * Root returned by getRoot. bind casts the incoming view to ConstraintLayout in its final
     * return.
     */
    private final ConstraintLayout rootView;

    public final MaterialButton btnAllow;

    public final MaterialButton btnSkip;

    /**
     * The frame is found under its own id. The clock and text views are searched from the root,
     * not from inside this frame.
     */
    public final LinearLayoutCompat llNotificationFrame;

    /**
     * A TextClock from the platform widget package, unlike the Material text views around it.
     */
    public final TextClock tcA;

    public final MaterialTextView tvContent;

    public final MaterialTextView tvNotificationTitle;

    public final MaterialTextView tvTag;

    public final MaterialTextView tvTitle;

    /**
     * Takes eight child parameters plus the root. Four of them are MaterialTextView, so their
     * order must match bind's call exactly.
     */
    private FragmentNotificationEnableBinding(ConstraintLayout rootView,
            MaterialButton btnAllow, MaterialButton btnSkip,
            LinearLayoutCompat llNotificationFrame, TextClock tcA,
            MaterialTextView tvContent,
            MaterialTextView tvNotificationTitle, MaterialTextView tvTag,
            MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnAllow = btnAllow;
        this.btnSkip = btnSkip;
        this.llNotificationFrame = llNotificationFrame;
        this.tcA = tcA;
        this.tvContent = tvContent;
        this.tvNotificationTitle = tvNotificationTitle;
        this.tvTag = tvTag;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentNotificationEnableBinding inflate(LayoutInflater inflater) {
        // Null parent, no attaching.
        return inflate(inflater, null, false);
    }

    public static FragmentNotificationEnableBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the returned view is the layout's root. The parent, if
        // given, only supplies layout params until the addView below.
        View root = inflater.inflate(R.layout.fragment_notification_enable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNotificationEnableBinding bind(View rootView) {
        int id;
        // Setting id before each search means a break out of this block leaves id naming the view
        // that was not found.
        missingId: {
            id = R.id.btn_allow;
            MaterialButton btnAllow = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnAllow == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            MaterialButton btnSkip = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.ll_notification_frame;
            LinearLayoutCompat llNotificationFrame = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (llNotificationFrame == null) {
                break missingId;
            }

            id = R.id.tc_a;
            // A view under tc_a that is not a TextClock throws ClassCastException here rather than
            // the missing-view error.
            TextClock tcA = (TextClock) ViewBindings.findChildViewById(rootView, id);
            if (tcA == null) {
                break missingId;
            }

            id = R.id.tv_content;
            MaterialTextView tvContent = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_notification_title;
            MaterialTextView tvNotificationTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationTitle == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            MaterialTextView tvTag = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTag == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MaterialTextView tvTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Argument order follows the constructor, with the four text views last: tvContent,
            // tvNotificationTitle, tvTag, tvTitle.
            return new FragmentNotificationEnableBinding((ConstraintLayout) rootView, btnAllow,
                    btnSkip, llNotificationFrame, tcA, tvContent, tvNotificationTitle, tvTag,
                    tvTitle);
        }
        // Example: with btn_skip absent, btn_allow is found and the second check breaks with id
        // equal to R.id.btn_skip. The message ends with that resource name, and the remaining six
        // ids are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
