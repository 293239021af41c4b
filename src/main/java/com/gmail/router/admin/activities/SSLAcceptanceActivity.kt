package com.gmail.router.admin.activities

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gmail.router.admin.R
import com.gmail.router.admin.databinding.ActivityUserSslCertificatesBinding
import com.gmail.router.admin.sslErrorHandling.SSLDBAccess
import com.gmail.router.admin.sslErrorHandling.SSLErrorsListAdapter
import com.gmail.router.admin.tools.HelpMethods
import com.gmail.router.admin.tools.debugLog
import kotlinx.coroutines.launch

/**
 * Displays a list of previously stored and accepted SSL certificates.
 */
class SSLAcceptanceActivity : BaseActivity() {

    private lateinit var binding: ActivityUserSslCertificatesBinding

    private fun logDebug(msg: () -> String) = debugLog("ss_ac_act", msg)

    /**
     * Shows an empty state when there are no SSL certificates stored.
     */
    private fun showEmptyState() = with(binding) {
        list.visibility = View.GONE
        noItemsText.visibility = View.VISIBLE
        noItemsText.text = getString(R.string.no_histry_items_text)
    }

    /**
     * Sets up the RecyclerView with the given adapter and context.
     * Configures layout manager, item animator, divider and adapter.
     */
    private fun setupRecyclerView(rv: RecyclerView, adapter: SSLErrorsListAdapter, context: Context) {
        val llm = LinearLayoutManager(context)
        // VERTICAL orientation draws horizontal lines between rows.
        val horizontalDivider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ContextCompat.getDrawable(this, R.drawable.recycler_view_divider_light_theme)

        // If the drawable cannot be loaded, the decoration keeps its default divider.
        if (dividerDrawable != null) horizontalDivider.setDrawable(dividerDrawable)

        rv.layoutManager = llm
        rv.itemAnimator = DefaultItemAnimator()
        rv.addItemDecoration(horizontalDivider)
        rv.adapter = adapter
        rv.setHasFixedSize(true)
    }

    /**
     * Sets up the toolbar: title and navigation icon color.
     */
    private fun setupCertificatesToolbar() = with(binding) {
        setSupportActionBar(include.myToolbar)
        supportActionBar?.apply {
            title = getString(R.string.settings_ssl_activity_title)
            setDisplayHomeAsUpEnabled(true)

            val color = HelpMethods.getColorFromAttrs(this@SSLAcceptanceActivity, R.attr.primary_text_color)
            // This runs after setDisplayHomeAsUpEnabled so the up icon exists to be tinted; a null
            // navigationIcon is skipped.
            include.myToolbar.navigationIcon?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        }
    }

    /**
     * Called when the activity is first created. Loads SSL certificates from the database and
     * displays them in a RecyclerView, or an empty state if none found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be set before setupCertificatesToolbar or showEmptyState read it.
        binding = ActivityUserSslCertificatesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupCertificatesToolbar()

        // The list is loaded in lifecycleScope, so the load is cancelled if the activity is
        // destroyed, and the views below are only touched while it is alive.
        lifecycleScope.launch {
            val sslDBAccess = SSLDBAccess(this@SSLAcceptanceActivity)
            val certificateList = sslDBAccess.getSavedList()
            logDebug { "list retrieved, is null? ${certificateList == null}, size: ${certificateList?.size}" }
            // A null list and an empty list both end in the same empty state.
            if (certificateList != null) {
                if (certificateList.isNotEmpty()) {
                    binding.noItemsText.visibility = View.INVISIBLE
                    // The adapter is given a callback that switches the screen to the empty state,
                    // so the list can be replaced by the message after it has been shown.
                    val mAdapter = SSLErrorsListAdapter(certificateList,this@SSLAcceptanceActivity) {
                        logDebug { "call back on no data" }
                        showEmptyState()
                    }
                    setupRecyclerView(binding.list, mAdapter, this@SSLAcceptanceActivity)
                } else showEmptyState()
            } else showEmptyState()
        }

    }


}
