/*
 * Gathers the fifteen children of the sign-up layout into final fields. They are four buttons, a
 * LinkURLCheckBox, two ConstraintLayouts, four edit texts and four LtTextInputLayouts. inflate
 * produces R.layout.fragment_sign_up and hands the root to bind, which finds every child or throws
 * before the private constructor builds the binding. The root must be a ConstraintLayout, and no
 * field changes after construction.
 */
package com.zendatro.nexring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.zendatro.nexring.R;
import com.zendatro.nexring.widget.LinkURLCheckBox;
import com.zendatro.nexring.widget.LtTextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentSignUpBinding implements ViewBinding {

    public final MaterialButton btnCommit;

    public final MaterialButton btnCountryCode;

    public final MaterialButton btnSendVerifyCode;

    public final MaterialButton btnSwitchAccountType;

    /**
     * A LinkURLCheckBox, so bind's cast requires that class for cb_allow_policy in this layout,
     * not just any checkbox.
     */
    public final LinkURLCheckBox cbAllowPolicy;

    public final ConstraintLayout clAccMobile;

    /**
     * Typed as ConstraintLayout whatever its prefix suggests. bind casts R.id.ll_til_verify to
     * that class, so a different container there throws ClassCastException.
     */
    public final ConstraintLayout llTilVerify;

    public final TextInputEditText tieAccEmail;

    public final TextInputEditText tieAccMobile;

    public final TextInputEditText tiePwd;

    /**
     * The fourth edit text. Its til counterpart is tilVerify, but bind resolves the two separately
     * and never links them.
     */
    public final TextInputEditText tieVrf;

    public final LtTextInputLayout tilAccEmail;

    public final LtTextInputLayout tilAccMobile;

    public final LtTextInputLayout tilPwd;

    public final LtTextInputLayout tilVerify;

    /**
     * Handed out by getRoot as the same object passed to bind.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so bind is the only way in. Arguments are positional and many share a type, so
     * their order must follow the call in bind exactly.
     */
    private FragmentSignUpBinding(ConstraintLayout rootView, MaterialButton btnCommit, MaterialButton btnCountryCode, MaterialButton btnSendVerifyCode, MaterialButton btnSwitchAccountType, LinkURLCheckBox cbAllowPolicy, ConstraintLayout clAccMobile, ConstraintLayout llTilVerify, TextInputEditText tieAccEmail, TextInputEditText tieAccMobile, TextInputEditText tiePwd, TextInputEditText tieVrf, LtTextInputLayout tilAccEmail, LtTextInputLayout tilAccMobile, LtTextInputLayout tilPwd, LtTextInputLayout tilVerify) {
        this.rootView = rootView;
        this.btnCommit = btnCommit;
        this.btnCountryCode = btnCountryCode;
        this.btnSendVerifyCode = btnSendVerifyCode;
        this.btnSwitchAccountType = btnSwitchAccountType;
        this.cbAllowPolicy = cbAllowPolicy;
        this.clAccMobile = clAccMobile;
        this.llTilVerify = llTilVerify;
        this.tieAccEmail = tieAccEmail;
        this.tieAccMobile = tieAccMobile;
        this.tiePwd = tiePwd;
        this.tieVrf = tieVrf;
        this.tilAccEmail = tilAccEmail;
        this.tilAccMobile = tilAccMobile;
        this.tilPwd = tilPwd;
        this.tilVerify = tilVerify;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up fifteen ids in the sorted order of their names, each lookup nested under the
     * previous non-null check. If tie_vrf is missing, the first eleven checks pass, id becomes
     * R.id.tie_vrf and its lookup returns null. Control drops to the throw, which reports tie_vrf.
     */
    public static FragmentSignUpBinding bind(View rootView) {
        String missingId;
        // id is updated before each lookup, which lets the shared throw report the exact view that
        // was absent.
        int id = R.id.btn_commit;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
        if (materialButton != null) {
            id = R.id.btn_country_code;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (materialButton2 != null) {
                id = R.id.btn_send_verify_code;
                MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (materialButton3 != null) {
                    id = R.id.btn_switch_account_type;
                    MaterialButton materialButton4 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (materialButton4 != null) {
                        id = R.id.cb_allow_policy;
                        // A view with this id but another class throws ClassCastException here
                        // instead of the missing-view exception.
                        LinkURLCheckBox linkURLCheckBox = (LinkURLCheckBox) ViewBindings.findChildViewById(rootView, id);
                        if (linkURLCheckBox != null) {
                            id = R.id.cl_acc_mobile;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (constraintLayout != null) {
                                id = R.id.ll_til_verify;
                                // Searched below the root like every other id, so the root's own
                                // id never satisfies a lookup.
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (constraintLayout2 != null) {
                                    id = R.id.tie_acc_email;
                                    TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                    if (textInputEditText != null) {
                                        id = R.id.tie_acc_mobile;
                                        TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                        if (textInputEditText2 != null) {
                                            id = R.id.tie_pwd;
                                            TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                            if (textInputEditText3 != null) {
                                                id = R.id.tie_vrf;
                                                TextInputEditText textInputEditText4 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                                if (textInputEditText4 != null) {
                                                    id = R.id.til_acc_email;
                                                    LtTextInputLayout ltTextInputLayout = (LtTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (ltTextInputLayout != null) {
                                                        id = R.id.til_acc_mobile;
                                                        LtTextInputLayout ltTextInputLayout2 = (LtTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (ltTextInputLayout2 != null) {
                                                            id = R.id.til_pwd;
                                                            LtTextInputLayout ltTextInputLayout3 = (LtTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (ltTextInputLayout3 != null) {
                                                                id = R.id.til_verify;
                                                                LtTextInputLayout ltTextInputLayout4 = (LtTextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (ltTextInputLayout4 != null) {
                                                                    // The root cast happens only after all fifteen
                                                                    // children are found. A non-ConstraintLayout root
                                                                    // fails here with ClassCastException.
                                                                    return new FragmentSignUpBinding((ConstraintLayout) rootView, materialButton, materialButton2, materialButton3, materialButton4, linkURLCheckBox, constraintLayout, constraintLayout2, textInputEditText, textInputEditText2, textInputEditText3, textInputEditText4, ltTextInputLayout, ltTextInputLayout2, ltTextInputLayout3, ltTextInputLayout4);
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
        // Only the first missing id in lookup order is named. With btn_commit and til_verify both
        // absent, only btn_commit appears.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentSignUpBinding inflate(LayoutInflater inflater) {
        // Null parent and no attach, so the root's layout_* attributes are not applied at
        // inflation.
        return FragmentSignUpBinding.inflate(inflater, null, false);
    }

    public static FragmentSignUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, which bind needs, and
        // parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return FragmentSignUpBinding.bind(root);
    }
}
