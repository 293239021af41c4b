/*
 * Restores the speed-test screen from saved preferences. One call to setLatestValues reads each
 * stored value through MySharedPrefHelper and writes it into the gauge and text views of the
 * binding. It only writes views, so it must run after the binding is inflated and on the UI
 * thread.
 */
package com.gmail.router.admin.screenFragments.fragmentsHelpers

import android.content.Context
import com.gmail.router.admin.databinding.FragmentNewSpeedTestBinding
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.tools.debugLog

internal class SpeedTestLatestValuesSetter(
  private val context: Context,
  private val binding: FragmentNewSpeedTestBinding
) {

  private fun logMessage(message: () -> String) =
    debugLog("sp_sett", message)

  fun setLatestValues() {
    val sharedPrefHelper = MySharedPrefHelper(context)
    logMessage { "saved len value: ${sharedPrefHelper.getSpeedTestLength()}" }
    binding.gaugeView.apply {
      setMajorNickInterval(sharedPrefHelper.getMajorNickInterval())
      // One stored number sets both the gauge maximum and the nick count, for example 100 gives a
      // max of 100.0 and 100 total nicks.
      val maxValueAndTotalNicks = sharedPrefHelper.getMaxValueAndTotalNicks()
      setMaxValue(maxValueAndTotalNicks.toFloat())
      setTotalNicks(maxValueAndTotalNicks)
      setLowerText(sharedPrefHelper.getLowerText())
      value = sharedPrefHelper.getLastGaugeSpeed().toFloat()
    }
    binding.apply {
      bandwidthText.text = sharedPrefHelper.getSpeedText()
      downloadSpeedText.text = sharedPrefHelper.getDownloadText()
      durationText.text = sharedPrefHelper.getDuration()
      // Restores the seek bar to the same saved test length that is logged above.
      testLengthSeekBar.progress = sharedPrefHelper.getSpeedTestLength()
    }
  }
}
