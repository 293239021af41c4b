/*
 * Runs a scan of the Wi-Fi subnet from a start/stop button and lists what it finds. startDiscovery
 * reads the own address and netmask, then a coroutine tied to the view's lifecycle builds the host
 * list, probes it on the IO dispatcher and fills the shared devices list. Vendor names follow one
 * device at a time, each refreshing its row. The view references are nulled in onDestroyView, so
 * every UI update goes through a safe call.
 */
package com.gmail.router.admin.NewFragmentDiscovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gmail.router.admin.R
import com.gmail.router.admin.extensions.setScreenNameForFB
import com.gmail.router.admin.macVendorLookup.MacVendorLookUp
import com.gmail.router.admin.tools.NetworkDataUtils
import com.gmail.router.admin.tools.debugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.nio.ByteBuffer

/**
 * Finds the devices on the local Wi-Fi network: every address of the subnet is probed with
 * InetAddress.isReachable, then the ARP table gives the MAC addresses and MacVendorLookUp the
 * vendors.
 */
class FragmentDiscovery : Fragment() {

    /**
     * vendor is a var because the row is shown first with N/A and the looked-up name is written in
     * afterwards.
     */
    private class Device(val ip: String, val mac: String, var vendor: String = NOT_AVAILABLE)

    private class DeviceVH(view: View) : RecyclerView.ViewHolder(view) {
        val ipText: TextView = view.findViewById(R.id.deviceIpText)
        val macText: TextView = view.findViewById(R.id.deviceMacText)
        val vendorText: TextView = view.findViewById(R.id.deviceVendorText)
    }

    /**
     * The adapter keeps a reference to the fragment's devices list, not a copy, so it shows
     * whatever the fragment puts there once notified.
     */
    private class DevicesAdapter(private val devices: List<Device>) :
        RecyclerView.Adapter<DeviceVH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DeviceVH(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.one_row_discovered_device, parent, false)
        )

        override fun onBindViewHolder(holder: DeviceVH, position: Int) {
            val device = devices[position]
            val context = holder.itemView.context
            holder.ipText.text = context.getString(R.string.discovery_ip_address, device.ip)
            holder.macText.text = context.getString(R.string.discovery_mac_address, device.mac)
            holder.vendorText.text = context.getString(R.string.discovery_vendor, device.vendor)
        }

        override fun getItemCount() = devices.size
    }

    private val devices = mutableListOf<Device>()
    private val adapter = DevicesAdapter(devices)
    private var discoveryJob: Job? = null

    private var startStopBtn: Button? = null
    private var infoText: TextView? = null
    private var progressBar: ProgressBar? = null

    private fun logDebug(msg: () -> String) {
        debugLog("disc_fr", msg)
    }

    private fun setStartButton() {
        startStopBtn?.apply {
            text = context.getString(R.string.discovery_start)
            setOnClickListener { startDiscovery() }
        }
    }

    private fun setStopButton() {
        startStopBtn?.apply {
            text = context.getString(R.string.discovery_stop)
            setOnClickListener { stopDiscovery() }
        }
    }

    private fun showInfo(resId: Int) {
        infoText?.apply {
            setText(resId)
            visibility = View.VISIBLE
        }
    }

    /**
     * Earlier results are cleared first, so during this scan a row's index in devices equals its
     * index in found.
     */
    private fun startDiscovery() {
        devices.clear()
        adapter.notifyDataSetChanged()
        infoText?.visibility = View.GONE

        // own IP at index 3 and netmask at index 5; no Wi-Fi gives null or 0.0.0.0
        val dhcpData = NetworkDataUtils.DHCPData(requireContext())
        // The button stays on start in this case, since setStopButton has not run yet.
        if (dhcpData == null || dhcpData[3] == "0.0.0.0") {
            showInfo(R.string.noWifiText)
            return
        }

        setStopButton()
        progressBar?.visibility = View.VISIBLE
        discoveryJob = viewLifecycleOwner.lifecycleScope.launch {
            // The scan runs on IO; everything after withContext returns runs back on the main
            // thread, where the list and views may be touched.
            val found = withContext(Dispatchers.IO) {
                findDevices(subnetHosts(dhcpData[3], dhcpData[5]))
            }
            logDebug { "devices found: ${found.size}" }
            progressBar?.visibility = View.GONE
            devices.addAll(found)
            adapter.notifyDataSetChanged()
            if (found.isEmpty()) {
                showInfo(R.string.discovery_no_devices)
            }
            // Lookups run one after another, each on IO; devices without a MAC keep N/A and their
            // rows are not refreshed, and an empty answer is also shown as N/A.
            found.forEachIndexed { index, device ->
                if (device.mac != NOT_AVAILABLE) {
                    device.vendor = withContext(Dispatchers.IO) {
                        MacVendorLookUp().getVendor(device.mac)
                    }.ifEmpty { NOT_AVAILABLE }
                    adapter.notifyItemChanged(index)
                }
            }
            // The button returns to start only after the last vendor lookup, so the scan counts as
            // running until then.
            setStartButton()
        }
    }

    /**
     * Devices already added stay listed; a scan cancelled before findDevices returns adds none.
     */
    private fun stopDiscovery() {
        discoveryJob?.cancel()
        progressBar?.visibility = View.GONE
        setStartButton()
    }

    /**
     * The host addresses of the subnet, in order. Devices that report no netmask, and wider
     * networks, are scanned over the /24 of the own address only.
     */
    private fun subnetHosts(ownIp: String, netmask: String): List<String> {
        val ip = ByteBuffer.wrap(InetAddress.getByName(ownIp).address).int
        var mask = ByteBuffer.wrap(InetAddress.getByName(netmask).address).int
        if (Integer.bitCount(mask) < 24) {
            mask = -0x100
        }
        val network = ip and mask
        val broadcast = network or mask.inv()
        return ((network + 1) until broadcast).map {
            InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(it).array()).hostAddress!!
        }
    }

    /**
     * A host counts when it answers or when the probe left its MAC address in the ARP table.
     */
    private suspend fun findDevices(hosts: List<String>): List<Device> = coroutineScope {
        // One async probe per host inside coroutineScope; they run in parallel on the IO
        // dispatcher's threads, each waits at most REACH_TIMEOUT_MS, and coroutineScope returns
        // only when all have finished.
        val reachable = hosts.map { host ->
            async { host.takeIf { InetAddress.getByName(it).isReachable(REACH_TIMEOUT_MS) } }
        }.awaitAll().filterNotNull().toSet()
        // Read after the probes, so entries the probes created are already in the table.
        val arpTable = readArpTable()
        hosts.filter { it in reachable || it in arpTable }
            .map { Device(it, arpTable[it] ?: NOT_AVAILABLE) }
    }

    /**
     * IP address to MAC address from the ARP table; incomplete entries (no MAC yet) are left out.
     */
    private fun readArpTable(): Map<String, String> =
        try {
            // The first line is the column header; in each row, column 0 is the IP address and
            // column 3 the hardware address. If an IP appears twice, associate keeps the last row.
            File(arpTablePath).readLines().drop(1)
                .map { it.trim().split(Regex("\\s+")) }
                .filter { it.size >= 4 && it[3] != "00:00:00:00:00:00" }
                .associate { it[0] to it[3] }
        } catch (e: IOException) {
            // With no table, only hosts that answered are listed, all with N/A as MAC.
            logDebug { "arp table not readable: $e" }
            emptyMap()
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        context.setScreenNameForFB(FragmentDiscovery::class.java)
        return inflater.inflate(R.layout.fragment_discovery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startStopBtn = view.findViewById(R.id.discoveryStartStopBtn)
        infoText = view.findViewById(R.id.discoveryInfoText)
        progressBar = view.findViewById(R.id.discoveryProgressBar)
        view.findViewById<RecyclerView>(R.id.devicesList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FragmentDiscovery.adapter
        }
        setStartButton()
    }

    /**
     * The fragment outlives its view, so these are nulled to drop references to the destroyed
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // the running discovery ends with the view's lifecycle scope
        startStopBtn = null
        infoText = null
        progressBar = null
    }

    companion object {

        private const val NOT_AVAILABLE = "N/A"
        /**
         * Milliseconds each isReachable probe may wait before the host counts as silent.
         */
        private const val REACH_TIMEOUT_MS = 500

        /**
         * Where the ARP table is read from.
         */
        var arpTablePath = "/proc/net/arp"

        /**
         * The time is kept in the arguments bundle, which the framework restores when it recreates
         * the fragment.
         */
        fun newInstance(time: Long): FragmentDiscovery =
            FragmentDiscovery().apply {
                arguments = Bundle().apply {
                    putLong("FRAGMENT_CREATION_TIME_KEY", time)
                }
            }
    }
}
