/*
 * Creates TimerTasks that call an action when a WebView seems stuck on the page it showed when the
 * task was made. The start url is captured at creation. Each run checks isActive, that the url is
 * unchanged and that progress is below 80, all inside fragment.runOnUiThread.
 */
package com.gmail.router.admin.screenFragments.fragmentsHelpers.webViewUtils

import android.webkit.WebView
import com.gmail.router.admin.extensions.runOnUiThread
import com.gmail.router.admin.screenFragments.GateWayFragment
import com.gmail.router.admin.tools.debugLog
import java.util.TimerTask

class WebViewTimerUtils(private val fragment: GateWayFragment) {
    private fun logDebug(msg:() -> String) {
        debugLog("we_t_t", msg)
    }

    fun getTimerTask(webView: WebView,
                     isActive: () -> Boolean,
                     action: () -> Unit): TimerTask {
        val startUrl = webView.url
        logDebug { "starting url $startUrl" }
        return object : TimerTask() {
            override fun run() {
                // runs the action if the web view is still on the starting url and not loaded past 80%
                fragment.runOnUiThread({
                    // When isActive is false or the start url was null, the run does nothing.
                    val flag = isActive()
                    logDebug { "time flag value $flag"}
                    if (flag) startUrl?.let {
                        logDebug { "check url now ${webView.url}" }
                        if (webView.url == it && webView.progress < 80) {
                            logDebug { "should reload another one" }
                            action()

                        }
                    }})}
        }
    }

}
