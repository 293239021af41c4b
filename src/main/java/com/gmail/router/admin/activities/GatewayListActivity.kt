/*
 * Lists the gateways saved in the database. Once the screen is started, the gateways are read on
 * the IO dispatcher and handed back to the main thread. There, populateList either attaches a
 * GatewayListAdapter or switches to the empty-state text. The adapter also receives showEmptyState
 * as a callback.
 */
package com.gmail.router.admin.activities

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.gmail.router.admin.R
import com.gmail.router.admin.databinding.ActivitySimpleRecyclerViewBinding
import com.gmail.router.admin.extensions.setupWithAdapter
import com.gmail.router.admin.gatewaysSaving.GateWay
import com.gmail.router.admin.gatewaysSaving.GatewaysDBAccess
import com.gmail.router.admin.tools.debugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * File-level logger with its own tag, visible across the module.
 */
internal fun logDebug(msg:()->String){
    debugLog("gat_lis_act",msg)
}

class GatewayListActivity : BaseActivity(){

    internal lateinit var binding : ActivitySimpleRecyclerViewBinding

    internal fun showEmptyState(){
        logDebug(EmptyListLogger)
        binding.apply {
            list.visibility = View.GONE
            noItemsText.visibility = View.VISIBLE
            noItemsText.text = getString(R.string.no_histry_items_text)
        }
    }

    /**
     * In onCreate's call, the activity passed in is this same instance.
     */
    private fun populateList(receivedList: MutableList<GateWay>,activity: GatewayListActivity){

        if (receivedList.isNotEmpty()) {
            with(activity.binding){
                noItemsText.visibility = View.GONE
                val gatewaysAdapter = GatewayListAdapter(activity,receivedList){activity.showEmptyState()}
                list.setupWithAdapter(gatewaysAdapter,activity, canScrollVert = true)
            }
        }else
            activity.showEmptyState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimpleRecyclerViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(binding.toolbarLayout.myToolbar,R.string.settings_gateways_act_title)

        // launchWhenStarted suspends the block while the activity is below STARTED, and the
        // database read then runs off the main thread.
        lifecycleScope.launchWhenStarted {

            withContext(Dispatchers.IO) {
                val dbAccess = GatewaysDBAccess(context = this@GatewayListActivity)
                val gateways = dbAccess.getAllSavedGateways().toMutableList()
                logDebug { "list size: ${gateways.size}" }

                // Views may only be touched on the main thread, so the result is posted back
                // before it is bound.
                runOnUiThread { populateList(gateways, this@GatewayListActivity) }

            }

        }
    }

}
