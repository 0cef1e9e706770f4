/*
 * Collects the eighteen child views of the sign-in layout into final fields. They are five
 * buttons, a policy checkbox, two ConstraintLayouts, two LinearLayoutCompats, three edit texts
 * with three LtTextInputLayouts, a title and a plain View. Either inflate overload inflates
 * R.layout.fragment_sign_in and passes the root to bind, which must find all eighteen before the
 * private constructor runs. No child is optional, so a binding exists only when the whole set is
 * present.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.LtTextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentSignInBinding implements ViewBinding {

    public final MaterialButton btnCountryCode;

    public final MaterialButton btnForget;

    public final MaterialButton btnLogin;

    public final MaterialButton btnSignUp;

    public final MaterialButton btnSwitchAccountType;

    public final MaterialCheckBox cbAllowPolicy;

    /**
     * A descendant of the root, not the root itself, even though both are ConstraintLayouts,
     * because lookups never match the root's own id.
     */
    public final ConstraintLayout clAccMobile;

    public final ConstraintLayout clContent;

    public final LinearLayoutCompat ll;

    public final LinearLayoutCompat llAllowPolicy;

    /**
     * The tie and til fields are resolved independently. bind does not check that an edit text
     * sits inside the input layout with the same suffix.
     */
    public final TextInputEditText tieAccEmail;

    public final TextInputEditText tieAccMobile;

    public final TextInputEditText tiePwd;

    public final LtTextInputLayout tilAccEmail;

    public final LtTextInputLayout tilAccMobile;

    public final LtTextInputLayout tilPwd;

    public final MaterialTextView tvTitle;

    /**
     * Declared as plain View, so bind accepts any view class for this id and no cast on it can
     * fail.
     */
    public final View viewLine;

    /**
     * Returned by getRoot. It is the same object bind received, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Private so instances come only from bind. The argument order must match the call in bind,
     * because neighbouring parameters share types and a swapped pair would still compile.
     */
    private FragmentSignInBinding(ConstraintLayout rootView, MaterialButton btnCountryCode, MaterialButton btnForget, MaterialButton btnLogin, MaterialButton btnSignUp, MaterialButton btnSwitchAccountType, MaterialCheckBox cbAllowPolicy, ConstraintLayout clAccMobile, ConstraintLayout clContent, LinearLayoutCompat ll, LinearLayoutCompat llAllowPolicy, TextInputEditText tieAccEmail, TextInputEditText tieAccMobile, TextInputEditText tiePwd, LtTextInputLayout tilAccEmail, LtTextInputLayout tilAccMobile, LtTextInputLayout tilPwd, MaterialTextView tvTitle, View viewLine) {
        this.rootView = rootView;
        this.btnCountryCode = btnCountryCode;
        this.btnForget = btnForget;
        this.btnLogin = btnLogin;
        this.btnSignUp = btnSignUp;
        this.btnSwitchAccountType = btnSwitchAccountType;
        this.cbAllowPolicy = cbAllowPolicy;
        this.clAccMobile = clAccMobile;
        this.clContent = clContent;
        this.ll = ll;
        this.llAllowPolicy = llAllowPolicy;
        this.tieAccEmail = tieAccEmail;
        this.tieAccMobile = tieAccMobile;
        this.tiePwd = tiePwd;
        this.tilAccEmail = tilAccEmail;
        this.tilAccMobile = tilAccMobile;
        this.tilPwd = tilPwd;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Resolves the eighteen ids in the sorted order of their names, nesting each lookup under the
     * previous non-null check. For example, if tie_pwd is absent, the earlier checks pass and id
     * is set to R.id.tie_pwd. That lookup returns null, control leaves every open block, and the
     * throw names tie_pwd.
     */
    public static FragmentSignInBinding bind(View rootView) {
        // Assigned only on the failure path below. A successful bind returns from inside the
        // nested blocks.
        String missingId;
        // id changes before every lookup and never after, so at the throw it identifies the view
        // whose lookup failed.
        int id = R.id.btn_country_code;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (materialButton != null) {
            id = R.id.btn_forget;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (materialButton2 != null) {
                id = R.id.btn_login;
                MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (materialButton3 != null) {
                    id = R.id.btn_sign_up;
                    MaterialButton materialButton4 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (materialButton4 != null) {
                        id = R.id.btn_switch_account_type;
                        MaterialButton materialButton5 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                        if (materialButton5 != null) {
                            id = R.id.cb_allow_policy;
                            // Cast to MaterialCheckBox here. The sign-up binding casts the same id
                            // name to LinkURLCheckBox, because each binding casts to its own
                            // layout's class.
                            MaterialCheckBox materialCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
                            if (materialCheckBox != null) {
                                id = R.id.cl_acc_mobile;
                                // Both ConstraintLayout ids are searched with findChildViewById,
                                // which walks the root's children and their subtrees.
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (constraintLayout != null) {
                                    id = R.id.cl_content;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (constraintLayout2 != null) {
                                        id = R.id.ll;
                                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                                        if (linearLayoutCompat != null) {
                                            id = R.id.ll_allow_policy;
                                            LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                                            if (linearLayoutCompat2 != null) {
                                                id = R.id.tie_acc_email;
                                                // Cast failures differ from absence. A view with
                                                // this id but another class throws
                                                // ClassCastException immediately, and no
                                                // missing-view message is produced.
                                                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                if (textInputEditText != null) {
                                                    id = R.id.tie_acc_mobile;
                                                    TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                    if (textInputEditText2 != null) {
                                                        id = R.id.tie_pwd;
                                                        TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                        if (textInputEditText3 != null) {
                                                            id = R.id.til_acc_email;
                                                            LtTextInputLayout ltTextInputLayout = (LtTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (ltTextInputLayout != null) {
                                                                id = R.id.til_acc_mobile;
                                                                LtTextInputLayout ltTextInputLayout2 = (LtTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (ltTextInputLayout2 != null) {
                                                                    id = R.id.til_pwd;
                                                                    LtTextInputLayout ltTextInputLayout3 = (LtTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (ltTextInputLayout3 != null) {
                                                                        id = R.id.tv_title;
                                                                        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (materialTextView != null) {
                                                                            id = R.id.view_line;
                                                                            // No cast, so any non-null view carrying view_line
                                                                            // satisfies the check.
                                                                            View viewById = ViewBindings.findChildViewById(rootView, id);
                                                                            if (viewById != null) {
                                                                                // The root is cast last, so a root of another class
                                                                                // throws ClassCastException only after all children
                                                                                // were found.
                                                                                return new FragmentSignInBinding((ConstraintLayout) rootView, materialButton, materialButton2, materialButton3, materialButton4, materialButton5, materialCheckBox, constraintLayout, constraintLayout2, linearLayoutCompat, linearLayoutCompat2, textInputEditText, textInputEditText2, textInputEditText3, ltTextInputLayout, ltTextInputLayout2, ltTextInputLayout3, materialTextView, viewById);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // A shared exit for all eighteen failures. Only the first missing id in lookup order is
        // reported, so with both btn_login and tv_title absent the message names btn_login alone.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentSignInBinding inflate(LayoutInflater inflater) {
        // Without a parent, the root's layout_* attributes go unused until the caller adds the
        // view somewhere.
        return FragmentSignInBinding.inflate(inflater, null, false);
    }

    public static FragmentSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but not attaching returns the layout root itself, which is what
        // bind expects.
        View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
        if (attachToParent) {
            // Attached only after inflation. A null parent with attachToParent true throws
            // NullPointerException here.
            parent.addView(root);
        }
        return FragmentSignInBinding.bind(root);
    }
}
