/*
 * Shows one day's readings of a single value type as a list, with a menu action that builds and
 * shares a PDF of them. The calendar and value type come from the launching intent and are stored
 * in DailyViewModel before the adapter is built from that type. Each non-empty list the view model
 * publishes is appended to the adapter and hides the no-data view. Every publication refreshes the
 * menu, so the share item appears only when data exists.
 */
package com.zendatro.nexring.ui.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.IntentCompat
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ActivityDailyListBinding
import com.zendatro.nexring.ui.base.BaseActivity
import com.zendatro.nexring.util.shareFile
import com.zendatro.nexring.widget.sticky.attachStickyItemDecoration
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar

class DailyListActivity : BaseActivity() {

    private val viewModel by lazy { ViewModelProvider(this).get(DailyViewModel::class.java) }
    private lateinit var binding: ActivityDailyListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDailyListBinding.inflate(layoutInflater).also { binding = it }
        setContentView(binding.root)

        // retrieving arguments
        viewModel.setCalendar(IntentCompat.getSerializableExtra(intent, "KEY_DAILY_CALENDAR", Calendar::class.java)!!)
        // A missing extra falls back to type 0; the calendar extra above is required, and without
        // it the call fails with a null-pointer exception.
        viewModel.setValueType(intent.getIntExtra("KEY_DAILY_VALUE", 0))

        val adapter = DailyAdapter(this, viewModel.getValueType())

        binding.run {
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                title = when (viewModel.getValueType()) {
                    0 -> this@DailyListActivity.getString(R.string.activity_title_hr_historical)
                    2 -> this@DailyListActivity.getString(R.string.activity_title_temp_historical)
                    else -> ""
                }
            }
            recycler.apply {
                setAdapter(adapter)
                attachStickyItemDecoration()
            }
        }

        // An empty or null result leaves the no-data view shown and the adapter unchanged, but
        // still invalidates the menu so onPrepareOptionsMenu hides the share item.
        viewModel.getDailyData().observe(this) {
            if (!it.isNullOrEmpty()) {
                binding.tvNoData.visibility = View.GONE
                adapter.commit(it)
            }
            invalidateOptionsMenu()
        }

        // Loading starts only when no value is held yet, so a list the view model already holds is
        // not fetched again.
        if (viewModel.getDailyData().value == null) {
            viewModel.loadData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.daily_menus, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_share_pdf -> {
                val pdfPageContainer = binding.pdfPageContainer
                // The callback reports progress by code: 0 opens the progress dialog, and 1 closes
                // it and shares the file when one was produced; other codes are ignored.
                viewModel.generatePDFFile(this, pdfPageContainer) {
                    when (it.first) {
                        0 -> {
                            showProgressDialog(R.string.msg_tip_generating_pdf_file)
                        }

                        1 -> {
                            cancelProgressDialog()
                            it.second?.run { shareFile(this) }
                        }
                    }
                }
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_share_pdf).setVisible(
            !(viewModel.getDailyData().value.isNullOrEmpty())
        )
        return super.onPrepareOptionsMenu(menu)
    }
}
