/*
 * Shows the saved speed-test results as a list, or a no-data message when there are none. onCreate
 * inflates the layout and toolbar, reads the saved results on an IO thread and hands them to
 * setupList on the UI thread. setupList either builds the adapter or calls showNoData directly.
 * The adapter receives showNoData as a callback and runs it after the last result is deleted.
 */
package com.gmail.router.admin.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.gmail.router.admin.R
import com.gmail.router.admin.databinding.ActivitySimpleRecyclerViewBinding
import com.gmail.router.admin.extensions.setupWithAdapter
import com.gmail.router.admin.speedTestTools.STResultsDBAccess
import com.gmail.router.admin.speedTestTools.SpeedTestSavePoint
import com.gmail.router.admin.tools.debugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shared by the speed-test history activity and its adapter, which log under the "gat_lis_act"
 * tag.
 */
internal fun logGatewayListDebug(msg: () -> String) = debugLog("gat_lis_act", msg)

class SpeedTestHistoryListActivity : BaseActivity() {

    private lateinit var binding : ActivitySimpleRecyclerViewBinding

    // Hides the list and shows the empty-history text. It runs both when the first load is empty
    // and when the adapter removes its last saved result.
    private fun showNoData() {
        logGatewayListDebug { "list is empty, show no data view" }
        binding.list.visibility = View.GONE
        binding.noItemsText.apply {
            visibility = View.VISIBLE
            text = getString(R.string.no_histry_items_text)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimpleRecyclerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val myToolbar = binding.toolbarLayout.myToolbar
        setupToolbar(myToolbar, R.string.speed_test_results_history)

        // The load starts once the activity is started. The database read stays off the main
        // thread, and views are touched only back on it through runOnUiThread.
        lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO){
                // Made mutable because the adapter edits this same list in place: it inserts an ad
                // placeholder and removes deleted rows.
                val list : MutableList<SpeedTestSavePoint?> =
                    STResultsDBAccess(this@SpeedTestHistoryListActivity).getSavedResults().toMutableList()
                logGatewayListDebug{ "list size: ${list.size}" }
                runOnUiThread {
                    setupList(list)
                }
            }
        }

    }

    private fun setupList(list: MutableList<SpeedTestSavePoint?>){
        if(list.isNotEmpty()){
            binding.noItemsText.visibility = View.GONE
            val adapter = SpeedTestHistoryListAdapter(this, list){ showNoData() }
            binding.list.setupWithAdapter(adapter, this, true)
        }else{
            showNoData()
        }
    }

    // The toolbar's home arrow acts as back. Other items go to the base class.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId ==  android.R.id.home){
            logGatewayListDebug { "arrow pressed" }
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
