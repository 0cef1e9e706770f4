package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.KeyValueItemView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the personal info layout. Unlike the others, it keeps the root as a plain View, so
 * the layout's top element may be any view type.
 */
public final class FragmentPersonalInfoBinding implements ViewBinding {

    public final MaterialButton btnCommit;

    public final KeyValueItemView itemBirthday;

    public final KeyValueItemView itemGender;

    public final KeyValueItemView itemHeight;

    public final KeyValueItemView itemUnit;

    public final KeyValueItemView itemWeight;

    public final MaterialTextView tvTitle;

    private final View rootView;

    private FragmentPersonalInfoBinding(View rootView, MaterialButton btnCommit, KeyValueItemView itemBirthday, KeyValueItemView itemGender, KeyValueItemView itemHeight, KeyValueItemView itemUnit, KeyValueItemView itemWeight, MaterialTextView tvTitle) {
        this.rootView = rootView;
        this.btnCommit = btnCommit;
        this.itemBirthday = itemBirthday;
        this.itemGender = itemGender;
        this.itemHeight = itemHeight;
        this.itemUnit = itemUnit;
        this.itemWeight = itemWeight;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Every view is required. The first null ends the chain, and the method throws instead of
     * returning null.
     */
    public static FragmentPersonalInfoBinding bind(View rootView) {
        String missingId;
        // Reassigned before every lookup so the failure message names the first missing view. For
        // example, if the first three lookups succeed and item_height is absent, the message names
        // item_height.
        int id = R.id.btn_commit;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (materialButton != null) {
            id = R.id.item_birthday;
            // The cast throws ClassCastException only when a view with this id exists but is not a
            // KeyValueItemView. A null result passes the cast and is caught by the check below.
            KeyValueItemView keyValueItemView = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
            if (keyValueItemView != null) {
                id = R.id.item_gender;
                KeyValueItemView keyValueItemView2 = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
                if (keyValueItemView2 != null) {
                    id = R.id.item_height;
                    KeyValueItemView keyValueItemView3 = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
                    if (keyValueItemView3 != null) {
                        id = R.id.item_unit;
                        KeyValueItemView keyValueItemView4 = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
                        if (keyValueItemView4 != null) {
                            id = R.id.item_weight;
                            KeyValueItemView keyValueItemView5 = (KeyValueItemView) ViewBindings.findChildViewById(rootView, id);
                            if (keyValueItemView5 != null) {
                                id = R.id.tv_title;
                                MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                if (materialTextView != null) {
                                    return new FragmentPersonalInfoBinding(rootView, materialButton, keyValueItemView, keyValueItemView2, keyValueItemView3, keyValueItemView4, keyValueItemView5, materialTextView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full resource name for the message. It throws
        // Resources.NotFoundException if these resources do not know the id.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the root element's XML layout params are not applied, and the view is left
     * detached for the caller to add.
     */
    public static FragmentPersonalInfoBinding inflate(LayoutInflater inflater) {
        return FragmentPersonalInfoBinding.inflate(inflater, null, false);
    }

    public static FragmentPersonalInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_personal_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentPersonalInfoBinding.bind(root);
    }
}
