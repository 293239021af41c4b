package com.gmail.router.admin.screenFragments

import android.net.TrafficStats
import android.os.Handler
import com.gmail.router.admin.R
import com.jjoe64.graphview.series.DataPoint

/**
 * Reposts itself every second on the given handler while internetConnection is true; when it is
 * false it runs once and never reposts. WiFiFragment clears the handler when its view is destroyed.
 */
class TrafficGraphUpdater(
    private val internetConnection: Boolean,
    private val fragment: WiFiFragment,
    private val receivedDataArray: ArrayList<Double>,
    private val handler: Handler
) : Runnable {
    override fun run() {
        if (internetConnection) {
            val rxBytes = TrafficStats.getTotalRxBytes()
            val rxDiff = rxBytes - fragment.lastRxBytes
            // The baseline is never moved, so each stored entry is the cumulative KB received
            // since the graph started.
            val receivedInKB = rxDiff / 1024.0 // Получено данных в КБ

            receivedDataArray.add(receivedInKB)
            // Отображение на графике
            var showReceivedDataDiff = 0.0
            // если есть что сравнить
            if (receivedDataArray.size > 1) {
                val prevDataIndex = receivedDataArray.size - 2
                val actualDataIndex = receivedDataArray.size - 1

                // Two cumulative totals differ by the KB received in the last second, e.g. 150.0 -
                // 100.0 = 50.0.
                showReceivedDataDiff =
                    receivedDataArray[actualDataIndex] - receivedDataArray[prevDataIndex]
                // Seconds with no traffic add no point, so the X values skip those indexes.
                if (showReceivedDataDiff != 0.0) {
                    try {

                        val data = DataPoint(
                            actualDataIndex.toDouble(),
                            showReceivedDataDiff
                        )
                        fragment.trafficSeries?.appendData(data, true, 20)
                        // set legend
                        val roundSavedData = fragment.roundToCents(showReceivedDataDiff)
                        val graphTitleText = fragment.hostActivity?.applicationContext?.getString(
                            R.string.graphReceivedLegend,
                            roundSavedData
                        )

                        fragment.logMessage("set legend text")
                        // binding throws once the view is destroyed; the catch swallows that.
                        fragment.binding.fragmentMainSection.graphTitle.setText(graphTitleText)
                    } catch (e: Exception) {
                    }
                }
            }

            handler.postDelayed(this, 1000)
        }
    }
}
