/*
 * Base fragment for one goal page: it inflates a shared outer layout and embeds a subclass-chosen
 * content binding inside its container. It then fills the common texts through abstract hooks. The
 * order is onCreateViewBinding (outer layout, then content), then onViewCreated (texts and detail
 * rows), then onDestroyView, which drops the content binding.
 */
package com.zendatro.nexring.ui.settings.goal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.zendatro.nexring.databinding.FragmentGoalSectionBinding
import com.zendatro.nexring.ui.base.RootFragment

abstract class GoalSectionFragment<T : ViewBinding> : RootFragment<FragmentGoalSectionBinding>() {
    /**
     * Scoped to the activity, so every section fragment in the same activity shares this instance.
     */
    val viewModel: GoalSettingsViewModel by activityViewModels()

    abstract fun onCreateGoalContent(inflater: LayoutInflater, container: ViewGroup): T

    abstract fun goalTitle(): Int

    abstract fun goalTip(): Int

    abstract fun lastNightSleepDetail(tv: TextView)

    abstract fun overPast7daysSleepDetail(tv: TextView)

    abstract fun aboutTip(): Int

    abstract fun aboutDescription(): Int

    private var _contentBinding: T? = null
    /**
     * Valid only between onCreateViewBinding and onDestroyView; reading it outside that window
     * throws a NullPointerException.
     */
    val contentBinding: T
        get() = _contentBinding!!

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentGoalSectionBinding {
        val binding = FragmentGoalSectionBinding.inflate(inflater, container, false)
        // The content is inflated against binding.container so its layout params match that
        // parent, then added explicitly on the next line.
        _contentBinding = onCreateGoalContent(inflater, binding.container)
        binding.container.addView(contentBinding.root)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after the base view setup, so binding and the content binding already exist when
        // the hooks below run.
        super.onViewCreated(view, savedInstanceState)

        // Set title
        binding.tvGoalTitle.text = getString(goalTitle())
        // Set tip
        binding.tvGoalTip.text = getString(goalTip())
        // Set last night sleep detail
        lastNightSleepDetail(binding.tvLastSleepDetail)
        // Set last 7 days sleep detail
        overPast7daysSleepDetail(binding.tvWeekSleepDetail)
        // Show about tip
        binding.tvAboutTip.text = getString(aboutTip())
        // Show about description
        binding.tvAboutDesc.text = getString(aboutDescription())

    }

    override fun onDestroyView() {
        // Cleared before super so the fragment, which can outlive its view, holds no reference to
        // the destroyed content views.
        _contentBinding = null
        super.onDestroyView()
    }
}
