/*
 * Looks up a network device's manufacturer by MAC address: getVendor appends the address to the
 * shared lookUpAddress, reads the response body with a blocking GET and takes the "company" field
 * from the JSON. Any network or parse failure is logged and yields "N/A" rather than an exception.
 */
package com.gmail.router.admin.macVendorLookup

import com.gmail.router.admin.tools.MyLogClass

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONException
import org.json.JSONObject

class MacVendorLookUp {
    private fun logMessage(msg: String) {
        MyLogClass.log("ve_lock", msg)
    }

    fun getVendor(MACAddress: String): String {
        var company = "N/A"
        logMessage("mac address to look: $MACAddress")
        try {
            val builder = StringBuilder()
            val url = URL("$lookUpAddress$MACAddress")
            val connection:HttpURLConnection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"

            try {
                // Lines are joined without separators, which JSON tolerates; HttpURLConnection
                // throws FileNotFoundException here for error statuses such as 404.
                BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        builder.append(line)
                    }
                }
            } finally {
                connection.disconnect()
            }

            try {
                val obj = JSONObject(builder.toString())
                // getString throws JSONException when "company" is absent, so the result stays
                // "N/A".
                company = obj.getString("company")
            }
            catch (e: JSONException) {
                logMessage("exception + $e")
            }


        } catch (e: FileNotFoundException) {
            logMessage("exception file not found: $e")
        }
        catch (e: IOException) {
            logMessage("full exceptin: $e")
        }

        return company
    }

    /**
     * As a companion var, lookUpAddress is shared by every instance, so changing it redirects all
     * later lookups.
     */
    companion object {
        /**
         * The lookup service; the MAC address is appended to it.
         */
        var lookUpAddress = "https://api.maclookup.app/v1/macs/"
    }
}
