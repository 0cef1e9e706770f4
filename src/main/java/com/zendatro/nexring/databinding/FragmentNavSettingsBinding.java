/*
 * Holds typed references to the six text items of the settings layout, each a MaterialTextView
 * found under the root without nested bindings. The inflate methods create the layout and hand its
 * root to bind, and bind can also be called alone with a root inflated elsewhere. bind checks the
 * six ids one after another. It either builds the object or throws for the first id that has no
 * matching view.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentNavSettingsBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. bind casts the view it is given to
     * NestedScrollView.
     */
    private final NestedScrollView rootView;

    public final MaterialTextView itemContactUs;

    public final MaterialTextView itemDeviceInfo;

    public final MaterialTextView itemMyGoal;

    public final MaterialTextView itemPersonalInfo;

    public final MaterialTextView itemSettings;

    public final MaterialTextView itemUpgradeFirmware;

    /**
     * Private, so instances come only from bind, after all six lookups have returned non-null
     * views.
     */
    private FragmentNavSettingsBinding(NestedScrollView rootView,
            MaterialTextView itemContactUs, MaterialTextView itemDeviceInfo,
            MaterialTextView itemMyGoal, MaterialTextView itemPersonalInfo,
            MaterialTextView itemSettings,
            MaterialTextView itemUpgradeFirmware) {
        this.rootView = rootView;
        this.itemContactUs = itemContactUs;
        this.itemDeviceInfo = itemDeviceInfo;
        this.itemMyGoal = itemMyGoal;
        this.itemPersonalInfo = itemPersonalInfo;
        this.itemSettings = itemSettings;
        this.itemUpgradeFirmware = itemUpgradeFirmware;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentNavSettingsBinding inflate(LayoutInflater inflater) {
        // Shortcut with a null parent and no attaching, so the returned root has no parent.
        return inflate(inflater, null, false);
    }

    public static FragmentNavSettingsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view equal to the layout's root,
        // which bind needs. The parent, when given, is still used to build layout params.
        View root = inflater.inflate(R.layout.fragment_nav_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNavSettingsBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup skip the rest. id is set before each search, so
        // it names the failing view when control reaches the throw below.
        missingId: {
            id = R.id.item_contact_us;
            // The cast assumes the view at this id is a MaterialTextView. A view of another class
            // under the same id throws ClassCastException here instead of reaching the null check.
            MaterialTextView itemContactUs = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemContactUs == null) {
                break missingId;
            }

            id = R.id.item_device_info;
            MaterialTextView itemDeviceInfo = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemDeviceInfo == null) {
                break missingId;
            }

            id = R.id.item_my_goal;
            MaterialTextView itemMyGoal = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemMyGoal == null) {
                break missingId;
            }

            id = R.id.item_personal_info;
            MaterialTextView itemPersonalInfo = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemPersonalInfo == null) {
                break missingId;
            }

            id = R.id.item_settings;
            MaterialTextView itemSettings = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemSettings == null) {
                break missingId;
            }

            id = R.id.item_upgrade_firmware;
            MaterialTextView itemUpgradeFirmware = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemUpgradeFirmware == null) {
                break missingId;
            }

            // Every check above has passed, so no argument here is null.
            return new FragmentNavSettingsBinding((NestedScrollView) rootView, itemContactUs,
                    itemDeviceInfo, itemMyGoal, itemPersonalInfo, itemSettings,
                    itemUpgradeFirmware);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: with item_my_goal absent, the first two lookups succeed and the third breaks
        // with id equal to R.id.item_my_goal. The message then ends with that id's full resource
        // name, and the last three ids are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
