/*
 * Holds direct references to a value-range popup card's four text views (datetime, title, unit and
 * value range) so callers can fill them without repeated lookups. An instance comes from bind on
 * an existing view or from inflate, which builds the layout and then calls bind. The card root is
 * kept for getRoot. Construction fails with an exception rather than leaving any field null.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class PopupwindowValueRangeBinding implements ViewBinding {
    private final MaterialCardView rootView;
    public final MaterialTextView tvDatetime;
    public final MaterialTextView tvTitle;
    public final MaterialTextView tvUnit;
    public final MaterialTextView tvValueRange;

    private PopupwindowValueRangeBinding(MaterialCardView materialCardView, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4) {
        this.rootView = materialCardView;
        this.tvDatetime = materialTextView;
        this.tvTitle = materialTextView2;
        this.tvUnit = materialTextView3;
        this.tvValueRange = materialTextView4;
    }

    /**
     * Resolves tv_datetime, tv_title, tv_unit and tv_value_range in that order, stopping at the
     * first one not found. Before each lookup id is set to the id being searched, so the exception
     * names exactly the missing one. For example, a layout lacking only tv_unit reports tv_unit,
     * and tv_value_range is never looked up. The view itself must be a MaterialCardView, or the
     * cast throws.
     */
    public static PopupwindowValueRangeBinding bind(View view) {
        int id = R.id.tv_datetime;
        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (materialTextView != null) {
            id = R.id.tv_title;
            MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (materialTextView2 != null) {
                id = R.id.tv_unit;
                MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                if (materialTextView3 != null) {
                    id = R.id.tv_value_range;
                    MaterialTextView materialTextView4 = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (materialTextView4 != null) {
                        return new PopupwindowValueRangeBinding((MaterialCardView) view, materialTextView, materialTextView2, materialTextView3, materialTextView4);
                    }
                }
            }
        }
        // Any null lookup falls through the nested checks to here, and the resource name of id is
        // put in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PopupwindowValueRangeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the card itself, which is what bind
     * expects. A given parent is used only for layout params unless attachToParent asks for
     * addView, which requires viewGroup to be non-null.
     */
    public static PopupwindowValueRangeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.popupwindow_value_range, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
