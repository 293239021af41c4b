/*
 * Shows a Wi-Fi screen with a live graph of received traffic, a signal gauge and rows that open
 * dialogs or share the app. Once the view is created, the fragment styles a line series and its
 * graph, records the device's total received bytes as a baseline, and posts a TrafficGraphUpdater
 * on a handler that samples again every second. The updater reads the baseline, the series, the
 * host activity and the binding from this fragment, so these must be set before the first post
 * fires. A view-lifecycle observer clears the handler when the view is destroyed.
 */
package com.gmail.router.admin.screenFragments

import android.app.Activity
import android.graphics.Color
import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.gmail.router.admin.R
import com.gmail.router.admin.databinding.FragmentWifiBinding
import com.gmail.router.admin.dialogs.DHCPDialog
import com.gmail.router.admin.dialogs.PasswordDialog.PasswordDialog
import com.gmail.router.admin.extensions.setScreenNameForFB
import com.gmail.router.admin.extensions.showDialog
import com.gmail.router.admin.mySubscriptions.NoAdsButtonUtils
import com.gmail.router.admin.screenFragments.fragmentsHelpers.WiFiSignalStrength
import com.gmail.router.admin.tools.HelpMethods
import com.gmail.router.admin.tools.MyLogClass
import com.gmail.router.admin.tools.OptionsMenuMethods
import com.jjoe64.graphview.GraphView
import com.jjoe64.graphview.GridLabelRenderer
import com.jjoe64.graphview.series.DataPoint
import com.jjoe64.graphview.series.LineGraphSeries

class WiFiFragment : Fragment() {

    private var _binding: FragmentWifiBinding? = null
    /**
     * Throws NullPointerException outside the span from onCreateView to onDestroyView; the updater
     * calls it from a delayed post and relies on its own catch if the view is already gone.
     */
    val binding get() = _binding!!

    /**
     * Null until onViewCreated; the updater appends one point per sample and keeps at most 20,
     * which matches the 0 to 20 X range set in styleTrafficGraph.
     */
    var trafficSeries: LineGraphSeries<DataPoint>? = null
    var hostActivity: Activity? = null
    /**
     * Written only in drawTrafficGraph, so each updater sample is the KB received since that
     * baseline, and the per-second amount comes from differencing consecutive samples, e.g. 10.0
     * then 14.5 plots 4.5.
     */
    var lastRxBytes = 0L

    private fun styleTrafficGraph(graphView: GraphView) {
        // Set manual X bounds
        graphView.viewport.isXAxisBoundsManual = true
        graphView.viewport.setMinX(0.0)
        // Twenty units wide to match the 20 points the updater keeps; appendData scrolls to the
        // end, so older points leave on the left.
        graphView.viewport.setMaxX(20.0)

        // Let the Y bounds adjust automatically
        graphView.viewport.isYAxisBoundsManual = false

        // Resolved from the current theme so the border colour follows the active theme.
        val correctColor = HelpMethods.getColorFromAttrs(
            requireActivity(),
            R.attr.primary_text_color
        )

        // Both axis labels are hidden, leaving only the curve, the border and the legend title.
        graphView.gridLabelRenderer.isHorizontalLabelsVisible = false
        graphView.gridLabelRenderer.isVerticalLabelsVisible = false
        graphView.gridLabelRenderer.isVerticalLabelsVisible = false
        graphView.gridLabelRenderer.isHorizontalLabelsVisible = false
        graphView.viewport.setDrawBorder(true)
        // set graph border color
        graphView.viewport.setBorderColor(correctColor)

        graphView.setTitleColor(Color.WHITE)
        graphView.setTitleTextSize(35f)

        graphView.gridLabelRenderer.gridStyle = GridLabelRenderer.GridStyle.NONE
    }

    private fun drawTrafficGraph(internetConnection: Boolean) {
        // Created on the calling thread's looper, the main thread here, so the updater can touch
        // views from run().
        val handler = Handler()
        val receivedDataArray = ArrayList<Double>()
        lastRxBytes = TrafficStats.getTotalRxBytes()
        // If the platform cannot report traffic counts, no updater is posted and the graph stays
        // empty.
        if (lastRxBytes != TrafficStats.UNSUPPORTED.toLong()) {
            // The first sample is taken one second after the baseline is read; the samples end
            // with the view.
            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) handler.removeCallbacksAndMessages(null)
            })
            // With no internet connection the updater runs once after a second, does nothing and
            // never reposts.
            handler.postDelayed(
                TrafficGraphUpdater(internetConnection, this, receivedDataArray, handler),
                1000
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept for the updater's string lookup and for the no-ads button and share action.
        hostActivity = requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        context.setScreenNameForFB(WiFiFragment::class.java)
       _binding = FragmentWifiBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logMessage("view destroyed")
        // After this, binding throws; pending posts are removed at the view's ON_DESTROY by the
        // observer added in drawTrafficGraph.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logMessage("is there wifi? " + HelpMethods.isThereWifi(requireContext()))

            NoAdsButtonUtils(
                hostActivity,
                view.findViewById<Button>(R.id.btn_no_ads)
            ).setupButton()

        setupClickHandlers()

        applyIcons()


        // добавление данных на график
        trafficSeries = LineGraphSeries()
        // The series must be created and attached before drawTrafficGraph runs, since the updater
        // appends through trafficSeries.
        binding.fragmentMainSection.trafficGraphViw.addSeries(trafficSeries)

        // set shade of background color under graph
        trafficSeries?.isDrawBackground = true
        val valueForColor = HelpMethods.getColorFromAttrs(
            requireActivity(),
            R.attr.series_background_color
        )
        trafficSeries?.backgroundColor = valueForColor
        // Adjust the elements etc
        trafficSeries?.isDrawDataPoints = false
        trafficSeries?.setAnimated(true)

        trafficSeries?.isDrawAsPath = true

        styleTrafficGraph(binding.fragmentMainSection.trafficGraphViw)

        // Connectivity is checked once per view, so losing or gaining a connection later neither
        // starts nor stops sampling.
        drawTrafficGraph(HelpMethods.isThereInternetConnection(requireContext().applicationContext))


        //set Unit
        binding.fragmentMainSection.progressiveGauge.setUnit("%")

        WiFiSignalStrength(
            this,
            binding
        ).measure()
    }

    companion object {

        // Creates the fragment with its creation time stored in the arguments.
        fun newInstance(time: Long): WiFiFragment {
            val args = Bundle()
            args.putLong("FRAGMENT_CREATION_TIME_KEY", time)
            val fragment = WiFiFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun logMessage(msg: String) {
        MyLogClass.log("wi_fra", msg)
    }

    /**
     * Every view in the array gets the same action, so a row's title and its icon both trigger it.
     */
    private fun setClickListeners(views: Array<View>, myOnClick: () -> Unit) {
        for (view in views) {
            view.setOnClickListener {
                myOnClick.invoke()
            }
        }
    }

    private fun applyIcons() {

        val context = requireActivity()

        binding.passwordGeneIcon.setImageDrawable(
            HelpMethods.getDrawableAccordingToTheme(
                context,
                R.drawable.password_gene_dialog_icon_dark_theme,
                true,
                false
            )
        )
        binding.wifiInfoIcon.setImageDrawable(
            HelpMethods.getDrawableAccordingToTheme(
                context,
                R.drawable.wifi_info_icon_dark_theme,
                true,
                false
            )
        )
        binding.shareAppIcon.setImageDrawable(
            HelpMethods.getDrawableAccordingToTheme(
                context,
                R.drawable.share_action_icon_dark_theme,
                true,
                false
            )
        )
    }

    private fun setupClickHandlers() {
        setClickListeners(arrayOf(binding.passwordGeneTitle, binding.passwordGeneIcon)) {
            showPasswordDialog()
        }

        setClickListeners(arrayOf(binding.wifiInfoTitle, binding.wifiInfoIcon)) {
            showDialog(
                "dhcp_dialog",
                DHCPDialog.newInstance()
            )
        }

        setClickListeners(arrayOf(binding.shareAppTitle, binding.shareAppIcon)) {
            OptionsMenuMethods.shareApp(hostActivity)
        }
    }

    private fun showPasswordDialog() {
        // showNow commits at once with no tag; using childFragmentManager ties the dialog to this
        // fragment.
        PasswordDialog.newInstance().showNow(childFragmentManager, null)
    }

    // получаем первые две цифры после запятой
    fun roundToCents(v: Double): Double {
        // Multiplies by 100, rounds to the nearest Long and divides back, e.g. 12.3456 becomes
        // 1234.56, then 1235, then 12.35.
        return ((Math.round(v * 100)).toDouble()) / 100
    }
}
