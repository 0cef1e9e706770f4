/*
 * Binds the calendar-selector popup layout, whose root is a ConstraintLayout, to typed references
 * for its forward and back image buttons, its RecyclerView and its title text view. Callers get an
 * instance from either inflate overload or from bind on an existing view. Both inflate overloads
 * inflate the layout detached and pass the result to bind. bind resolves every child up front, so
 * a returned binding never holds a null field.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class PopupWindowCalendarSelectorBinding implements ViewBinding {
    public final AppCompatImageButton btnGoAhead;
    public final AppCompatImageButton btnGoBack;
    public final RecyclerView rv;
    private final ConstraintLayout rootView;
    public final MaterialTextView tvCalendar;

    /**
     * Private, so every instance comes through bind and all fields are already checked non-null.
     */
    private PopupWindowCalendarSelectorBinding(ConstraintLayout constraintLayout, AppCompatImageButton btnGoAhead, AppCompatImageButton btnGoBack, RecyclerView recyclerView, MaterialTextView tvCalendar) {
        this.rootView = constraintLayout;
        this.btnGoAhead = btnGoAhead;
        this.btnGoBack = btnGoBack;
        this.rv = recyclerView;
        this.tvCalendar = tvCalendar;
    }

    /**
     * Children are looked up in a fixed order: btn_go_ahead, btn_go_back, rv, tv_calendar. Each
     * lookup runs only if the one before it succeeded. id is reassigned before each lookup, so on
     * failure it holds the first missing child; if btn_go_back is absent, rv is never searched and
     * the message names btn_go_back. The root is cast to ConstraintLayout, so a root of another
     * type throws ClassCastException.
     */
    public static PopupWindowCalendarSelectorBinding bind(View view) {
        int id = R.id.btn_go_ahead;
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
        if (appCompatImageButton != null) {
            id = R.id.btn_go_back;
            AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
            if (appCompatImageButton2 != null) {
                id = R.id.rv;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.tv_calendar;
                    MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                    if (materialTextView != null) {
                        return new PopupWindowCalendarSelectorBinding((ConstraintLayout) view, appCompatImageButton, appCompatImageButton2, recyclerView, materialTextView);
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PopupWindowCalendarSelectorBinding inflate(LayoutInflater layoutInflater) {
        // Uses no parent, so layout params from a parent are not applied to the root.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false makes the inflater return the layout root rather than the
     * parent, which bind needs. A non-null parent still supplies layout params. Attachment is done
     * by hand afterwards, so attachToParent true with a null viewGroup throws NullPointerException
     * at addView.
     */
    public static PopupWindowCalendarSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.popup_window_calendar_selector, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
