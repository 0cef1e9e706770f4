/*
 * Shows a policy-agreement dialog that cannot be cancelled; the negative button's label and action
 * depend on App.isFirstUse and on whether the dialog was shown with the tag "SignUpFragment".
 * Accepting clears isFirstUse and dismisses.
 */
package com.zendatro.nexring.ui.account

import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zendatro.nexring.App
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.DialogFragmentAgreePolicyBinding
import kotlin.system.exitProcess

class AgreePolicyDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The tag is the one passed when the dialog was shown.
        val isCanceled = "SignUpFragment" == tag
        val binding = DialogFragmentAgreePolicyBinding.inflate(inflater, container, false)

        val app = requireContext().applicationContext as App
        val isUseFle = app.isFirstUse
        // Uses cancel only when it is not first use and the tag is not "SignUpFragment"; otherwise
        // it uses the "not in use" label.
        binding.btNegative.setText(
            if (!isUseFle && !isCanceled)
                R.string.cancel
            else
                R.string.dialog_btn_label_not_in_use
        )

        binding.btNegative.setOnClickListener {
            // First use is checked before the tag, so first use under the sign-up tag still ends
            // the process.
            when {
                // exit app while app is used first time.
                isUseFle -> {
                    Process.killProcess(Process.myPid())
                    exitProcess(0)
                }

                isCanceled -> {
                    dismiss()
                    requireActivity().finish()
                }

                else -> dismiss()
            }
        }
        binding.btPositive.setOnClickListener {
            onPositiveClick()
        }
        return binding.root;
    }

    private fun onPositiveClick() {
        val app = requireContext().applicationContext as App
        app.isFirstUse = false
        dismiss()
    }
}
