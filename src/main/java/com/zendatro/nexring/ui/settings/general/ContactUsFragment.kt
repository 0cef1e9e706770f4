package com.zendatro.nexring.ui.settings.general

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.FragmentContactUsBinding
import com.zendatro.nexring.ui.base.BaseActivity
import com.zendatro.nexring.ui.base.RootFragment
import com.zendatro.nexring.ui.settings.SettingsActivityKt.setAppBarScrollable
import com.zendatro.nexring.util.getProviderFileUri
import com.zendatro.nexring.util.shareFile
import com.zendatro.nexring.util.toast
import java.io.File

class ContactUsFragment : RootFragment<FragmentContactUsBinding>() {

	/**
	 * Counted taps still needed; reset to 8 after an export or a tap that comes too late.
	 */
	private var clickCount = 8
	private var clickTs = 0L

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		displayHomeAsUpEnabled = true
		setAppBarScrollable(this, false)

		val activity = requireActivity() as BaseActivity
		activity.registerHistoricalDataProcess()
	}

	override fun onDestroy() {
		val activity = requireActivity() as BaseActivity
		activity.unregisterHistoricalDataProcess()
		super.onDestroy()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.tvCopyright.setOnClickListener { view ->
			if (clickCount == 0) {
				clickCount = 8
				clickTs = 0L

				val activity = requireActivity()
				val exportCallback: ((File) -> Unit) = { file ->
					val exportFile = file.name
					val fileUri = getProviderFileUri(activity, file)
					activity.shareFile(Pair(exportFile, fileUri))
				}

				val baseActivity = activity as BaseActivity
				baseActivity.exportHisData(null, exportCallback)
			} else {
				val curTs = System.currentTimeMillis()
				// A tap counts only if it is the first or comes within one second of the previous
				// one; taps at 0, 700 and 1800 ms count the first two (8 to 6), and the third
				// resets to 8 without counting.
				if (clickTs == 0L ||
					curTs - clickTs < 1 * 1_000) {
					clickTs = curTs
					// Toasts the remaining steps for counts 5 down to 1, so the eighth counted tap
					// leaves 0 and the next tap exports.
					if (clickCount <= 5) {
						val ac = requireActivity()
						val resources = requireActivity().resources
						val nSteps = resources.getQuantityString(
								R.plurals.tip_n_steps_away,
								clickCount,
								clickCount
						)
						ac.toast(nSteps)
					}
					clickCount--
				} else {
					clickCount = 8
					clickTs = 0L
				}
			}
		}
	}

	override fun onCreateViewBinding(
		inflater: LayoutInflater,
		container: ViewGroup?
	) = FragmentContactUsBinding.inflate(inflater, container, false)
}
