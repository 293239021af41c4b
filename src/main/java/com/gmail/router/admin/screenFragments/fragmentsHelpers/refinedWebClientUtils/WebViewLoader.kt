/*
 * Tries a list of gateway URLs in a WebView one at a time until one loads as a gateway page,
 * showing progress, error or fallback text through the fragment's binding. Each attempt starts in
 * loadNext, which advances currentIndex and calls loadUrl. loadUrl installs a fresh Client whose
 * status callbacks land in handleStatus, and it arms a 5-second timeout that moves on if nothing
 * was reported. An accepted page sets isPageAccepted and reports true to the caller, then either
 * shows a toast for the saved gateway or asks the user to save the page as a favorite. Nothing
 * loads until the owner calls loadNext once.
 */
package com.gmail.router.admin.screenFragments.fragmentsHelpers.refinedWebClientUtils

import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.gmail.router.admin.R
import com.gmail.router.admin.databinding.FragmentGatewayBinding
import com.gmail.router.admin.extensions.containsExact
import com.gmail.router.admin.extensions.runOnUiThread
import com.gmail.router.admin.extensions.toast
import com.gmail.router.admin.gatewaysSaving.GateWay
import com.gmail.router.admin.gatewaysSaving.GatewaysDBAccess
import com.gmail.router.admin.tools.HelpMethods
import com.gmail.router.admin.tools.debugLog
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * allGateways is tried in list order, and savedGatewayUrl counts as a gateway only on an exact
 * match. The callback gets true when a page is accepted and false when the user rejects it. Every
 * UI step is skipped while binding is null.
 */
class WebViewLoader(
    private val fragment: Fragment,
    private val binding: FragmentGatewayBinding?,
    private val allGateways: List<String>,
    private val savedGatewayUrl: String?,
    private val onSuccessLoadingCallback: (isSuccessLoading: Boolean) -> Unit,
) {

    /**
     * Set by each error status and cleared at the start of every attempt in loadNext, so a success
     * reported after an error within the same attempt is not taken as a gateway page.
     */
    private var hasError = false

    /**
     * Filled by the client's SSL feedback and cleared before each load, so the SSL text shown
     * belongs to the current attempt.
     */
    private var sslMessage: String? = null

    /**
     * Starts at -1 so the first loadNext lands on index 0; a pending timeout also compares against
     * it to see whether a later attempt has begun.
     */
    private var currentIndex = -1

    /**
     * Last status from the client; loadNext resets it to UNDEFINED so the timeout can tell that
     * nothing has arrived yet for the new attempt.
     */
    private var status = WebViewFeedbacks.UNDEFINED

    private fun logDebug(msg: () -> String) {
        debugLog("my_loader", msg)
    }

    /**
     * Becomes true once a gateway page loads successfully and goes back to false when the user
     * cancels the confirm prompt.
     */
    private var isPageAccepted = false

    private fun createClient(
        sslMsgFeedback: (String?) -> Unit,
        statusFeedback: (Int) -> Unit,
    ): Client {
        // Passed as a lambda so the client reads the live value of isPageAccepted on each call
        // rather than a copy taken now.
        return Client(fragment, sslMsgFeedback, statusFeedback) {
            isPageAccepted
        }
    }

    private fun onCancelClicked(view: View) {
        binding?.gatewayConfirmLayout?.root?.isVisible = false
    }

    /**
     * Saves the WebView's current URL, which can differ from the list entry; the prompt stays open
     * if the WebView has no URL.
     */
    private fun onConfirmClicked(view: View) {
        val url = binding?.webView?.url
        if (url != null) {
            saveAsFavorite(url)
            binding?.gatewayConfirmLayout?.root?.isVisible = false
        }
    }

    /**
     * Returns null when the fragment has no context. Otherwise it builds a title, three points
     * numbered through the locale's NumberFormat and a closing line, and adds the no-Wi-Fi text
     * when HelpMethods.isThereWifi reports none.
     */
    private fun buildNoGatewayMessage(): String? {
        val formatter: NumberFormat = NumberFormat.getInstance()
        val context = fragment.context ?: return null
        val message = context.getString(R.string.no_gateway_title) + "\n\n\n" +
                formatter.format(1) + " - " + context.getString(R.string.no_gateway_point_1) + "\n\n" +
                formatter.format(2) + " - " + context.getString(R.string.no_gateway_point_2) + "\n\n" +
                formatter.format(3) + " - " + context.getString(R.string.no_gateway_point_3) + "\n\n\n" +
                context.getString(R.string.no_gateway_point_4)
        return if (!HelpMethods.isThereWifi(fragment.context)) {
            message + "\n\n" + context.getString(R.string.noWifiText)
        } else {
            message
        }
    }

    /**
     * A null URL is never a gateway; a URL also counts when its toggleScheme form is listed in
     * allGateways.
     */
    private fun isGatewayUrl(url: String?): Boolean {
        if (url == null) return false
        val oppositeUrl: String = url.toggleScheme()
        logDebug { "is containt $url ? ${allGateways.contains(element = url)}" }
        logDebug { "is containt $oppositeUrl ? ${allGateways.contains(element = oppositeUrl)}" }
        return allGateways.contains(element = url) ||
                allGateways.contains(element = oppositeUrl) ||
                url == savedGatewayUrl
    }

    /**
     * Each call installs a new Client that routes SSL text into sslMessage and statuses into
     * handleStatus, then loads the URL and arms the timeout, which calls loadNext if it fires.
     */
    private fun loadUrl(url: String?) {
        if (url == null) {
            return
        }
        val webView = binding?.webView
        sslMessage = null
        logDebug { "stop getting callback ? $isPageAccepted" }
        val client = createClient(sslMsgFeedback = { sslMessage = it }) {
            handleStatus(status = it)
        }
        webView?.webViewClient = client
        webView?.loadUrl(url)
        webView?.scheduleTimeout(url) {
            logDebug { "time out call back received" }
            loadNext()
        }
    }

    // After 5 seconds, runs onTimeout if no status arrived yet for a gateway page and no later
    // gateway has been loaded since.
    private fun WebView.scheduleTimeout(url: String, onTimeout: () -> Unit) {
        val webview = this
        // Captured now so the timeout can later detect that loadNext has moved on to another
        // gateway.
        val scheduledIndex = currentIndex
        // The wait runs on the IO dispatcher, and the checks move back to the UI thread through
        // runOnUiThread because the WebView and binding are read there.
        CoroutineScope(Dispatchers.IO).launch {
            delay(5000)
            logDebug { "after 5 seconds" }
            fragment.runOnUiThread {
                val currentUrl = binding?.webView?.url
                logDebug { "start url: $url, now url ${currentUrl}, are equals ${url == currentUrl}, from passed webview: ${webview.url} current status $status" }
                logDebug { "is stop getting $isPageAccepted" }
                // Only advances when no status arrived, no page was accepted and no later gateway
                // was loaded meanwhile. It checks the WebView's current URL rather than the
                // scheduled one, so it still fires after a redirect to the other scheme.
                if (!isPageAccepted && status == WebViewFeedbacks.UNDEFINED && scheduledIndex == currentIndex) {
                    if (isGatewayUrl(currentUrl)) {
                        onTimeout()
                    }
                }
            }
        }
    }

    private fun handleStatus(status: Int) {
        // Storing the status first means any pending timeout sees a non-UNDEFINED value and will
        // not advance.
        this.status = status
        logDebug { "is error bla bla bla $hasError" }
        logDebug { "status received ${this.status}" }
        when (status) {
            // page loaded
            WebViewFeedbacks.SUCCESS_LOADING -> {
                if (!hasError) {
                    logDebug { "feedback success loading" }
                    binding?.webView?.isVisible = true
                    val url = binding?.webView?.url
                    logDebug { "success url is $url" }
                    // Only gateway URLs are accepted. A page that loads elsewhere stays visible
                    // without acceptance, and the search stops there because the timeout no longer
                    // fires.
                    if (isGatewayUrl(url)) {
                        logDebug { "original url --- " }
                        isPageAccepted = true
                        onSuccessLoadingCallback(true)
                        if (url == savedGatewayUrl) {
                            logDebug { "url is the saved gateway ---" }
                            fragment.context.toast(resId = R.string.opened_the_default_router)
                        } else {
                            // Rejecting the prompt undoes the acceptance, reports false and moves
                            // on to the next gateway.
                            showConfirmLayout {
                                isPageAccepted = false
                                onSuccessLoadingCallback(false)
                                loadNext()
                            }
                        }
                    }
                }
                binding?.progressBar?.isVisible = false
                binding?.infoTextToUser?.isVisible = false
            }
            // loading failed
            WebViewFeedbacks.ERROR_LOADING -> {
                hasError = true
                logDebug { "feedback error loading" }
                binding?.webView?.isVisible = false
                // A failed load moves straight to the next gateway without waiting for the
                // timeout.
                loadNext()
            }
            // http auth cancelled
            WebViewFeedbacks.HTTP_LOGIN_CANCELLED -> {
                // Cancelled HTTP auth and SSL errors do not call loadNext, so the search stays on
                // this message until loadNext is called again.
                hasError = true
                logDebug { "on cancel http auth received" }
                binding?.webView?.isVisible = false
                binding?.infoTextToUser?.isVisible = true
                binding?.infoTextToUser?.text =
                    fragment.context?.getString(R.string.http_auth_cancelled_by_user)
            }
            // ssl error
            WebViewFeedbacks.SSL_ERROR_CANCELLED -> {
                hasError = true
                binding?.webView?.isVisible = false
                binding?.infoTextToUser?.isVisible = true
                logDebug { "received msg $sslMessage" }
                // Falls back to a fixed English text when the client sent no SSL message.
                val msg = sslMessage ?: "SSL error received, please refresh and accept"
                binding?.infoTextToUser?.text = msg
            }
        }
    }

    init {
        logDebug { "initialized" }
        currentIndex = -1
    }

    private fun saveAsFavorite(url: String) {
        // Runs on the view lifecycle and starts only once it is started; the database write runs
        // on IO. It is skipped if the fragment has lost its context.
        fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO) {
                val gateway = GateWay(url, System.currentTimeMillis())
                fragment.context?.let { context ->
                    GatewaysDBAccess(context).saveFavoriteGateway(gateway)
                }
            }
        }
    }

    private fun showConfirmLayout(onCancel: () -> Unit) {
        logDebug { "start saving gateway" }
        binding?.gatewayConfirmLayout?.root?.isVisible = true
        // Listeners are set again each time the layout is shown and replace the earlier ones, so
        // cancel always runs the latest onCancel.
        val savebtn =
            binding?.gatewayConfirmLayout?.root?.findViewById<Button>(R.id.posBtn)
        val cancelBtn =
            binding?.gatewayConfirmLayout?.root?.findViewById<Button>(R.id.negBtn)
        cancelBtn?.setOnClickListener {
            onCancelClicked(it)
            onCancel()
        }
        savebtn?.setOnClickListener {
            onConfirmClicked(it)
        }
    }

    /**
     * Checks for "http" first and, when containsExact reports it, replaces every "http" with
     * "https"; otherwise a "https" match is turned back to "http". Strings matching neither come
     * back unchanged.
     */
    private fun String.toggleScheme(): String {
        var url = this
        if (url.containsExact("http")) {
            url = url.replace("http", "https")
        } else if (url.containsExact("https")) {
            url = url.replace("https", "http")
        }
        return url
    }

    fun loadNext() {
        hasError = false
        currentIndex += 1
        if (currentIndex < allGateways.size) {
            val gwLink = allGateways[currentIndex]
            logDebug { "loading index $currentIndex, --> $gwLink" }
            // Stops the previous page so its late callbacks are less likely to overlap the new
            // attempt.
            binding?.webView?.stopLoading()
            binding?.webView?.isVisible = false
            binding?.progressBar?.isVisible = true
            binding?.infoTextToUser?.isVisible = true
            // The attempt label is one-based, so index 0 is shown as try "1".
            binding?.infoTextToUser?.text = if (gwLink == savedGatewayUrl) {
                fragment.context?.getString(R.string.opening_the_saved_default_router)
            } else
                fragment.context?.getString(R.string.loading_try, (currentIndex + 1).toString())
            // Reset before loadUrl so the new timeout starts from UNDEFINED.
            status = WebViewFeedbacks.UNDEFINED
            loadUrl(gwLink)
        } else {
            // Reached once every gateway has been tried, or on the first call if allGateways is
            // empty.
            logDebug { "out of bound" }
            binding?.webView?.isVisible = false
            binding?.progressBar?.isVisible = false
            binding?.infoTextToUser?.isVisible = true
            binding?.infoTextToUser?.text = buildNoGatewayMessage()
        }
    }

}
