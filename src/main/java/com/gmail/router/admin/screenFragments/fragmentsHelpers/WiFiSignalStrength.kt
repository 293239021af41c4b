/*
 * Shows the current Wi-Fi network name and animates a gauge to its signal strength. measure()
 * reads requireContext and viewLifecycleOwner, so it must be called while the fragment has a view.
 * On Wi-Fi it sets the name, then a Timer reads the RSSI on its own thread and posts a percent to
 * the UI thread. The timer is cancelled when the view lifecycle reaches ON_DESTROY. Without Wi-Fi
 * but with another connection, it shows the mobile text and hides the gauge; with no connection,
 * nothing changes.
 */
package com.gmail.router.admin.screenFragments.fragmentsHelpers

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.gmail.router.admin.R
import com.gmail.router.admin.databinding.FragmentWifiBinding
import com.gmail.router.admin.extensions.runOnUiThread
import com.gmail.router.admin.tools.HelpMethods
import com.gmail.router.admin.tools.MyLogClass
import java.util.Timer
import java.util.TimerTask

internal class WiFiSignalStrength(
  private val fragment: Fragment,
  private val binding: FragmentWifiBinding
) {

  @RequiresApi(Build.VERSION_CODES.R)
  private fun WifiManager.toSignalPercent(rssi: Int): Int {
    // The level is multiplied by 100 before dividing so that integer division does not truncate to
    // zero: level 3 of max 4 gives 300 / 4 = 75. Only maxSignalLevel + 1 distinct percents are
    // possible.
    return calculateSignalLevel(rssi) * 100 / maxSignalLevel
  }

  private fun logMessage(message: String) = MyLogClass.log("wi_s_m", message)

  fun measure() {

    val context = fragment.requireContext()

    if (HelpMethods.isThereWifi(context)) {
      val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
          as WifiManager

      // Falls back to the generic label when the platform reports UNKNOWN_SSID. Otherwise the SSID
      // is shown as returned, which may include surrounding quotes.
      val networkName: String =
        if (wifiManager.connectionInfo.ssid == WifiManager.UNKNOWN_SSID) {
          "WiFi"
        } else {
          wifiManager.connectionInfo.ssid
        }
      logMessage("network name $networkName")

      binding.networkNameText.text = networkName
      binding.fragmentMainSection.apply {
        progressiveGauge.setSpeedTextPadding(10f)
        progressiveGauge.setWithTremble(false)
      }

      // Polls every 2000 ms from the start, on the timer's own thread, until the fragment's view
      // is destroyed. Each 1000 ms gauge animation fits inside one period.
      val timer = Timer()
      // The observer is tied to the view lifecycle, not the fragment, so polling stops when the
      // view is destroyed even if the fragment instance survives.
      fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) timer.cancel()
      })
      timer.scheduleAtFixedRate(
          object : TimerTask() {
            override fun run() {
              // If connectionInfo is null, this tick updates nothing and the next period tries
              // again.
              wifiManager.connectionInfo?.rssi?.let { rssi ->
                val signalPercent: Int =
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    wifiManager.toSignalPercent(rssi)
                  } else {
                    // Before API R, the deprecated overload maps the RSSI directly to a level from
                    // 0 to 99.
                    @Suppress("DEPRECATION")
                    WifiManager.calculateSignalLevel(rssi, 100)
                  }

                // The TimerTask runs on the Timer's thread, so the gauge update is posted to the
                // UI thread.
                fragment.runOnUiThread {
                  binding.fragmentMainSection.progressiveGauge
                    .speedPercentTo(signalPercent, 1000)
                }
              }
            }
          }, 0, 2000
      )
    } else {
      // This branch is reached only without Wi-Fi; the gauge is hidden because there is no Wi-Fi
      // signal to show.
      if (HelpMethods.isThereInternetConnection(context)) {
        binding.networkNameText.text = context.getString(R.string.mobile_networkIsConnected)
        binding.fragmentMainSection.apply {
          progressiveGauge.visibility = View.GONE
        }
      }
    }
  }

  companion object
}
