package com.gmail.router.admin.speedTestTools.calcTools

import android.content.Context
import com.gmail.router.admin.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Turns a measured rate in bits per second into what the speed-test screen shows: the speed in
 * Kbps or Mbps, the gauge scale that holds it and the two result texts.
 */
class Customizer(context: Context, rateBit: BigDecimal) {

    val bandWidthUnit: String

    /** The speed in bandWidthUnit. */
    val bandwidthSpeed: Float

    val bandwidthSpeedRounded: Float

    /** The smallest of 10, 20, 50, 100, 200, ... that holds the speed. */
    val gaugeMaxValue: Int

    /** Ten major nicks over the scale. */
    val majorNickInterval: Int

    val bandwidthSpeedText: String

    /** The same rate in bytes per second, e.g. "1.25 MB/s". */
    val downloadSpeedText: String

    init {
        val bitsPerSecond = rateBit.toDouble()
        val inMbps = bitsPerSecond >= 1_000_000
        bandWidthUnit = context.getString(if (inMbps) R.string.unit_mbps else R.string.unit_kbps)
        bandwidthSpeed = (bitsPerSecond / (if (inMbps) 1_000_000 else 1_000)).toFloat()
        bandwidthSpeedRounded =
            BigDecimal(bandwidthSpeed.toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat()

        gaugeMaxValue = generateSequence(10) { it * 10 }
            .flatMap { sequenceOf(it, it * 2, it * 5) }
            .first { bandwidthSpeed <= it }
        majorNickInterval = gaugeMaxValue / 10

        bandwidthSpeedText =
            context.getString(R.string.speed_value_and_unit, bandwidthSpeedRounded, bandWidthUnit)

        val bytesPerSecond = bitsPerSecond / 8
        val inMBs = bytesPerSecond >= 1_000_000
        downloadSpeedText = context.getString(
            R.string.speed_value_and_unit,
            bytesPerSecond / (if (inMBs) 1_000_000 else 1_000),
            context.getString(if (inMBs) R.string.unit_mbytes_per_second else R.string.unit_kbytes_per_second)
        )
    }
}
