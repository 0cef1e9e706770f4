/*
 * Holds typed references to the children of the fragment_goal_section screen, whose root is a
 * NestedScrollView: a FrameLayout named container and six MaterialTextView texts. Both inflate
 * overloads build the tree and pass its root to bind. bind resolves the seven children in a fixed
 * order and throws NullPointerException naming the first absent one, so every field of a returned
 * binding is non-null.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentGoalSectionBinding implements ViewBinding {
    private final NestedScrollView rootView;
    /**
     * Typed as FrameLayout, so the container element must be one or the cast in bind throws.
     */
    public final FrameLayout container;
    public final MaterialTextView tvAboutDesc;
    public final MaterialTextView tvAboutTip;
    public final MaterialTextView tvGoalTip;
    public final MaterialTextView tvGoalTitle;
    public final MaterialTextView tvLastSleepDetail;
    public final MaterialTextView tvWeekSleepDetail;

    /**
     * Private; bind is the only caller, and it passes views already checked for null.
     */
    private FragmentGoalSectionBinding(NestedScrollView rootView,
                                       FrameLayout container,
                                       MaterialTextView tvAboutDesc,
                                       MaterialTextView tvAboutTip,
                                       MaterialTextView tvGoalTip,
                                       MaterialTextView tvGoalTitle,
                                       MaterialTextView tvLastSleepDetail,
                                       MaterialTextView tvWeekSleepDetail) {
        this.rootView = rootView;
        this.container = container;
        this.tvAboutDesc = tvAboutDesc;
        this.tvAboutTip = tvAboutTip;
        this.tvGoalTip = tvGoalTip;
        this.tvGoalTitle = tvGoalTitle;
        this.tvLastSleepDetail = tvLastSleepDetail;
        this.tvWeekSleepDetail = tvWeekSleepDetail;
    }

    /**
     * Narrows the return type to NestedScrollView, the same object bind cast from its argument.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentGoalSectionBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the inflated root keeps no layout params from the XML and is left
        // detached.
        return inflate(inflater, null, false);
    }

    public static FragmentGoalSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent; adding it
        // afterwards needs a non-null parent.
        View view = inflater.inflate(R.layout.fragment_goal_section, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentGoalSectionBinding bind(View view) {
        // Lookups run container, about desc and tip, goal tip and title, then last and week sleep
        // detail; id always names the one being tried.
        int id = R.id.container;
        // findChildViewById yields null when the id is not found below view, which ends the chain.
        FrameLayout containerView = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container);
        if (containerView != null) {
            id = R.id.tv_about_desc;
            MaterialTextView aboutDesc = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_about_desc);
            if (aboutDesc != null) {
                id = R.id.tv_about_tip;
                MaterialTextView aboutTip = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_about_tip);
                if (aboutTip != null) {
                    id = R.id.tv_goal_tip;
                    MaterialTextView goalTip = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_goal_tip);
                    if (goalTip != null) {
                        id = R.id.tv_goal_title;
                        MaterialTextView goalTitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_goal_title);
                        if (goalTitle != null) {
                            id = R.id.tv_last_sleep_detail;
                            MaterialTextView lastSleepDetail = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_last_sleep_detail);
                            if (lastSleepDetail != null) {
                                id = R.id.tv_week_sleep_detail;
                                // Last lookup; if only tv_week_sleep_detail is missing, the six
                                // earlier finds are discarded and the exception names it.
                                MaterialTextView weekSleepDetail = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tv_week_sleep_detail);
                                if (weekSleepDetail != null) {
                                    // Reached only with all seven found; the root must be a
                                    // NestedScrollView or the cast throws.
                                    return new FragmentGoalSectionBinding((NestedScrollView) view,
                                            containerView,
                                            aboutDesc,
                                            aboutTip,
                                            goalTip,
                                            goalTitle,
                                            lastSleepDetail,
                                            weekSleepDetail);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts id to its package:type/entry string for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
