package com.gmail.router.admin.screenFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.gmail.router.admin.MainActivity
import com.gmail.router.admin.constants.FragmentsConstants
import com.gmail.router.admin.databinding.FragmentGatewayBinding
import com.gmail.router.admin.extensions.setScreenNameForFB
import com.gmail.router.admin.gatewaysSaving.GatewaysDBAccess
import com.gmail.router.admin.screenFragments.fragmentsHelpers.GatewayFragmentCallBack
import com.gmail.router.admin.screenFragments.fragmentsHelpers.refinedWebClientUtils.WebViewLoader
import com.gmail.router.admin.screenFragments.fragmentsHelpers.webViewUtils.ToucheListener
import com.gmail.router.admin.screenFragments.fragmentsHelpers.webViewUtils.WebViewTimerUtils
import com.gmail.router.admin.tools.NetworkDataUtils
import com.gmail.router.admin.tools.debugLog
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The gateway tab: the saved favourite gateway, then every address NetworkDataUtils gives, are
 * tried in the WebView by WebViewLoader. MainActivity learns through its fragment result whether
 * a gateway page is shown, and asks for a reload through "REQUEST_RELOAD_WEBVIEW".
 */
class GateWayFragment : Fragment(), GatewayFragmentCallBack {

    private var _binding: FragmentGatewayBinding? = null

    private var reloadTimer: Timer? = null

    private fun logDebug(msg: () -> String) {
        debugLog("ga_fr", msg)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        context.setScreenNameForFB(GateWayFragment::class.java)
        val binding = FragmentGatewayBinding.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = _binding?.webView ?: return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The pager gets its swipe back once the page cannot scroll further that way.
        webView.setOnTouchListener(ToucheListener { sendResult("DISABLE_VIEWPAGER_SWIPE", it) })
        setFragmentResultListener("REQUEST_RELOAD_WEBVIEW") { _, bundle ->
            if (bundle.getBoolean("reloead")) reloadPage()
        }
        startLoading()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the tab (e.g. through the tab bar) must not leave the pager without its swipe.
        sendResult("DISABLE_VIEWPAGER_SWIPE", true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reloadTimer?.cancel()
        _binding = null
    }

    override fun isSuccessLoading(isSuccessLoading: Boolean) {
        sendResult("IS_SUCCESS_LOADING_BUNDLE_KEY", isSuccessLoading)
    }

    private fun sendResult(key: String, value: Boolean) {
        setFragmentResult(MainActivity.FRAGMENT_REQUEST_KEY, bundleOf(key to value))
    }

    private fun startLoading() {
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            // The database and the route commands are read off the main thread.
            val savedGatewayUrl = withContext(Dispatchers.IO) {
                GatewaysDBAccess(context).getFavoriteGateway()?.url
            }
            val gateways = withContext(Dispatchers.IO) {
                (listOfNotNull(savedGatewayUrl) + NetworkDataUtils.allTheAddresses(context)).distinct()
            }
            logDebug { "gateways to try: $gateways" }
            WebViewLoader(this@GateWayFragment, _binding, gateways, savedGatewayUrl, ::isSuccessLoading)
                .loadNext()
        }
    }

    private fun reloadPage() {
        val webView = _binding?.webView ?: return
        logDebug { "reload ${webView.url}" }
        webView.reload()
        // A reload still on its page and under 80% after the delay starts the search over.
        reloadTimer?.cancel()
        reloadTimer = Timer().apply {
            schedule(
                WebViewTimerUtils(this@GateWayFragment)
                    .getTimerTask(webView, { _binding != null }) { startLoading() },
                STUCK_LOAD_DELAY
            )
        }
    }

    companion object {
        private const val STUCK_LOAD_DELAY = 5000L

        // Creates the fragment with its creation time stored in the arguments.
        fun newInstance(time: Long) = GateWayFragment().apply {
            arguments = Bundle().apply {
                putLong(FragmentsConstants.FRAGMENT_CREATION_TIME_KEY, time)
            }
        }
    }
}
