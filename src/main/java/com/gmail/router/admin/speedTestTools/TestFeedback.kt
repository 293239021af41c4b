package com.gmail.router.admin.speedTestTools

import fr.bmartel.speedtest.SpeedTestReport

/**
 * Callbacks of a running speed test. They arrive on the test's own threads, not on the UI thread.
 */
interface TestFeedback {

    /**
     * percent is the progress of the whole test (0 to 100); report is the live report of the file
     * being downloaded.
     */
    fun onTestProgress(percent: Float, report: SpeedTestReport?)

    fun onTestCompleted(report: SpeedTestReport?)

    /**
     * Every link of the test failed.
     */
    fun onTestFailed()
}
