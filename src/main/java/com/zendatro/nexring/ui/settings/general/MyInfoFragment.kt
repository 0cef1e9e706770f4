/*
 * Shows the user's account, birthday, height, weight and gender from an activity-scoped
 * PersonalInfoViewModel and lets the last four be edited. LiveData observers redraw each row and
 * fall back to the null_value string when a value is null. Row clicks go through
 * MyInfoClickListener with an index from 0 to 3, and the companion helpers open the pickers or a
 * gender choice dialog. The gender dialog writes straight into the view model, and save() runs
 * when the fragment is destroyed.
 */
package com.zendatro.nexring.ui.settings.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentMyInfoBinding
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.personal.DatePickerDialog
import com.zendatro.nexring.ui.personal.HeightPickerDialog
import com.zendatro.nexring.ui.personal.PersonalInfoViewModel
import com.zendatro.nexring.ui.personal.WeightPickerDialog
import com.zendatro.nexring.ui.setPersonalDateOfBirth
import com.zendatro.nexring.ui.setPersonalGender
import com.zendatro.nexring.ui.setPersonalHeight
import com.zendatro.nexring.ui.setPersonalWeight
import com.zendatro.nexring.util.showDialog

class MyInfoFragment : RootFragment<FragmentMyInfoBinding>() {

    /**
     * Scoped to the host activity, so the instance and its values outlive this fragment's view and
     * are shared with other fragments of the same activity.
     */
    private val viewModel: PersonalInfoViewModel by activityViewModels()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMyInfoBinding {
        return FragmentMyInfoBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayHomeAsUpEnabled = true
    }

    override fun onDestroy() {
        // Runs before super.onDestroy() on every destroy, even when nothing changed, so whatever
        // the view model holds at that moment is persisted.
        viewModel.save()
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer below is tied to viewLifecycleOwner, so it is removed with the view and
        // added again once for each new view rather than piling up.
        val binding = getBinding()

        // 用户账号
        viewModel.accountStr.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.tvAccount.text = it
            } else {
                binding.tvAccount.setText(R.string.null_value)
            }
        }

        // 生日
        viewModel.dateOfBirth.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.itemBirthday.setPersonalDateOfBirth(it)
            } else {
                binding.itemBirthday.setTextValue(R.string.null_value)
            }
        }

        // Read once rather than observed, and null counts as metric. If the unit setting changes
        // while this view exists, height and weight keep the old units until onViewCreated runs
        // again.
        val unitImperial = viewModel.unitImperial.value ?: false
        viewModel.height.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.itemHeight.setPersonalHeight(it, unitImperial)
            } else {
                binding.itemHeight.setTextValue(R.string.null_value)
            }
        }
        // 体重
        viewModel.weight.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.itemWeight.setPersonalWeight(it, unitImperial)
            } else {
                binding.itemWeight.setTextValue(R.string.null_value)
            }
        }
        // 性别
        viewModel.gender.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.itemGender.setPersonalGender(it)
            } else {
                binding.itemGender.setTextValue(R.string.null_value)
            }
        }
        // 生日
        binding.itemBirthday.setOnClickListener(MyInfoClickListener(this, 0))
        // 身高
        binding.itemHeight.setOnClickListener(MyInfoClickListener(this, 1))
        // 体重
        binding.itemWeight.setOnClickListener(MyInfoClickListener(this, 2))
        // 性别
        binding.itemGender.setOnClickListener(MyInfoClickListener(this, 3))
    }

    companion object {
        @JvmStatic
        fun showDatePicker(fragment: MyInfoFragment, view: View) {
            showDialog(fragment, DatePickerDialog::class)
        }

        @JvmStatic
        fun showHeightPicker(fragment: MyInfoFragment, view: View) {
            showDialog(fragment, HeightPickerDialog::class)
        }

        @JvmStatic
        fun showWeightPicker(fragment: MyInfoFragment, view: View) {
            showDialog(fragment, WeightPickerDialog::class)
        }

        @JvmStatic
        fun showGenderDialog(fragment: MyInfoFragment, view: View) {
            val builder = AlertDialog.Builder(fragment.requireActivity())
            // The list position is gender + 1, so gender 0 checks position 1, and a null gender
            // passes -1, which leaves nothing checked. Picking position 2 stores 1, and picking
            // position 0 stores -1.
            builder.setTitle(R.string.label_gender)
            // Gender values are offset by one from the choice list positions
            builder.setSingleChoiceItems(
                R.array.gender_select_array,
                fragment.viewModel.gender.value?.plus(1) ?: -1
            ) { dialog, which ->
                fragment.viewModel.gender.value = which - 1
                // Closes as soon as an item is picked. The new value reaches the row through the
                // gender observer set up in onViewCreated.
                dialog.dismiss()
            }
            builder.create().show()
        }
    }
}
