package com.gmail.router.admin.speedTestTools

/**
 * The files a download test reads, by the test length chosen on the length bar: 0 short,
 * 50 medium, 100 long. Longer tests read bigger files.
 */
class SpeedTestsLinks {

    fun getLinks(length: Int): List<String> {
        val files = when {
            length < 50 -> listOf("1MB.zip", "1MB.zip")
            length < 100 -> listOf("10MB.zip", "10MB.zip")
            else -> listOf("50MB.zip", "50MB.zip")
        }
        return files.map { baseAddress + it }
    }

    companion object {
        /**
         * Where the test files are served from (ends with "/").
         */
        var baseAddress = "http://speedtest.tele2.net/"
    }
}
