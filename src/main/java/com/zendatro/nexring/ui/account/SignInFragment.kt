/*
 * Drives the sign-in screen. The email, mobile and password fields follow the fragment-scoped
 * AccountViewModel, and the policy checkbox is kept in step with the activity-scoped
 * BootstrapViewModel. The app's accountType decides which account field is shown. A login click
 * checks policy agreement, then hands the account and password to commit, whose numeric result
 * code becomes a toast, a field error or a dialog. On success the device profile is synced before
 * BootstrapViewModel picks the next page. Sign-up and forgot-password open AccountActivity through
 * the launcher registered in onCreate.
 */
package com.zendatro.nexring.ui.account

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentSignInBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.bootstrap.BootstrapViewModel
import com.zendatro.nexring.util.CssHttps
import com.zendatro.nexring.util.NrReplacementTransformationMethod
import com.zendatro.nexring.util.isEmailAddress
import com.zendatro.nexring.util.isNumeric
import com.zendatro.nexring.util.restartApp
import com.zendatro.nexring.util.showDialog
import com.zendatro.nexring.util.statusBarHeight
import com.zendatro.nexring.util.toast

class SignInFragment : RootFragment<FragmentSignInBinding>() {

    /**
     * Scoped to this fragment, so account and password state outlive configuration changes but are
     * not seen by other fragments.
     */
    private val accViewModel: AccountViewModel by viewModels()
    /**
     * Scoped to the host activity, so the policy flag and navigation checks are shared with other
     * fragments of that activity.
     */
    private val viewModel: BootstrapViewModel by activityViewModels()

    private lateinit var accountLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration must happen before the fragment is started, which is why it is done here
        // and not in a click handler; the returned result is ignored.
        accountLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentSignInBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // When the config flag is false, both the switch button and its divider are hidden, so the
        // user cannot change account type from this screen.
        val hasMobileAccount = resources.getBoolean(R.bool.config_has_mobile_account)
        binding.btnSwitchAccountType.visibility = if (hasMobileAccount) View.VISIBLE else View.GONE
        binding.viewLine.visibility = if (hasMobileAccount) View.VISIBLE else View.GONE

        // Adds a top margin equal to the status bar height so the title is not drawn under it;
        // requestLayout makes the new margin take effect.
        binding.tvTitle.apply {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, requireActivity().statusBarHeight(), 0, 0)
            layoutParams = params
            requestLayout()
        }

        // 监听策略
        viewModel.agreePolicy.observe(viewLifecycleOwner) {
            // Only writes when the values differ: setting isChecked fires the checked listener
            // below, and without this guard the two would keep writing to each other.
            if (it != binding.cbAllowPolicy.isChecked) {
                binding.cbAllowPolicy.isChecked = it
            }
        }

        binding.cbAllowPolicy.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != viewModel.agreePolicy.value) {
                // Same guard in the other direction; a null LiveData value also counts as
                // different, so the first tick is always stored.
                viewModel.agreePolicy.value = isChecked
            }
        }

        // An email-like value fills the email field, and an all-digit value fills the mobile
        // field; any other value is dropped.
        accViewModel.account.observe(viewLifecycleOwner) { account ->
            when {
                isEmailAddress(account) -> binding.tieAccEmail.setText(account)
                isNumeric(account) -> binding.tieAccMobile.setText(account)
            }
        }

        accViewModel.password.observe(viewLifecycleOwner) { pwd ->
            binding.tiePwd.setText(pwd)
        }

        // During a commit the login button is disabled and relabelled, and the email and password
        // fields stop taking focus, so input cannot change mid-request.
        accViewModel.signInCommitting.observe(viewLifecycleOwner) { committing ->
            binding.btnLogin.isEnabled = !committing

            binding.tieAccEmail.apply {
                isFocusable = !committing
                isFocusableInTouchMode = !committing
            }
            binding.tiePwd.apply {
                isFocusable = !committing
                isFocusableInTouchMode = !committing
            }
            binding.btnLogin.apply {
                setText(if (committing) R.string.label_signing_in else R.string.title_sign_in)
            }
        }

        // 点击切换账号类型
        binding.btnSwitchAccountType.setOnClickListener { switchAccountType(this, it) }

        // 监听账号类型变化
        app.accountType.observe(viewLifecycleOwner) { type ->
            if (type == 0) {
                binding.clAccMobile.apply {
                    visibility = View.GONE
                    binding.tieAccMobile.clearFocus()
                }
                binding.tilAccEmail.apply {
                    visibility = View.VISIBLE
                    binding.tieAccEmail.requestFocus()
                }
                binding.btnSwitchAccountType.apply {
                    setText(R.string.btn_login_acc_type_mobile_num)
                }

                // Re-anchors the password row's top to the bottom of the visible account field, so
                // the password sits right under whichever field is shown.
                val set = ConstraintSet()
                set.clone(binding.clContent)
                set.connect(binding.tilPwd.id, ConstraintSet.TOP, binding.tilAccEmail.id, ConstraintSet.BOTTOM)
                set.applyTo(binding.clContent)
            }

            if (type == 1) {
                binding.tilAccEmail.apply {
                    visibility = View.GONE
                    binding.tieAccEmail.clearFocus()
                }
                binding.clAccMobile.apply {
                    visibility = View.VISIBLE
                    binding.tieAccMobile.requestFocus()
                }
                binding.btnSwitchAccountType.apply { setText(R.string.btn_login_acc_type_email) }

                val set = ConstraintSet()
                set.clone(binding.clContent)
                set.connect(binding.tilPwd.id, ConstraintSet.TOP, binding.clAccMobile.id, ConstraintSet.BOTTOM)
                set.applyTo(binding.clContent)
            }
        }

        binding.tieAccEmail.transformationMethod = NrReplacementTransformationMethod();
        // Handlers live in the companion and get the fragment and binding passed in explicitly,
        // since they have no instance of their own.
        binding.btnLogin.setOnClickListener { onLoginClick(this, binding, accViewModel, it) }
        binding.btnSignUp.setOnClickListener { openSignUp(this, it) }
        binding.btnForget.setOnClickListener { openForgetPassword(this, binding, it) }
    }

    companion object
    {
        @JvmStatic
        fun switchAccountType(fragment: SignInFragment, v: View)
        {
            // Only asks the app to change type; the visible fields change later, when the
            // accountType observer above sees the new value.
            fragment.app.changeAccountType()
        }

        @JvmStatic
        fun openSignUp(fragment: SignInFragment, v: View)
        {
            val intent = Intent(fragment.requireActivity(), AccountActivity::class.java)
            fragment.accountLauncher.launch(intent)
        }

        @JvmStatic
        fun openForgetPassword(fragment: SignInFragment, binding: FragmentSignInBinding, v: View)
        {
            // Email is lowercased and mobile is taken as typed; an unknown type passes an empty
            // account to the forgot-password page.
            val account = when(fragment.app.accountType.value){
                0 -> binding.tieAccEmail.text.toString().lowercase()
                1 -> binding.tieAccMobile.text.toString()
                else -> ""
            }

            fragment.accountLauncher.launch(Intent(fragment.requireActivity(), AccountActivity::class.java)
                .putExtra("key_go_forget", true)
                .putExtra("key_account_text", account))
        }

        @JvmStatic
        fun onLoginClick(fragment: SignInFragment, binding: FragmentSignInBinding, model: AccountViewModel, v: View) {
            // A null agreement value counts as not agreed, so the policy dialog is shown and
            // nothing is sent.
            if (fragment.viewModel.agreePolicy.value != true) {
                showDialog(fragment, AgreePolicyDialogFragment::class)
                return
            }

            // With no known account type the click does nothing, because there is no field to
            // read.
            val account = when(fragment.app.accountType.value){
                0 -> binding.tieAccEmail.text.toString().lowercase()
                1 -> binding.tieAccMobile.text.toString()
                else -> return
            }
            val password = binding.tiePwd.text.toString()
            // Success is 200, and -1 means no connection; -11 to -14 go to field errors, while 1
            // to 4 and 401 open failure dialogs.
            model.commit(account, password){ code->
                when(code)
                {
                    -1 -> {
                        fragment.requireContext().toast(R.string.tip_no_internet)
                    }
                    200 -> {
                        // The flag is set before the sync starts, so it is already true whatever
                        // the sync reports.
                        fragment.app.syncDeviceProfile = true
                        fragment.requireContext().toast(R.string.tip_sign_in_success)
                        CssHttps.singleton.syncDeviceProfileFromServer { code ->
                            if (code == 400)
                            {
                                // A 400 from the profile sync is treated as an expired login. The
                                // dialog cannot be dismissed, so OK and the logout that follows
                                // are the only way out.
                                AlertDialog.Builder(fragment.requireActivity())
                                    .setCancelable(false)
                                    .setTitle(R.string.title_tip)
                                    .setMessage(R.string.dialog_login_status_expired)
                                    .setPositiveButton(R.string.ok) { dialog, which ->
                                        logoutAndRestart(fragment, dialog, which)
                                    }
                                    .create()
                                    .show()
                            }
                            else {
                                // Any other sync code counts as success, and BootstrapViewModel
                                // decides where to go from this fragment.
                                fragment.viewModel.checkHasPersonalInfo()
                                fragment.viewModel.checkNextPage("SignInFragment", R.id.SignInFragment)
                            }
                        }
                    }
                    401 -> {
                        // Clearing the LiveData also empties the password field, through the
                        // password observer above.
                        fragment.accViewModel.password.value = ""
                        fragment.showMessageDialog(R.string.title_sign_in_fail, R.string.dialog_msg_acc_or_pwd_incorrect)
                    }
                    // mobile number checks report the message resource itself as the code
                    R.string.error_edittext_tip_for_empty_mobile,
                    R.string.error_edittext_tip_for_invalid_mobile,
                    R.string.error_edittext_tip_for_only_support_mobile_in_mainland_china -> {
                        // The code is itself a string resource id, so getString(code) gives the
                        // mobile field's error text directly.
                        binding.tilAccMobile.error = fragment.getString(code)
                    }
                    1 -> {
                        fragment.showMessageDialog(R.string.title_sign_in_fail, R.string.dialog_msg_too_many_requests)
                    }
                    2 -> {
                        fragment.showMessageDialog(R.string.title_sign_in_fail, R.string.dialog_msg_mobile_or_pwd_format_invalid)
                    }
                    3 -> {
                        fragment.showMessageDialog(R.string.title_sign_in_fail, R.string.dialog_msg_mobile_is_not_registered)
                    }
                    4 -> {
                        fragment.accViewModel.password.value = ""
                        fragment.showMessageDialog(R.string.title_sign_in_fail, R.string.dialog_msg_pwd_incorrect)
                    }
                    -14 -> {
                        // Codes -14 and -13 flag the password field, and -12 and -11 flag the
                        // email field.
                        binding.tilPwd.error = fragment.getString(R.string.error_edittext_tip_for_pwd_len_not_enough)
                    }
                    -13 -> {
                        binding.tilPwd.error = fragment.getString(R.string.error_edittext_tip_for_empty_pwd)
                    }
                    -12 -> {
                        binding.tilAccEmail.error = fragment.getString(R.string.error_edittext_tip_for_invalid_account)
                    }
                    -11 -> {
                        binding.tilAccEmail.error = fragment.getString(R.string.error_edittext_tip_for_empty_account)
                    }
                    else -> {
                        // Unmatched codes are put into the message text, so a code of 500 appears
                        // as the number 500 in the unknown-error message.
                        fragment.showMessageDialog(R.string.title_sign_in_fail, fragment.getString(R.string.dialog_msg_unknown_error_code, code))
                    }
                }
            }
        }

        // Order matters: the HTTP layer is torn down and the token and agreement keys removed
        // before the restart, so the app comes back signed out.
        private fun logoutAndRestart(fragment: SignInFragment, dialog: DialogInterface, which: Int)
        {
            // 1. destroy https things
            CssHttps.destroy(fragment.app)

            // 2. remove user information
            fragment.app.removeSpKeys("key_sign_in_token", "key_agree_app")

            // 3. restart
            restartApp(fragment.app)
        }
    }
}
