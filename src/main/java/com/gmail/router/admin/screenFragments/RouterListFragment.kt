/*
 * Shows a searchable list of router login defaults read from XML resources. When the view is
 * created, it sets up the remove-ads button. It then loads the routers through bringAndUse in the
 * lifecycle scope. If a context is still available, the result is wrapped in an adapter, attached
 * to the recycler view, and the search view is wired to the adapter's filter. The view binding
 * exists only between onCreateView and onDestroyView, so every access uses a null-safe call.
 */
package com.gmail.router.admin.screenFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.gmail.router.admin.R
import com.gmail.router.admin.adapters.RoutersListAdapterK
import com.gmail.router.admin.databinding.ActivityRoutersListBinding
import com.gmail.router.admin.extensions.bringAndUse
import com.gmail.router.admin.extensions.setScreenNameForFB
import com.gmail.router.admin.extensions.setupWithAdapter
import com.gmail.router.admin.extensions.toast
import com.gmail.router.admin.models.RouterObj
import com.gmail.router.admin.mySubscriptions.NoAdsButtonUtils

/**
 *
 * controller for routers list
 *
 */
class RouterListFragment : Fragment() {

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view hierarchy alive.
     */
    private var binding: ActivityRoutersListBinding? = null

    /**
     * load routers data from the xml resources
     */
    private fun loadRouters(): ArrayList<RouterObj> {
        val routers = ArrayList<RouterObj>()
        context?.let {
            // Each entry of allRoutersData references a string array holding manufacturer, model,
            // user name and password at indices 0 to 3.
            val typedArr = it.resources.obtainTypedArray(R.array.allRoutersData)
            val routersLength = typedArr.length()
            val routersXML = arrayOfNulls<Array<String>>(routersLength)

            for (i in 0 until routersLength) {
                val id = typedArr.getResourceId(i, 0)
                // getResourceId returns the default 0 for an entry that is not a resource
                // reference; that entry is skipped and a toast is shown, once per bad entry.
                if (id > 0) {
                    routersXML[i] = it.resources.getStringArray(id)
                    val manufacturer = routersXML[i]?.get(0)
                    val model = routersXML[i]?.get(1)
                    // Only user name and password are trimmed; manufacturer and model are kept as
                    // written.
                    val userName = routersXML[i]?.get(2)?.trim()
                    val password = routersXML[i]?.get(3)?.trim()
                    val routerObj = RouterObj(manufacturer, model, userName, password)

                    routers.add(routerObj)
                } else {
                    context?.let { context ->
                        context.toast(resId = R.string.error_loading_routers_xml)
                    }
                }
            }
            // The TypedArray is recycled once all entries are read; this is reached only when a
            // context was available.
            typedArr.recycle()
        }

        // Empty when the fragment has no context.
        return routers
    }

    private fun setupSearch(adapterK: RoutersListAdapterK) {
        binding?.searchViewRec?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            // Filters on every keystroke; returning false here and on submit leaves the
            // SearchView's default handling in place.
            override fun onQueryTextChange(newText: String?): Boolean {
                adapterK.filter.filter(newText)
                return false
            }
        })
    }

    private fun setupRemoveAdsButton(){
        //set no ads button
        binding?.layoutRemoveAdsBtn?.btnNoAds?.let {
            NoAdsButtonUtils(activity, it).setupButton()
        }
    }

    private fun setupRouterList() {
        bringAndUse(lifecycleScope, {
            loadRouters()
        }) { routers ->
            context?.let {
                // Skipped if the fragment lost its context before loading finished, leaving the
                // list empty.
                val adapter = RoutersListAdapterK(it, routers)
                binding?.recView?.setupWithAdapter(adapter, it, true)
                setupSearch(adapter)
            }
        }
    }

    /**
     * hook for creating the fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ActivityRoutersListBinding.inflate(inflater, container, false)
        val rootView = binding?.root

        context.setScreenNameForFB(RouterListFragment::class.java)

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Assumes the menu contains refresh_btn_favorite; a missing item makes findItem return
        // null and this line throw.
        menu.findItem(R.id.refresh_btn_favorite).isVisible = false
    }

    /**
     * hook after the view is created
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //setup GUI
        setupRemoveAdsButton()
        setupRouterList()
    }

    companion object {
        /**
         * The time is stored in the arguments bundle, which the framework keeps when it recreates
         * the fragment.
         */
        fun newInstance(time: Long) = RouterListFragment().apply {
            arguments = Bundle().apply {
                putLong("FRAGMENT_CREATION_TIME_KEY", time)
            }
        }
    }
}
