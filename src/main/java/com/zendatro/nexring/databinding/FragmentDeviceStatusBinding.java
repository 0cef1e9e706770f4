/*
 * Holds typed references to the eleven child views of the fragment_device_status screen, whose
 * root is a NestedScrollView. bind resolves all eleven in one nested chain and throws
 * NullPointerException naming the first id it cannot find, so a partly filled binding is never
 * built. Both inflate overloads funnel into bind, and getRoot hands back the scroll view itself.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.BatteryView;

import androidx.viewbinding.ViewBinding;

public final class FragmentDeviceStatusBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final MaterialTextView itemBindNewDevice;
    public final MaterialTextView itemCaringRing;
    public final MaterialTextView itemChargingRing;
    public final MaterialTextView itemFactoryReset;
    public final MaterialTextView itemReboot;
    public final MaterialTextView itemSafetyNUse;
    /**
     * BatteryView is an app widget; the element with iv_battery must be of that class or the cast
     * in bind throws ClassCastException.
     */
    public final BatteryView ivBattery;
    /**
     * The ll_airplane row and the sw_airplane switch are resolved by separate ids, so each must
     * exist on its own for bind to succeed.
     */
    public final LinearLayoutCompat llAirplane;
    public final SwitchMaterial swAirplane;
    public final MaterialTextView tvBatteryLevel;
    public final MaterialTextView tvConnectState;

    /**
     * Private, so instances come only from bind after every child has been found; it stores the
     * references as given, with no checks.
     */
    private FragmentDeviceStatusBinding(NestedScrollView rootView,
                                        MaterialTextView itemBindNewDevice,
                                        MaterialTextView itemCaringRing,
                                        MaterialTextView itemChargingRing,
                                        MaterialTextView itemFactoryReset,
                                        MaterialTextView itemReboot,
                                        MaterialTextView itemSafetyNUse,
                                        BatteryView ivBattery,
                                        LinearLayoutCompat llAirplane,
                                        SwitchMaterial swAirplane,
                                        MaterialTextView tvBatteryLevel,
                                        MaterialTextView tvConnectState) {
        this.rootView = rootView;
        this.itemBindNewDevice = itemBindNewDevice;
        this.itemCaringRing = itemCaringRing;
        this.itemChargingRing = itemChargingRing;
        this.itemFactoryReset = itemFactoryReset;
        this.itemReboot = itemReboot;
        this.itemSafetyNUse = itemSafetyNUse;
        this.ivBattery = ivBattery;
        this.llAirplane = llAirplane;
        this.swAirplane = swAirplane;
        this.tvBatteryLevel = tvBatteryLevel;
        this.tvConnectState = tvConnectState;
    }

    public static FragmentDeviceStatusBinding bind(View rootView) {
        // id is reassigned before each lookup so that, when the chain stops, it names the view
        // that failed rather than the first one in the list.
        int id = R.id.item_bind_new_device;
        // findChildViewById searches below rootView and yields null when the id is absent; each
        // null falls straight through to the throw at the end.
        MaterialTextView itemBindNewDevice = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.item_bind_new_device);
        if (itemBindNewDevice != null) {
            id = R.id.item_caring_ring;
            MaterialTextView itemCaringRing = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.item_caring_ring);
            if (itemCaringRing != null) {
                id = R.id.item_charging_ring;
                MaterialTextView itemChargingRing = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.item_charging_ring);
                if (itemChargingRing != null) {
                    id = R.id.item_factory_reset;
                    MaterialTextView itemFactoryReset = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.item_factory_reset);
                    if (itemFactoryReset != null) {
                        id = R.id.item_reboot;
                        MaterialTextView itemReboot = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.item_reboot);
                        if (itemReboot != null) {
                            id = R.id.item_safety_n_use;
                            MaterialTextView itemSafetyNUse = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.item_safety_n_use);
                            if (itemSafetyNUse != null) {
                                // The lookups run in declaration order, so if iv_battery and
                                // tv_connect_state were both missing, only iv_battery would be
                                // reported and tv_connect_state would surface once that was
                                // resolved.
                                id = R.id.iv_battery;
                                BatteryView ivBattery = (BatteryView) ViewBindings.findChildViewById(rootView, R.id.iv_battery);
                                if (ivBattery != null) {
                                    id = R.id.ll_airplane;
                                    LinearLayoutCompat llAirplane = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.ll_airplane);
                                    if (llAirplane != null) {
                                        id = R.id.sw_airplane;
                                        SwitchMaterial swAirplane = (SwitchMaterial) ViewBindings.findChildViewById(rootView, R.id.sw_airplane);
                                        if (swAirplane != null) {
                                            id = R.id.tv_battery_level;
                                            MaterialTextView tvBatteryLevel = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.tv_battery_level);
                                            if (tvBatteryLevel != null) {
                                                id = R.id.tv_connect_state;
                                                MaterialTextView tvConnectState = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.tv_connect_state);
                                                if (tvConnectState != null) {
                                                    // Reached only when all eleven lookups succeeded;
                                                    // the root cast requires the layout's top element to
                                                    // be a NestedScrollView.
                                                    return new FragmentDeviceStatusBinding((NestedScrollView) rootView,
                                                            itemBindNewDevice,
                                                            itemCaringRing,
                                                            itemChargingRing,
                                                            itemFactoryReset,
                                                            itemReboot,
                                                            itemSafetyNUse,
                                                            ivBattery,
                                                            llAirplane,
                                                            swAirplane,
                                                            tvBatteryLevel,
                                                            tvConnectState);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name, for example one
        // ending in id/tv_connect_state, which keeps the message readable.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    public static FragmentDeviceStatusBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML are not applied.
        return inflate(inflater, null, false);
    }

    public static FragmentDeviceStatusBinding inflate(LayoutInflater inflater,
                                                      ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root, not parent; parent still
        // lends layout params when given.
        View root = inflater.inflate(R.layout.fragment_device_status, parent, false);
        // The view is added by hand only on request, and parent must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Narrows the ViewBinding return type to NestedScrollView so callers get the scroll view
     * without a cast.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
