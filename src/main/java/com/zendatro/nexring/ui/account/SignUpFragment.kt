/*
 * Runs the sign-up screen, where the user registers with an email address or a mobile number, a
 * verification code and a password. The input mode follows app.accountType (0 for email, 1 for
 * mobile). Taps on the send-code and commit buttons check the fields locally and then pass the
 * values to the activity-scoped SignUpViewModel. LiveData observers registered in onViewCreated
 * turn the view model's state codes, fail codes and countdown into dialogs and button text. They
 * also swap which account field is shown and where the layout is anchored.
 */
package com.zendatro.nexring.ui.account

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentSignUpBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.util.NrReplacementTransformationMethod
import com.zendatro.nexring.util.checkMobileValid
import com.zendatro.nexring.util.checkPasswordValid
import com.zendatro.nexring.util.isEmailAddress

/**
 * The class and its state handlers are open, so a subclass can change which dialog each state code
 * produces.
 */
open class SignUpFragment : RootFragment<FragmentSignUpBinding>() {

    /**
     * Scoped to the activity, so every fragment of the same activity that asks for this view model
     * gets the same instance and its values.
     */
    val viewModel: SignUpViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared on every creation because the shared view model keeps its value. onViewCreated
        // and onCommitClick read it to decide whether the privacy-policy checkbox applies.
        viewModel.isResetPwd = false
    }

    /**
     * Checks only the account field, not the code or password. On the first failure it shows the
     * error on the field's layout and stops without calling the view model.
     */
    private fun onSendVerifyCodeClick(view: View) {
        // Any account type other than 0 or 1 makes this tap do nothing.
        when (app.accountType.value) {
            1 -> {
                val mobile = binding.tieAccMobile.text.toString()
                val error = checkMobileValid(mobile)
                if (error != 0) {
                    binding.tilAccMobile.error = getString(error)
                    return
                }
                viewModel.mobileSendVerifyCode(mobile)
            }
            0 -> {
                // 获取帐号并转成小写
                val account = binding.tieAccEmail.text.toString().lowercase()
                if (account.isEmpty()) {
                    // 提示帐号为空
                    binding.tilAccEmail.error =
                        getString(R.string.error_edittext_tip_for_empty_account)
                    return
                }
                if (!isEmailAddress(account)) {
                    // 提示帐号格式错误
                    binding.tilAccEmail.error =
                        getString(R.string.error_edittext_tip_for_invalid_account)
                    return
                }
                viewModel.sendVerifyCode(account)
            }
        }

    }

    /**
     * Copies the checkbox state into the view model; the agreePolicy observer reads it back.
     */
    private fun onPolicyCheckClick(view: View) {
        viewModel.agreePolicy.value = binding.cbAllowPolicy.isChecked
    }

    /**
     * Outside reset-password mode, an unchecked policy box opens the agreement dialog and skips
     * all field checks.
     */
    private fun onCommitClick(view: View) {
        // 在不同意隐私政策时，弹出隐私政策对话框
        if (!binding.cbAllowPolicy.isChecked && !viewModel.isResetPwd) {
            val dialogFragment = AgreePolicyDialogFragment()
            dialogFragment.show(requireActivity().supportFragmentManager, "SignUpFragment")
            return
        }
        // 检查帐号
        var validAccount = false
        // Declared without a value and assigned in both branches; the else branch returns, so the
        // compiler knows the value is set before commit.
        val account: String
        when (app.accountType.value) {
            1 -> {
                // Check input data
                account = binding.tieAccMobile.text.toString()
                val result = checkMobileValid(account)
                if (result == 0) {
                    validAccount = true
                } else {
                    binding.tilAccMobile.error = getString(result)
                }
            }
            0 -> {
                // 获取帐号并转成小写
                account = binding.tieAccEmail.text.toString().lowercase()
                if (account.isEmpty()) {
                    // 提示帐号为空
                    binding.tilAccEmail.error =
                        getString(R.string.error_edittext_tip_for_empty_account)
                } else if (!isEmailAddress(account)) {
                    // 提示帐号格式错误
                    binding.tilAccEmail.error =
                        getString(R.string.error_edittext_tip_for_invalid_account)
                } else {
                    validAccount = true
                }
            }
            else -> return
        }
        // 检查验证码
        val vrf = binding.tieVrf.text.toString()
        // Each check runs even if an earlier one failed, so one tap marks every bad field. For
        // example, an empty code and a bad password both get errors together.
        var validVrf = false
        if (vrf.isEmpty()) {
            binding.tilVerify.error = getString(R.string.error_edittext_tip_for_empty_verify_code)
        } else {
            validVrf = true
        }
        // 检查密码
        val pwd = binding.tiePwd.text.toString()
        val result = checkPasswordValid(pwd)
        var validPwd = false
        if (result == 0) {
            validPwd = true
        } else {
            binding.tilPwd.error = getString(result)
        }
        // 若帐号、验证码和密码合法
        if (validAccount && validVrf && validPwd) {
            // Called only when all three checks pass; the result comes back through commitState or
            // commitFailCode.
            viewModel.commit(account, vrf, pwd)
        }
    }

    private fun onSwitchAccountTypeClick(view: View) {
        viewModel.changeAccountType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 若账号支持手机号方式，需支持帐号方式的切换
        with(binding) {
            // The switch button appears only when the resource config enables mobile accounts;
            // otherwise the screen stays in the current mode.
            btnSwitchAccountType.visibility = if(resources.getBoolean(R.bool.config_has_mobile_account)) View.VISIBLE else View.GONE
        }

        // Writes the view model's account into whichever field matches the current type, so a
        // restored or prefilled value shows up again.
        viewModel.account.observe(viewLifecycleOwner) {
            when(app.accountType.value) {
                0 -> binding.tieAccEmail.setText(it)
                1 -> binding.tieAccMobile.setText(it)
            }
        }

        // Null is skipped. For either type, 0 means the code was sent and shows a tip. Any other
        // value is passed to the open handler for that type.
        viewModel.verifyState.observe(viewLifecycleOwner) {
            if(it == null) return@observe
            when(app.accountType.value) {
                0 -> {
                    if(it == 0) showTipDialog(R.string.dialog_msg_verify_code_has_been_sent) else onVerifyStateChanged(it)
                }
                1 -> {
                    if(it == 0) showTipDialog(R.string.dialog_msg_verify_code_has_been_sent_mobile_phone) else onVerifyStateChangedForMobile(it)
                }
            }
        }

        // Null is skipped. The value is passed to the handler for the current account type without
        // filtering.
        viewModel.commitState.observe(viewLifecycleOwner) {
            if(it == null) return@observe
            when(app.accountType.value) {
                0 -> {
                    onCommitStateChanged(it)
                }
                1 -> {
                    onCommitStateChangedForMobile(it)
                }
            }
        }

        // The fail code is put into the message text, so the user sees the raw number.
        viewModel.verifyFailCode.observe(viewLifecycleOwner) {
            if(it == null) return@observe
            showErrorDialog(getString(R.string.dialog_msg_request_verify_fail, it))
        }

        viewModel.commitFailCode.observe(viewLifecycleOwner) {
            if(it == null) return@observe
            onCommitFailCodeChanged(it)
        }

        // Hides one account field, shows the other and moves focus to it. The switch button is
        // labelled with the type the user can switch to.
        app.accountType.observe(viewLifecycleOwner) {
            when(it) {
                0 -> {
                    with(binding) {
                        clAccMobile.visibility = View.GONE
                        tieAccMobile.clearFocus()

                        tilAccEmail.visibility = View.VISIBLE
                        tieAccEmail.requestFocus()

                        btnSwitchAccountType.setText(R.string.btn_register_acc_type_mobile_num)

                        // Re-anchors the top of the verification row to the bottom of the visible
                        // account field, so the row sits right below it in both modes.
                        with(ConstraintSet()) {
                            clone(root)
                            connect(llTilVerify.id, ConstraintSet.TOP, tilAccEmail.id, ConstraintSet.BOTTOM)
                            applyTo(root)
                        }
                    }
                }
                1 -> {
                    with(binding) {
                        tilAccEmail.visibility = View.GONE
                        tieAccEmail.clearFocus()

                        clAccMobile.visibility = View.VISIBLE
                        tieAccMobile.requestFocus()

                        btnSwitchAccountType.setText(R.string.btn_register_acc_type_email)
                        with(ConstraintSet()) {
                            clone(root)
                            connect(llTilVerify.id, ConstraintSet.TOP, clAccMobile.id, ConstraintSet.BOTTOM)
                            applyTo(root)
                        }
                    }
                }
            }

        }

        binding.tieAccEmail.transformationMethod = NrReplacementTransformationMethod()

        // Negative values mean the button is clickable: -1 shows the resend text, and -2 or lower
        // shows the first-time send text. Zero or more is a countdown: for example, 30 gives the
        // countdown label for 30 with the button disabled.
        viewModel.requestVerify.observe(viewLifecycleOwner) { time ->
            with(binding) {
                btnSendVerifyCode.text = if (time < 0) {
                    btnSendVerifyCode.isEnabled = true
                    if (time <= -2) {
                        getString(R.string.btn_send_verify_code)
                    } else {
                        getString(R.string.btn_resend_verify_code)
                    }
                } else {
                    btnSendVerifyCode.isEnabled = false
                    btnSendVerifyCode.resources.getString(R.string.label_countdown, time)
                }
            }
        }
        binding.btnSendVerifyCode.setOnClickListener { onSendVerifyCodeClick(it) }
        // In reset-password mode the checkbox is neither synced nor listened to.
        if (!viewModel.isResetPwd) {
            viewModel.agreePolicy.observe(viewLifecycleOwner) {
                // Sets the checkbox only when it differs, which avoids redundant updates when the
                // value comes from this same checkbox's click.
                if (binding.cbAllowPolicy.isChecked != it) {
                    // 设置view的同步数据
                    binding.cbAllowPolicy.isChecked = it
                }
            }
            binding.cbAllowPolicy.setOnClickListener { onPolicyCheckClick(it) }
        }
        binding.btnCommit.setOnClickListener { onCommitClick(it) }
        binding.btnSwitchAccountType.setOnClickListener { onSwitchAccountTypeClick(it) }
    }

    /**
     * Email send results: 1 and 2 have fixed messages, and any other nonzero state is shown as a
     * generic failure with the number.
     */
    open fun onVerifyStateChanged(state: Int) {
        when (state) {
            1 -> showErrorDialog(R.string.dialog_msg_email_has_been_signed_up)
            2 -> showErrorDialog(R.string.dialog_msg_email_format_error)
            else -> showErrorDialog(getString(R.string.dialog_msg_fail_to_sign_up, state))
        }
    }

    /**
     * Mobile send results: 1, 2 and 3 have fixed messages, and any other nonzero state falls back
     * to the generic failure with the number.
     */
    open fun onVerifyStateChangedForMobile(state: Int) {
        when(state) {
            1 -> showErrorDialog(R.string.dialog_msg_too_many_requests)
            2 -> showErrorDialog(R.string.dialog_msg_mobile_or_pwd_format_invalid)
            3 -> showErrorDialog(R.string.dialog_msg_mobile_has_already_been_registered)
            else -> showErrorDialog(getString(R.string.dialog_msg_fail_to_sign_up, state))
        }
    }

    /**
     * Only 0 (success) and 1 (bad code) produce a dialog; any other email commit state is ignored.
     */
    open fun onCommitStateChanged(state: Int) {
        when (state) {
            0 -> showCongratulateDialog(R.string.dialog_msg_sign_up_success)
            1 -> showErrorDialog(R.string.dialog_msg_invalid_verify_code)
        }
    }

    /**
     * States 0 to 4 each map to one dialog; any other mobile commit state shows nothing.
     */
    open fun onCommitStateChangedForMobile(state: Int) {
        when(state) {
            0 -> showCongratulateDialog(R.string.dialog_msg_sign_up_success)
            1 -> showErrorDialog(R.string.dialog_msg_too_many_requests)
            2 -> showErrorDialog(R.string.dialog_msg_invalid_verify_code)
            3 -> showErrorDialog(R.string.dialog_msg_param_format_error)
            4 -> showErrorDialog(R.string.dialog_msg_invalid_account)
        }
    }

    /**
     * Called for every non-null commitFailCode, whatever the account type.
     */
    open fun onCommitFailCodeChanged(failCode: Int) {
        showErrorDialog(getString(R.string.dialog_msg_fail_to_sign_up, failCode))
    }

    /**
     * The dialog cannot be cancelled, so the only way out is the OK button, which leaves the
     * screen.
     */
    fun showCongratulateDialog(@StringRes msgRes: Int) {
        AlertDialog.Builder(requireActivity()).setCancelable(false)
            .setTitle(R.string.title_congratulations).setMessage(msgRes)
            .setPositiveButton(
                R.string.ok
            ) { dialogInterface, i -> onCongratulateDialogClick(dialogInterface, i) }.create().show()
    }

    /**
     * Casts the host to AccountActivity, so this fragment must be hosted there or the cast throws.
     */
    private fun onCongratulateDialogClick(dialogInterface: DialogInterface, i: Int) {
        (requireActivity() as AccountActivity).onBackPressedOverride()
    }

    /**
     * Inflated with attachToParent false, because the fragment manager attaches the view itself.
     */
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentSignUpBinding.inflate(
            inflater,
            container,
            false
        )
}
