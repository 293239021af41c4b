/*
 * Runs a network speed test from one screen and shows its live and final results on a gauge and
 * text views. The start button launches a SpeedTestCoroutine on the IO dispatcher, and while a
 * test runs the same button is switched to stop it. The fragment is the test's TestFeedback
 * listener. It posts every view change from the progress, completion and failure callbacks through
 * runOnUiThread, and skips those changes once binding has been cleared in onDestroyView. On
 * completion it stores gauge settings in shared preferences, writes a SpeedTestSavePoint to the
 * results database and may show an interstitial or native ad.
 */
package com.gmail.router.admin.screenFragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.gmail.router.admin.R
import com.gmail.router.admin.ads.NativeAdLoader
import com.gmail.router.admin.ads.showInterstitialAdFromMainAct
import com.gmail.router.admin.ads.showNativeAd
import com.gmail.router.admin.activities.SpeedTestHistoryListActivity
import com.gmail.router.admin.databinding.FragmentNewSpeedTestBinding
import com.gmail.router.admin.extensions.getConnectionType
import com.gmail.router.admin.extensions.ifInternetAvailable
import com.gmail.router.admin.extensions.roundTo
import com.gmail.router.admin.extensions.runOnUiThread
import com.gmail.router.admin.extensions.setScreenNameForFB
import com.gmail.router.admin.extensions.toast
import com.gmail.router.admin.mySubscriptions.NoAdsButtonUtils
import com.gmail.router.admin.screenFragments.fragmentsHelpers.SpeedTestLatestValuesSetter
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.speedTestTools.STResultsDBAccess
import com.gmail.router.admin.speedTestTools.SpeedTestCoroutine
import com.gmail.router.admin.speedTestTools.SpeedTestSavePoint
import com.gmail.router.admin.speedTestTools.SpeedTestsLinks
import com.gmail.router.admin.speedTestTools.TestFeedback
import com.gmail.router.admin.speedTestTools.calcTools.Customizer
import com.gmail.router.admin.tools.HelpMethods
import com.gmail.router.admin.tools.debugLog
import com.google.android.gms.ads.nativead.NativeAdView
import fr.bmartel.speedtest.SpeedTestReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpeedTestFragmentKT: Fragment(), TestFeedback{

    /**
     * Holds the views from onCreateView until onDestroyView sets it to null. Test callbacks check
     * it for null because they can arrive after the view is gone.
     */
    private var binding: FragmentNewSpeedTestBinding? = null
    /**
     * Lazy, so context is read on first use rather than at construction, when the fragment is not
     * yet attached.
     */
    private val prefHelper: MySharedPrefHelper by lazy { MySharedPrefHelper(context) }
    /**
     * Filled by the loader callback in loadNativeAd and stays null until an ad arrives. It is
     * handed to showNativeAd after a completed test.
     */
    private var nativeAdView: NativeAdView? = null
    /**
     * Keeps the test started by startTest so stopTest can reach it. Each start replaces it.
     */
    private var testCoroutine: SpeedTestCoroutine? = null

    /**
     * Throws if called outside the view's lifetime, so background callbacks use binding?. instead.
     */
    private fun getBinding() =
        binding!!

    /**
     * Maps the code from getConnectionType to a label stored with each saved result: 1 is
     * cellular, 2 is Wi‑Fi, and any other value is undetected.
     */
    private fun getNetworkTypeName(context: Context): String {
        return when(context.getConnectionType()){
            1    -> context.getString(R.string.network_type_cell)
            2    -> context.getString(R.string.network_type_wifi)
            else -> context.getString(R.string.network_type_undetected)
        }
    }

    /**
     * Due once now is at or past userStartTime + intervalOne. For example, a start of 1,000,000 ms
     * and an interval of 60,000 ms make it due from 1,060,000 ms.
     */
    private fun isInterstitialDue(): Boolean{
        val interval = prefHelper.intervalOne
        val userStartedAppTime = prefHelper.userStartTime
        val currentTime = System.currentTimeMillis()
        val timeToShow = (userStartedAppTime + interval)
        logDebug { "should? ${ currentTime - timeToShow >= 0 }" }
        return (System.currentTimeMillis() - timeToShow >= 0)
    }
    /**
     * Opens the history list with a true boolean extra whose key comes from a string resource.
     * Does nothing while detached.
     */
    private fun openHistory(){
        activity?.also{
            val intent = Intent(it, SpeedTestHistoryListActivity::class.java).apply {
                putExtra(
                    context?.getString(R.string.INTENT_EXTRA_LAUNCH_FOR_SPEED_TEST_RESULTS),
                    true)
            }
            startActivity(intent)
        }
    }

    private fun loadNativeAd(){
        activity?.also{
            NativeAdLoader(
                hostingActivity = it,
                inSpeedTest = true
            ) { adView ->
                logDebug { "ad loaded" }
                nativeAdView = adView
            }.load()
        }
    }




    private fun logDebug(lazyMessage: ()->String){
        debugLog("sp_f_kt", lazyMessage)
    }

    /**
     * The seek bar length is saved before the views are cleared. onTestCompleted reads it back
     * when the view is gone. The bar max of 100 matches the percent values given to
     * onTestProgress.
     */
    private fun resetTestViews(){

        /*SAVE USER LAST TEST CHOICE ABOUT TEST LENGTH*/
        getBinding().let{
            prefHelper.setSpeedTestLength(it.testLengthSeekBar.progress)
            it.downloadSpeedText.text = ""
            it.bandwidthText.text = ""
            it.durationText.visibility = View.INVISIBLE
            it.testProgressBar.max = 100
            it.testProgressBar.progress = 0
        }
    }


    private fun onShowHistoryClicked(){
        openHistory()
    }

    /**
     * Uses the fragment's lifecycleScope, not the view's, so the write survives view destruction.
     * It waits until the fragment is started, and the write is skipped if the fragment has no
     * context by then.
     */
    private fun saveTestResult(testResult: SpeedTestSavePoint) {

        lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO){
                context?.also{
                    STResultsDBAccess(
                        it
                    ).addResults(arrayOf(testResult))
                }
            }
        }
    }


    private fun setBandwidthIcon(){
        activity?.also{
            getBinding().bandWidthImageView.setImageDrawable(
                HelpMethods.getDrawableAccordingToTheme(it, R.drawable.bandwidth_rate_icon_dark_theme, false, true))
        }
    }

    /**
     * Uses binding?. so it is a no-op when stopTest or onTestCompleted calls it after the view is
     * destroyed.
     */
    private fun setStartButton(){
        binding?.let { binding ->

            val startTestBtn = binding.startTestBtn

            startTestBtn.text =
                startTestBtn.context?.getString(R.string.start_test_btn_text)

            startTestBtn.setOnClickListener {
                onStartClicked(startTestBtn)
            }
        }
    }

    /**
     * Starts only when connectivity is available; otherwise it only shows a toast.
     */
    private fun onStartClicked(button: Button){
        button.context.ifInternetAvailable(
            dontHasAction = {
                button.context.toast(resId = R.string.no_internet_msg)
            },
            hasAction = {
                startTest()
            },
        )
    }

    /**
     * Turns the start button into a stop button by swapping its text and click listener.
     * setStartButton reverses this.
     */
    private fun setStopButton(){
        getBinding().startTestBtn.let{ button ->
            button.text =  button.context.getString(R.string.discovery_stop)
            button.setOnClickListener {
                onStopClicked()
            }
        }
    }

    private fun onStopClicked(){
        stopTest()
    }

    private fun setLatestValues(){
        activity?.also{
            SpeedTestLatestValuesSetter(it, getBinding()).setLatestValues()
        }
    }

    private fun startTest(){

        val binding = getBinding()

        // The seek bar progress picks the test links and is saved again as the length with the
        // result.
        val userChoice = binding.testLengthSeekBar.progress
        logDebug { "user legth choice $userChoice" }
        val stLinks = SpeedTestsLinks().getLinks(userChoice)

        // Swapping the button before the reset means a second tap during the test stops it instead
        // of starting another.
        setStopButton()
        resetTestViews()

        // testCoroutine is assigned here on the UI thread, so a stop tapped at once reaches this
        // test. The start is tied to the view lifecycle, so a pending start is dropped when the
        // view is destroyed.
        val test = SpeedTestCoroutine(stLinks, this@SpeedTestFragmentKT)
        testCoroutine = test
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {

            logDebug{ "start task" }

            withContext(Dispatchers.IO) {

                test.startTest()
            }
        }
    }

    private fun stopTest(){
        // stop runs on IO; only after it returns does the button switch back to start, on the main
        // thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            logDebug { "stopping task" }
            // Null when no test has been started yet.
            testCoroutine?.stop()
            withContext(Dispatchers.Main){
                logDebug { "set buttons to start task" }
                setStartButton()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {



        // Inflated with attachToRoot false, because the fragment adds the returned root itself.
        binding = FragmentNewSpeedTestBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears binding so views are not held past the view's life; later callbacks see null and
        // skip view work.
        binding = null
    }

    /**
     * With a null report, only the button is reset and nothing is saved.
     */
    override fun onTestCompleted(report: SpeedTestReport?) {

        logDebug { "test completed" }

        runOnUiThread(this) {
            setStartButton()
        }

        report?.let{ sptReport ->
            context?.let{ ctx ->

                val userTestLengthTime = ctx.getString(
                    R.string.test_duration_unit,
                    ((sptReport.reportTime - sptReport.startTime).toFloat() / 1000000000L).roundTo(2),
                    ctx.getString(R.string.unit_seconds_InHistory)
                )



                val rateBit = sptReport.transferRateBit
                // Customizer turns the bit rate into the gauge scale, the unit and the display
                // texts used below.
                val customizer = Customizer(
                    ctx, rateBit
                )

                // Persists the final gauge scale and texts so they outlast this view.
                prefHelper.apply {

                    setDuration(userTestLengthTime)

                    setMajorNickInterval(customizer.majorNickInterval)

                    saveMaxValueAndTotalNicks(customizer.gaugeMaxValue)

                    setLowerText(customizer.bandWidthUnit)

                    setLastGaugeSpeed(customizer.bandwidthSpeed)

                    setSpeedText(customizer.bandwidthSpeedText)

                    setDownloadText(customizer.downloadSpeedText)
                }

                // Without a view, the length saved when this test started stands in for the bar.
                val userChoice = binding?.testLengthSeekBar?.progress ?: prefHelper.getSpeedTestLength()
                val bandwidthSpeedText = customizer.bandwidthSpeedText
                val downloadSpeedText = customizer.downloadSpeedText
                // The network type is read when the test completes, not when it starts.
                val networkTypeName = getNetworkTypeName(ctx)
                val savingDate = System.currentTimeMillis()

                // Saved before and independently of the view updates, so a result is stored even
                // without a view.
                saveTestResult(
                    SpeedTestSavePoint(
                        userChoice,
                        userTestLengthTime,
                        bandwidthSpeedText,
                        downloadSpeedText,
                        networkTypeName,
                        savingDate
                    )
                )

                runOnUiThread(this) {

                    // This callback can arrive after onDestroyView has cleared binding. When that
                    // happens, the view updates are skipped, but the result has already been handed
                    // to saveTestResult above.
                    binding?.also { binding ->

                        binding.run{

                            startTestBtn.text = ctx.getString(R.string.start_test_btn_text)

                            bandwidthText.text = customizer.bandwidthSpeedText
                            binding.downloadSpeedText.text = customizer.downloadSpeedText
                            testProgressBar.progress = 100

                            gaugeView.run{

                                // The gauge is rescaled to the final rate before its value is set,
                                // so the needle is placed on the new scale.
                                setDeltaTimeInterval(1)
                                setMajorNickInterval(customizer.majorNickInterval)
                                setMaxValue(customizer.gaugeMaxValue.toFloat())
                                setTotalNicks(customizer.gaugeMaxValue)
                                setLowerText(customizer.bandWidthUnit)
                                setValue(customizer.bandwidthSpeedRounded)
                            }

                            durationText.run {
                                text = userTestLengthTime
                                visibility = View.VISIBLE
                            }

                            // Any exception from the ad calls is swallowed, so ad errors cannot
                            // disturb the shown result.
                            try{

                                if(isInterstitialDue()){
                                    // The lambda shows the native ad cached by loadNativeAd. Its
                                    // log line marks the case with no interstitial.
                                    activity.showInterstitialAdFromMainAct {
                                        logDebug{ "interstitial is null" }
                                        context.showNativeAd(nativeAdView)
                                    }
                                }

                            }catch (_: Exception){}
                        }
                    }
                }
            }
        }
    }

    /**
     * A failure only shows a toast asking for another test length; the views are left as they are.
     */
    override fun onTestFailed() {
        runOnUiThread(this) {
            context?.also {
                it.toast(resId = R.string.please_select_other_test_length_txt)
            }
        }
    }

    /**
     * A null report is ignored. Customizer is built on the calling thread, and only the view
     * writes are posted to the UI thread.
     */
    override fun onTestProgress(percent: Float, report: SpeedTestReport?) {

        report?.let { sptReport ->

            val rateBit = sptReport.transferRateBit
            context?.also{ ctx ->
                val customizer = Customizer(ctx, rateBit)
                logDebug{
                    "on test progress, is visible? ${isVisible}, is binding null? ${binding == null}, is deattached? $isDetached, is removing? $isRemoving"
                }

                runOnUiThread(this) {
                    binding?.apply{

                        val binding = getBinding()

                        binding.run{

                            bandwidthText.text = customizer.bandwidthSpeedText
                            downloadSpeedText.text = customizer.downloadSpeedText
                            testProgressBar.progress = percent.toInt()

                            // The gauge scale is reset only below 20% or above 85%. For example, a
                            // 50% update moves just the needle on the current scale.
                            if(percent < 20f || percent > 85f){
                                gaugeView.run {
                                    setMaxValue(customizer.gaugeMaxValue.toFloat())
                                    setTotalNicks(customizer.gaugeMaxValue)
                                    setMajorNickInterval(customizer.majorNickInterval)
                                    setLowerText(customizer.bandWidthUnit)
                                }
                            }

                            // The live value is rounded to two decimals. The final value in
                            // onTestCompleted uses bandwidthSpeedRounded instead.
                            gaugeView.setValue (customizer.bandwidthSpeed.roundTo(2)  )
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the last stored values into the views and starts the native ad load before enabling
     * the start button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context.setScreenNameForFB(this::class.java)
        setupNoAdsButton()
        setBandwidthIcon()
        setLatestValues()
        loadNativeAd()
        setStartButton()
        getBinding().showHistoryBtn.setOnClickListener {
            onShowHistoryClicked()
        }
    }

    private fun setupNoAdsButton(){

        NoAdsButtonUtils(
            activity = activity,
            button = getBinding().include7.btnNoAds
        ).setupButton()
    }


    companion object{

        /**
         * Stores the given time in the arguments under FRAGMENT_CREATION_TIME_KEY; this class
         * never reads it back.
         */
        fun newInstance(time: Long): SpeedTestFragmentKT =
            SpeedTestFragmentKT().apply {
                arguments = Bundle().apply {
                    putLong("FRAGMENT_CREATION_TIME_KEY", time)
                }
            }
    }
}
