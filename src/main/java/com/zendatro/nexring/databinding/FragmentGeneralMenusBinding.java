/*
 * Holds typed references to the seven menu rows of the fragment_general_menus screen, whose root
 * is a NestedScrollView; four rows are the app's KeyValueItemView and three are plain
 * MaterialTextView. The inflate overloads build the tree and pass its root to bind. bind finds
 * each row in turn and throws NullPointerException with the first missing id, so a binding exists
 * only when every row is present.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.KeyValueItemView;

import androidx.viewbinding.ViewBinding;

public final class FragmentGeneralMenusBinding implements ViewBinding {
    private final NestedScrollView rootView;
    /**
     * Each KeyValueItemView field needs its matching element in the layout to be that class, else
     * the casts in bind throw ClassCastException.
     */
    public final KeyValueItemView itemLanguageSetting;
    public final KeyValueItemView itemNotificationSetting;
    public final MaterialTextView itemPolicy;
    public final MaterialTextView itemSignOut;
    public final MaterialTextView itemTermsOfUse;
    public final KeyValueItemView itemUnitSetting;
    public final KeyValueItemView itemVersion;

    /**
     * Private, so the only path to an instance is bind after all seven lookups succeed.
     */
    private FragmentGeneralMenusBinding(NestedScrollView rootView,
                                        KeyValueItemView itemLanguageSetting,
                                        KeyValueItemView itemNotificationSetting,
                                        MaterialTextView itemPolicy,
                                        MaterialTextView itemSignOut,
                                        MaterialTextView itemTermsOfUse,
                                        KeyValueItemView itemUnitSetting,
                                        KeyValueItemView itemVersion) {
        this.rootView = rootView;
        this.itemLanguageSetting = itemLanguageSetting;
        this.itemNotificationSetting = itemNotificationSetting;
        this.itemPolicy = itemPolicy;
        this.itemSignOut = itemSignOut;
        this.itemTermsOfUse = itemTermsOfUse;
        this.itemUnitSetting = itemUnitSetting;
        this.itemVersion = itemVersion;
    }

    /**
     * Returns the NestedScrollView, narrowing the ViewBinding return type so no cast is needed.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static FragmentGeneralMenusBinding inflate(LayoutInflater inflater) {
        // Calls the three-argument form with no parent, so the root's XML layout params are not
        // applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static FragmentGeneralMenusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root for bind; parent must be
        // non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_general_menus, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentGeneralMenusBinding bind(View view) {
        // id mirrors the lookup in progress; with the language and notification rows found but
        // item_policy absent, the chain stops there and the message names item_policy.
        int id = R.id.item_language_setting;
        // The local names drop the item prefix, but each is passed to the constructor in field
        // order.
        KeyValueItemView languageSetting = (KeyValueItemView) ViewBindings.findChildViewById(view, R.id.item_language_setting);
        if (languageSetting != null) {
            id = R.id.item_notification_setting;
            KeyValueItemView notificationSetting = (KeyValueItemView) ViewBindings.findChildViewById(view, R.id.item_notification_setting);
            if (notificationSetting != null) {
                id = R.id.item_policy;
                MaterialTextView policy = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.item_policy);
                if (policy != null) {
                    id = R.id.item_sign_out;
                    MaterialTextView signOut = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.item_sign_out);
                    if (signOut != null) {
                        id = R.id.item_terms_of_use;
                        MaterialTextView termsOfUse = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.item_terms_of_use);
                        if (termsOfUse != null) {
                            id = R.id.item_unit_setting;
                            KeyValueItemView unitSetting = (KeyValueItemView) ViewBindings.findChildViewById(view, R.id.item_unit_setting);
                            if (unitSetting != null) {
                                id = R.id.item_version;
                                KeyValueItemView version = (KeyValueItemView) ViewBindings.findChildViewById(view, R.id.item_version);
                                if (version != null) {
                                    // The cast needs the layout's top element to be a
                                    // NestedScrollView.
                                    return new FragmentGeneralMenusBinding((NestedScrollView) view,
                                            languageSetting,
                                            notificationSetting,
                                            policy,
                                            signOut,
                                            termsOfUse,
                                            unitSetting,
                                            version);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName gives the
        // package:type/entry form of id for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
