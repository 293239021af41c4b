/*
 * Fills one row of the saved speed-test history list from a SpeedTestSavePoint and wires its
 * delete button to a callback supplied by the caller. bind is the entry point: it builds a
 * combined network-name and test-length line through getTestLengthLabel, sets the five text views,
 * then attaches the delete listener.
 */
package com.gmail.router.admin.activities

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gmail.router.admin.R
import com.gmail.router.admin.databinding.OneRowSavedTestHistoryBinding
import com.gmail.router.admin.speedTestTools.SpeedTestSavePoint

class SpeedTestHistoryVH(
  private val context: Context,
  private val binding: OneRowSavedTestHistoryBinding
): RecyclerView.ViewHolder(binding.root) {


  private fun onDeleteClick(onDeleteClicked: () -> Unit, view: View) {
    onDeleteClicked.invoke()
  }

  /**
   * Maps the stored length code to a label: 0 gives short, 50 medium and 100 long, while any other
   * value, such as 75 or -1, yields the before-start label.
   */
  private fun getTestLengthLabel(testLength: Int): String {
    logDebug { "test length value: $testLength" }
    val shortTestLengthLabel = context.getString(R.string.radio_btn_short)
    val mediumTestLengthLabel = context.getString(R.string.radio_btn_medium)
    val longTestLengthLabel = context.getString(R.string.radio_btn_long)
    val beforeTestStartedLabel = context.getString(R.string.speed_test_results_before_start)
    var testLengthLabel =shortTestLengthLabel

    when (testLength) {
      0 -> testLengthLabel = shortTestLengthLabel

      100 -> testLengthLabel = longTestLengthLabel

      50 -> testLengthLabel = mediumTestLengthLabel

      else -> testLengthLabel = beforeTestStartedLabel

    }
    return testLengthLabel
  }


  fun bind(item: SpeedTestSavePoint?, onDeleteClicked: () -> Unit) {
    // A null item leaves every text view untouched, yet the delete listener below is still
    // attached.
    if (item != null) {
      val networkNameAndLength = context.getString(R.string.network_name_and_test_length,
        item.networkName, getTestLengthLabel(item.testLengthAsInt))

      binding.bandwidthSpeedAndVariation.setText(item.bandwidth)
      binding.downloadSpeedData.setText(item.downloadSpeed)
      binding.durationData.setText(item.testDuration)
      binding.networkNameAndTestLength.setText(networkNameAndLength)
      binding.testTimeStamp.setText(item.testDate)
    }
    binding.deleteTestPoint.setOnClickListener { view -> onDeleteClick(onDeleteClicked, view) }
  }


}
