package com.gmail.router.admin.speedTestTools

import com.gmail.router.admin.tools.debugLog
import fr.bmartel.speedtest.SpeedTestReport
import fr.bmartel.speedtest.SpeedTestSocket
import fr.bmartel.speedtest.inter.ISpeedTestListener
import fr.bmartel.speedtest.model.SpeedTestError
import fr.bmartel.speedtest.model.SpeedTestMode
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CountDownLatch

/**
 * Downloads the links one after another and reports to feedback. startTest blocks until the test
 * ends, so it is called off the main thread; stop may be called from any other thread.
 */
class SpeedTestCoroutine(
    private val links: List<String>,
    private val feedback: TestFeedback
) {

    /** The socket of the link being downloaded; a socket is not reused after an error. */
    @Volatile
    private var socket: SpeedTestSocket? = null

    @Volatile
    private var stopped = false

    @Volatile
    private var linkDone: CountDownLatch? = null

    private fun logDebug(msg: () -> String) {
        debugLog("sp_cor", msg)
    }

    /**
     * Progress comes per link and is scaled to the whole test. The final report joins the links
     * that completed; when none completed the test failed. A stopped test reports nothing.
     */
    fun startTest() {
        val reports = mutableListOf<SpeedTestReport>()
        for ((index, link) in links.withIndex()) {
            if (stopped) break
            val done = CountDownLatch(1)
            linkDone = done
            var linkReport: SpeedTestReport? = null
            val listener = object : ISpeedTestListener {
                override fun onCompletion(report: SpeedTestReport?) {
                    linkReport = report
                    done.countDown()
                }

                override fun onProgress(percent: Float, report: SpeedTestReport?) {
                    if (!stopped) {
                        feedback.onTestProgress((index * 100 + percent) / links.size, report)
                    }
                }

                override fun onError(speedTestError: SpeedTestError?, errorMessage: String?) {
                    logDebug { "link $link failed: $speedTestError $errorMessage" }
                    done.countDown()
                }
            }
            val linkSocket = SpeedTestSocket()
            socket = linkSocket
            linkSocket.addSpeedTestListener(listener)
            if (!stopped) linkSocket.startDownload(link)
            if (!stopped) done.await()
            linkSocket.removeSpeedTestListener(listener)
            linkSocket.shutdownAndWait()
            linkReport?.let { reports.add(it) }
        }

        when {
            stopped -> logDebug { "test stopped" }
            reports.isEmpty() -> feedback.onTestFailed()
            else -> feedback.onTestCompleted(joinReports(reports))
        }
    }

    fun stop() {
        stopped = true
        socket?.forceStopTask()
        linkDone?.countDown()
    }

    /**
     * The rate is the bytes of all links over their summed transfer times; the report spans from
     * the first link's start to the last link's end.
     */
    private fun joinReports(reports: List<SpeedTestReport>): SpeedTestReport {
        val bytes = reports.sumOf { it.temporaryPacketSize }
        val nanos = reports.sumOf { it.reportTime - it.startTime }
        val rateOctet = if (nanos > 0) {
            BigDecimal(bytes).multiply(BigDecimal(1_000_000_000L))
                .divide(BigDecimal(nanos), 6, RoundingMode.HALF_EVEN)
        } else {
            BigDecimal.ZERO
        }
        return SpeedTestReport(
            SpeedTestMode.DOWNLOAD,
            100f,
            reports.first().startTime,
            reports.last().reportTime,
            bytes,
            bytes,
            rateOctet,
            rateOctet.multiply(BigDecimal(8)),
            reports.size
        )
    }
}
