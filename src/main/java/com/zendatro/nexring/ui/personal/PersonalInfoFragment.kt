/*
 * Shows and edits a personal profile (birthday, height, weight, gender and unit system) held in an
 * activity-scoped PersonalInfoViewModel. Each LiveData value is drawn into its item row, or into a
 * null placeholder when it is unset. Row and commit-button taps go to PersonalInfoClickListener
 * instances, each built with an index from 0 to 5. The companion handlers open pickers or
 * single-choice alerts and write the user's choices back into the view model, which re-triggers
 * the observers. When the view model's state reaches 1, the shared BootstrapViewModel rechecks
 * personal info and moves to the next page.
 */
package com.zendatro.nexring.ui.personal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentPersonalInfoBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.bootstrap.BootstrapViewModel
import com.zendatro.nexring.ui.setPersonalDateOfBirth
import com.zendatro.nexring.ui.setPersonalGender
import com.zendatro.nexring.ui.setPersonalHeight
import com.zendatro.nexring.ui.setPersonalWeight
import com.zendatro.nexring.util.showDialog

class PersonalInfoFragment : RootFragment<FragmentPersonalInfoBinding>() {

    /**
     * Scoped to the host activity, so the instance outlives this fragment's view and is shared
     * with anything else in that activity that asks for it the same way.
     */
    private val personalViewModel: PersonalInfoViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetching it from the activity's provider gives the activity-scoped instance, not a
        // fragment-local one.
        val bootstrapViewModel = ViewModelProvider(requireActivity()).get(BootstrapViewModel::class.java)
        binding.model = personalViewModel
        // Binding expressions on model follow the view's lifecycle, so they stop updating once the
        // view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        personalViewModel.state.observe(viewLifecycleOwner) { state ->
            state?.let {
                // Only state 1 acts; null and any other value are ignored. The personal-info check
                // runs before the next-page decision.
                if (state == 1) {
                    bootstrapViewModel.checkHasPersonalInfo()
                    bootstrapViewModel.checkNextPage(
                        "PersonalInfoFragment", R.id.PersonalInfoFragment
                    )
                }
            }
        }

        personalViewModel.dateOfBirth.observe(viewLifecycleOwner) { dateOfBirth ->
            if (dateOfBirth != null) {
                binding.itemBirthday.setPersonalDateOfBirth(dateOfBirth)
            } else {
                binding.itemBirthday.setTextValue(R.string.null_value)
            }
        }
        personalViewModel.height.observe(viewLifecycleOwner) { height ->
            val imperial = personalViewModel.unitImperial.value ?: false
            if (height != null) {
                binding.itemHeight.setPersonalHeight(height, imperial)

            } else {
                binding.itemHeight.setTextValue(R.string.null_value)
            }
        }
        personalViewModel.weight.observe(viewLifecycleOwner) { weight ->
            val imperial = personalViewModel.unitImperial.value ?: false
            if (weight != null) {
                binding.itemWeight.setPersonalWeight(weight, imperial)
            } else {
                binding.itemWeight.setTextValue(R.string.null_value)
            }
        }
        personalViewModel.gender.observe(viewLifecycleOwner) { gender ->
            if (gender != null) {
                binding.itemGender.setPersonalGender(gender)
            } else {
                binding.itemGender.setTextValue(R.string.null_value)
            }
        }
        personalViewModel.unitImperial.observe(viewLifecycleOwner) { imperial ->
            binding.itemUnit.setTextValue(if (imperial) R.string.item_unit_imperial else R.string.item_unit_metric)
        }


        binding.itemBirthday.setOnClickListener(PersonalInfoClickListener(this, 0))
        binding.itemHeight.setOnClickListener(PersonalInfoClickListener(this, 1))
        binding.itemWeight.setOnClickListener(PersonalInfoClickListener(this, 2))
        binding.itemGender.setOnClickListener(PersonalInfoClickListener(this, 3))
        binding.itemUnit.setOnClickListener(PersonalInfoClickListener(this, 4))
        binding.btnCommit.setOnClickListener(PersonalInfoClickListener(this, 5))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentPersonalInfoBinding {
        return FragmentPersonalInfoBinding.inflate(inflater, container, false)
    }

    /**
     * Handlers take the fragment explicitly. JvmStatic exposes them as static methods to Java-side
     * callers.
     */
    companion object {
        @JvmStatic
        fun onBirthdayClick(fragment: PersonalInfoFragment, view: View) {
            showDialog(fragment, DatePickerDialog::class)
        }

        @JvmStatic
        fun onHeightClick(fragment: PersonalInfoFragment, view: View) {
            showDialog(fragment, HeightPickerDialog::class)
        }

        @JvmStatic
        fun onWeightClick(fragment: PersonalInfoFragment, view: View) {
            showDialog(fragment, WeightPickerDialog::class)
        }

        @JvmStatic
        fun onGenderClick(fragment: PersonalInfoFragment, view: View) {
            // The checked row is gender plus one, so gender -1 checks row 0 and gender 1 checks
            // row 2. A null gender passes -1, which leaves no row checked.
            AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.label_gender)
                .setSingleChoiceItems(
                    R.array.gender_select_array,
                    fragment.personalViewModel.gender.value?.plus(1) ?: -1,
                    PersonalInfoDialogClickListener(fragment, 0)
                )
                .create()
                .show()
        }

        @JvmStatic
        fun onUnitClick(fragment: PersonalInfoFragment, view: View) {
            // Row 1 means imperial and row 0 means metric, the same mapping onUnitChosen reads
            // back.
            AlertDialog.Builder(fragment.requireActivity())
                .setTitle(R.string.label_unit)
                .setSingleChoiceItems(
                    R.array.unit_select_array,
                    if (fragment.personalViewModel.unitImperial.value!!) 1 else 0,
                    PersonalInfoDialogClickListener(fragment, 1)
                )
                .create()
                .show()
        }

        @JvmStatic
        fun onSaveClick(fragment: PersonalInfoFragment, view: View) {
            // Completion is handled by the state observer in onViewCreated, which acts only when
            // state becomes 1.
            fragment.personalViewModel.save()
        }

        @JvmStatic
        fun onGenderChosen(fragment: PersonalInfoFragment, dialog: DialogInterface, which: Int) {
            // Undoes the +1 offset from onGenderClick: row 0 stores -1 and row 2 stores 1. The
            // assignment uses setValue, so it must run on the main thread.
            fragment.personalViewModel.gender.value = which - 1
            // Picking a single-choice item does not close the alert by itself, so the handler
            // dismisses it.
            dialog.dismiss()
        }

        @JvmStatic
        fun onUnitChosen(fragment: PersonalInfoFragment, dialog: DialogInterface, which: Int) {
            // Passes true only for row 1, which is imperial.
            fragment.personalViewModel.updateUnit(which == 1)
            dialog.dismiss()
        }
    }
}
