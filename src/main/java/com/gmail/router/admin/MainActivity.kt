/*
 * Runs the app's main screen: five tab fragments in a ViewPager2 inside a navigation drawer, plus
 * the license, subscription, ads and billing work around them. onCreate inflates the binding
 * first, then starts the license and subscription checks, counts the launch, shows the
 * data-sharing and rate dialogs, builds the drawer and tabs, and registers a fragment-result
 * listener. Fragments report back through that listener, and the flags they send decide how the
 * refresh button works and whether the pager can be swiped. Billing starts from a drawer item and
 * finishes in onPurchasesUpdated. A failed license check clears isLicensed, which closes the
 * activity on the next resume.
 */
package com.gmail.router.admin

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Looper
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.gmail.router.admin.activities.BaseActivity
import com.gmail.router.admin.activities.helpers.NavigationsItemsListener
import com.gmail.router.admin.adapters.FragmentsListGenerator
import com.gmail.router.admin.adapters.MainTabsAdapter
import com.gmail.router.admin.ads.BannerLoader
import com.gmail.router.admin.ads.BannerNativeAdLoader
import com.gmail.router.admin.ads.InterstitialAdLoader
import com.gmail.router.admin.ads.showInterstitialAdFromMainAct
import com.gmail.router.admin.constants.DataSharingConstants.MY_LOCATION_REQUEST_CODE
import com.gmail.router.admin.dataSharing.DataSharingDialog
import com.gmail.router.admin.databinding.ActivityMainBinding
import com.gmail.router.admin.dialogs.DHCPDialog
import com.gmail.router.admin.dialogs.RateDialogK
import com.gmail.router.admin.dialogs.SubscriptionDialogK
import com.gmail.router.admin.extensions.showDialog
import com.gmail.router.admin.extensions.toast
import com.gmail.router.admin.licenseCheck.MyLicenseChecker
import com.gmail.router.admin.mySubscriptions.ActiveSubCheckerK
import com.gmail.router.admin.mySubscriptions.BillingConnectionK
import com.gmail.router.admin.mySubscriptions.ConnectionFeedbackImp
import com.gmail.router.admin.mySubscriptions.SubscriptionHandlerK
import com.gmail.router.admin.screenFragments.GateWayFragment
import com.gmail.router.admin.screenFragments.fragmentsHelpers.CustomFragmentViewGene
import com.gmail.router.admin.sharedPreferencesHelpers.MySharedPrefHelper
import com.gmail.router.admin.sharedPreferencesHelpers.SubSharedPrefsHelper
import com.gmail.router.admin.tools.HelpMethods
import com.gmail.router.admin.tools.OptionsMenuMethods
import com.gmail.router.admin.tools.debugLog
import com.gmail.router.admin.welcomeFragments.MyIntro
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.google.android.vending.licensing.Policy
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenvilin.edifier.utils.AppUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity() : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    PurchasesUpdatedListener {

    /**
     * Kept in the companion so the values outlive any one activity instance and can be reached
     * without a reference to it.
     */
    companion object {
        /**
         * Fragments must send their bundles under this key, because registerFragmentResultListener
         * listens on it alone.
         */
        const val FRAGMENT_REQUEST_KEY = "FRAGMENT_RESULT_KEY"

        /**
         * Null until loadInterstitialAd's callback stores a loaded ad. It is written here, not on
         * the instance, so it survives activity recreation.
         */
        var myInterstitialAd: InterstitialAd? = null
    }

    /**
     * Assigned only when startBillingConnection receives a client. Both the SKU dialog and
     * onPurchasesUpdated use it through a safe call, so they do nothing while it is null.
     */
    var billingClient: BillingClient? = null

    private lateinit var binding: ActivityMainBinding
    private var analytics: FirebaseAnalytics? = null
    private var licenseCallback: LicenseCheckerCallback? = null
    private var licenseChecker: MyLicenseChecker? = null
    private var tabsAdapter: MainTabsAdapter? = null
    /**
     * The exact list given to MainTabsAdapter. On refresh, replaceFragment builds a copy from it
     * with one slot swapped.
     */
    private var fragmentsList: MutableList<Fragment>? = null
    /**
     * Set from fragment results. When true and the gateway tab is showing, refresh asks that
     * fragment to reload its web view instead of swapping the fragment.
     */
    private var isSuccessLoadingBundle = false
    /**
     * Starts true, so a check that is skipped offline or still pending never closes the app. Only
     * the license callback sets it false, and onResume then finishes the activity.
     */
    private var isLicensed = true

    /**
     * Created on first access, which happens in onCreate after the activity has a context.
     */
    private val prefHelper: MySharedPrefHelper by lazy {
        MySharedPrefHelper(this)
    }

    private fun startRemoteConfig() {
        FirebaseRemoteConfigTask(this).start()
    }

    private fun showToast(msg: String) {
        lifecycleScope.launch(Dispatchers.Main) { toast(msg) }
    }

    private fun openIntroIfFirstLaunch() {
        getString(R.string.isFirstLaunch)
        // The intro opens only while the stored first-launch flag says so. Clearing that flag is
        // left to the helper or the intro.
        if (prefHelper.isFirstLaunch()) Thread { startIntro(this) }.start()
    }

    private fun startIntro(activity: MainActivity) =
        activity.startActivity(
            Intent(activity, MyIntro::class.java)
        )

    /**
     * Takes a lambda, so the message string is built only if debugLog decides to use it.
     */
    private fun MainActivity.logDebug(msg: () -> String) {
        debugLog("main_ac_", msg)
    }

    private fun checkActiveSubscription() {
        ActiveSubCheckerK(this, this).check()
    }

    private fun checkLicense() {
        // Runs only with a connection. Offline, no checker is created, onDestroy has nothing to
        // release, and isLicensed stays true.
        if (HelpMethods.isThereInternetConnection(this)) {
            this.licenseCallback = MyLicenseCheckCallback()
            licenseChecker = MyLicenseChecker(this, licenseCallback as MyLicenseCheckCallback)
            licenseChecker!!.doCheck()
        }
    }


    private fun showDataSharingDialog() {
        // d is declared before it is assigned so both button lambdas can dismiss the dialog they
        // belong to. Both callbacks only dismiss it.
        var d: AlertDialog? = null
        d = DataSharingDialog(this).getDialog({ d?.dismiss() }, { d?.dismiss() })
        d?.show()
    }


    /**
     * Returns a new list as long as the input, with the item at replaceIndex swapped for fragment.
     * For example, [A,B,C,D,E] with fragment F and index 2 gives [A,B,F,D,E]. A null input gives
     * an empty list, and an index out of range gives a plain copy.
     */
    private fun replaceFragment(
        fragmentsList: List<Fragment>?,
        fragment: Fragment,
        replaceIndex: Int
    ): List<Fragment> {
        val list = ArrayList<Fragment>()
        fragmentsList?.let {
            // Indices arrive in order, so list.add(index, …) always appends at the end of the
            // growing list.
            it.forEachIndexed { index: Int, _ ->
                if (index == replaceIndex) list.add(index, fragment)
                else list.add(index, fragmentsList[index])
            }
        }
        return list
    }

    /**
     * Maps a tab position to its custom view. Positions outside 0..4 get null, and setupTabs then
     * leaves that tab's default view in place.
     */
    private fun createTabView(index: Int): View? {
        val gene = CustomFragmentViewGene(this)
        return when (index) {
            0 -> gene.routersListTabView
            1 -> gene.wiFiTabView
            2 -> gene.gatewayFragView
            3 -> gene.speedTestFrag
            4 -> gene.discoverDevicesTabView
            else -> null
        }
    }

    /**
     * True when the calling thread's Looper is the main Looper. It is used only in log output
     * here.
     */
    fun isMainThread() = Looper.getMainLooper() == Looper.myLooper()

    /**
     * Reads the stored flag on every call, so a subscription saved by the billing flow takes
     * effect at the next onResume.
     */
    private fun isSubscribed2(): Boolean = SubSharedPrefsHelper(this).isSubscribed()

    private fun registerFragmentResultListener() {
        // The listener is tied to this activity's lifecycle, so results are delivered only while
        // it is at least started.
        supportFragmentManager.setFragmentResultListener(
            FRAGMENT_REQUEST_KEY, this
        ) { requestKey: String, bundle: Bundle ->
            onFragmentResult(this, requestKey, bundle)
        }
    }

    private fun onFragmentResult(
        activity: MainActivity,
        requestKey: String,
        bundle: Bundle
    ) {
        // Each key is applied only if present, so a bundle can carry one flag without resetting
        // the other.
        if (bundle.containsKey("IS_SUCCESS_LOADING_BUNDLE_KEY"))
            activity.isSuccessLoadingBundle =
                bundle.getBoolean("IS_SUCCESS_LOADING_BUNDLE_KEY")
        if (bundle.containsKey("DISABLE_VIEWPAGER_SWIPE")) {
            val value = bundle.getBoolean("DISABLE_VIEWPAGER_SWIPE")
            // The boolean is assigned as-is to isUserInputEnabled: true lets the user swipe
            // between tabs and false stops it.
            activity.binding.activityMainContents.viewpager.isUserInputEnabled = value
        }
    }


    private fun loadBanner() {
        // When the banner loads, the ads container is shown and the native ad include is hidden,
        // so only one ad form is visible.
        BannerLoader(
            this, binding.activityMainContents.bannerFrameLayout
        ) {
            binding.activityMainContents.adsParentView.visibility = View.VISIBLE
            binding.activityMainContents.nativeBannerInclude.root.visibility = View.GONE
        }.loadHomeBanner()
    }


    private fun loadInterstitialAd() {
        val adLoader = InterstitialAdLoader(this) {
            logDebug { "ad loaded" }
            // Stored in the companion so a later refresh can show it.
            MainActivity.myInterstitialAd = it
        }
        adLoader.loadAd()
    }

    private fun initMobileAds() {
        // The SDK calls this once initialization completes. Because onResume calls initMobileAds
        // on every resume for non-subscribers, the ad loading below repeats on each resume.
        MobileAds.initialize(this) {
            onAdsInitialized(this, it)
        }
    }

    private fun onAdsInitialized(activity: MainActivity, status: InitializationStatus) {
        // The first callback fills the native ad views and the second loads the banner.
        // BannerNativeAdLoader decides which of them runs.
        BannerNativeAdLoader(activity, {
            activity.populateNativeAd(it)
        }, {
            activity.loadBanner()
        }).load()
    }

    private fun populateNativeAd(nativeAd: NativeAd) {
        // Each asset view is registered with the NativeAdView before setNativeAd is called, as the
        // ads library requires, so the SDK can track clicks on them.
        val adView: NativeAdView = binding.activityMainContents.nativeBannerInclude.root
        val headLine = adView.findViewById<TextView>(R.id.headLine).also {
            adView.headlineView = it
        }
        val body = adView.findViewById<TextView>(R.id.bodyText).also {
            adView.bodyView = it
        }
        val imageView = adView.findViewById<ImageView>(R.id.imageView).also {
            adView.iconView = it
        }
        val callToActionButton = adView.findViewById<Button>(R.id.callToActionButton).also {
            adView.callToActionView = it
        }
        val ratingBar = adView.findViewById<RatingBar>(R.id.ratingBar).also {
            adView.starRatingView = it
        }

        (adView.headlineView as TextView).text = nativeAd.headline

        // A missing asset uses INVISIBLE rather than GONE, so the layout keeps its space and the
        // other views do not shift.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }

        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.INVISIBLE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating?.toFloat() ?: 5.0f
            (adView.starRatingView as RatingBar).max = 5
        }
        // Must come after every asset view is registered. Only then are the ad view and its parent
        // container made visible.
        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE
        binding.activityMainContents.adsParentView.visibility = View.VISIBLE
    }


    private fun applyThemeColors() {
        // Colors are read from theme attributes, so the drawer background, item text, icons and
        // header follow whichever theme is active.
        val backgroundColor =
            HelpMethods.getColorFromAttrs(this, R.attr.fragments_background)
        val textColor = HelpMethods.getColorFromAttrs(this, R.attr.second_text_color)
        val navigationView = binding.navView
        navigationView.setBackgroundColor(backgroundColor)
        navigationView.itemTextColor = ColorStateList.valueOf(textColor)
        navigationView.itemIconTintList = ColorStateList.valueOf(textColor)
        val headerView = navigationView.getHeaderView(0)
        headerView.setBackgroundColor(backgroundColor)

        val appNameTv = headerView.findViewById<TextView>(R.id.appName)
        val aboveAppNameTV = headerView.findViewById<TextView>(R.id.aboveAppName)


        // Safe calls, because findViewById returns null if the header layout lacks these ids.
        appNameTv?.setTextColor(textColor)
        aboveAppNameTV?.setTextColor(textColor)

    }

    private fun setupTabs(
        tabLayout: TabLayout,
        viewPager: ViewPager2
    ) {

        logDebug {
            "fragment created again, is null before " + (fragmentsList == null) + "  ----------- "
        }

        // A new list is generated on every call, including each recreation of the activity, and
        // the adapter is rebuilt around it.
        fragmentsList = FragmentsListGenerator().getFragmentsList()
        if (fragmentsList != null) {
            tabsAdapter = MainTabsAdapter(this, fragmentsList!!)
            viewPager.adapter = tabsAdapter
            // A limit of five keeps all five tabs' pages alive off screen, so switching tabs does
            // not recreate them.
            viewPager.offscreenPageLimit = 5
            // The starting page comes from an intent extra. It defaults to index 2, which
            // createTabView maps to the gateway tab.
            viewPager.setCurrentItem(
                intent.getIntExtra(
                    getString(R.string.intent_extra_default_opening_fragment),
                    2 //Open gateWay tab by default
                ), false
            )

            // With saving disabled, the pager does not restore its own state after recreation, so
            // the page chosen from the intent always wins.
            viewPager.isSaveEnabled = false
            logDebug {
                "is view pager save enabled? " + viewPager.isSaveEnabled
            }
            // The mediator creates one tab per adapter page and gives each tab the custom view for
            // its position.
            TabLayoutMediator(
                tabLayout, viewPager
            ) { tab: TabLayout.Tab, position: Int ->
                val view = createTabView(position)
                if (view != null) tab.customView = view
            }.attach()
        }
    }

    private fun setupDrawer() {
        val drawerLayout = binding.drawerLayout
        val toolbar = binding.activityMainContents.toolbarLayout.myToolbar
        // The toggle connects the toolbar's hamburger icon to the drawer. syncState makes the icon
        // match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        val menu: Menu = navigationView.menu
        // The three section-title items are restyled with a text-appearance span so they look like
        // headers rather than clickable entries.
        var menuItem = menu.findItem(R.id.nav_drawer_support_title)
        applyTitleStyle(menuItem, this)
        menuItem = menu.findItem(R.id.nav_drawer_subscribe_title)
        applyTitleStyle(menuItem, this)
        menuItem = menu.findItem(R.id.nav_drawer_more_title)
        applyTitleStyle(menuItem, this)
        menuItem = menu.findItem(R.id.subscription_info)
        val subscribeItem = menu.findItem(R.id.nav_subscribe)
        if (isSubscribed2()) {
        }
        navigationView.setNavigationItemSelectedListener(this)
    }

    private fun applyTitleStyle(menuItem: MenuItem, activity: MainActivity) {
        // The span covers the whole title, from 0 to its length, with no flags.
        val spannableString = SpannableString(menuItem.title)
        spannableString.setSpan(
            TextAppearanceSpan(activity, R.style.TextAppearance_nav_drawer_title),
            0,
            spannableString.length,
            0
        )
        menuItem.title = spannableString
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logDebug { " ------------------------- ON CREATE ------------------------------" }
        // ADJUST_NOTHING stops the window from resizing or panning when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        analytics = FirebaseAnalytics.getInstance(this)
        // The binding must be set before anything below reads binding, since it is a lateinit.
        binding =
            ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        checkLicense()
        checkActiveSubscription()
        // Counts every onCreate, so a configuration change that recreates the activity also adds
        // one launch.
        prefHelper.setLaunchesCount(prefHelper.getLaunchesCount() + 1)
        showDataSharingDialog()
        startRemoteConfig()
        /*
        Toolbar setting
        */
        val toolbar: Toolbar = binding.activityMainContents.toolbarLayout.myToolbar
        setupToolbar(toolbar, R.string.final_main_title)

        /*
        Drawer setup
         */
        setupDrawer()

        /*
        TabLayout and ViewPager2 setup
         */
        val tabLayout = binding.activityMainContents.tabLayout
        val viewPager = binding.activityMainContents.viewpager

        // Must run before registerFragmentResultListener's results can affect the pager or refresh
        // behavior, which rely on fragmentsList and tabsAdapter.
        setupTabs(tabLayout, viewPager)

        openIntroIfFirstLaunch()

        RateDialogK(this).show()
        loadInterstitialAd()
        applyThemeColors()
        registerFragmentResultListener()
        updateAppNameHeader()
    }

    private fun updateAppNameHeader() {
        val navigationView = binding.navView
        val headerView = navigationView.getHeaderView(0)
        val appNameTv = headerView.findViewById<TextView>(R.id.appName)

        // The header always shows the app name followed by a fixed version suffix.
        appNameTv.text = getString(R.string.final_app_name) + " - 10.16"
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the license checker only if checkLicense created one.
        licenseChecker?.destroy()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // NavigationsItemsListener handles the chosen item. The lambda it receives starts the
        // billing connection for items that lead to subscribing.
        NavigationsItemsListener(this).setAction(item) {
            logDebug { "is main thread before starting connection? " + isMainThread() }
            startBillingConnection()
        }
        val mDrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer closes and the event counts as handled whatever item was chosen.
        mDrawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Opens the DHCP dialog under the tag "dhcp_dialog" and consumes the event.
        if (item.itemId == R.id.dhcp_button_favorite) {
            showDialog("dhcp_dialog", DHCPDialog.newInstance())
            return true
        }

        if (item.itemId == R.id.refresh_btn_favorite) {
            // The pager's current index selects the fragment from a fresh FragmentsListGenerator.
            // If none is returned, refresh does nothing.
            val currentItem = binding.activityMainContents.viewpager.currentItem
            val currentFragment =
                FragmentsListGenerator().getFragmentByIndex(currentItem)
            currentFragment?.let { fragment ->
                if (fragment is GateWayFragment && isSuccessLoadingBundle) {
                    logDebug { "reload webview" }
                    val bundle = Bundle().apply {
                        putBoolean("reloead", true)
                    }
                    supportFragmentManager.setFragmentResult(
                        "REQUEST_RELOAD_WEBVIEW",
                        bundle
                    )
                    showInterstitialAdFromMainAct()
                } else {
                    logDebug { "reload fragment" }
                    val newList =
                        replaceFragment(fragmentsList, fragment, currentItem)
                    tabsAdapter?.updateList(newList)
                    showInterstitialAdFromMainAct()
                }
            }
        }
        // Refresh still falls through to super, so its return value decides whether the event
        // counts as handled.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Answers the license check. allow changes nothing. dontAllow ignores Policy.RETRY and treats
     * every other reason as unlicensed. applicationError always treats the app as unlicensed. Each
     * method returns early if the activity is already finishing.
     */
    inner class MyLicenseCheckCallback : LicenseCheckerCallback {
        override fun allow(reason: Int) {
            logDebug { "lic allow" }
            if (isFinishing) return
        }

        override fun dontAllow(reason: Int) {
            logDebug { "dont allow, reason $reason" }
            logDebug { "is retry? " + (reason == Policy.RETRY) }
            logDebug { "is not licensed? " + (reason == Policy.NOT_LICENSED) }
            logDebug { "is licensed? " + (reason == Policy.LICENSED) }
            if (isFinishing) return
            if (!(reason == Policy.RETRY)) {
                // Marking the app unlicensed means onResume will finish the activity even if the
                // dialog is somehow bypassed.
                isLicensed = false
                showFailureDialog()
            }
        }

        override fun applicationError(errorCode: Int) {
            logDebug { "app error, error code: $errorCode" }
            if (isFinishing) return
            isLicensed = false
            showFailureDialog()
        }

        /**
         * The dialog cannot be cancelled. Positive opens the rate page and finishes, negative
         * finishes, and neutral runs the license check again. The key listener finishes the
         * activity on any key event, including back, and returns true so the event is consumed.
         */
        private fun showFailureDialog() {
            val dialog = AlertDialog.Builder(this@MainActivity).setTitle(
                getString(R.string.fuck_dialog_title))
                .setMessage(
                    getString(R.string.fuck_dialog_msg)
                ).setPositiveButton(
                    getString(R.string.fuck_dialog_pos_btn_text)
                ) { dialog, which ->
                    OptionsMenuMethods.rateUs(this@MainActivity)
                    finish()
                }
                .setNegativeButton(
                    getString(R.string.fuck_dialog_negative_btn_text)
                ) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
                .setNeutralButton(
                    getString(R.string.fuck_dialog_neutral_btn_text)
                ) { dialog, _ ->
                    dialog.dismiss()
                    licenseChecker?.doCheck()
                }
                .setCancelable(false)
                .setOnKeyListener { dialog, keyCode, event ->
                    finish()
                    true
                }
            dialog.create().show()
        }

    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList2: MutableList<Purchase>?
    ) {
        logDebug { "on purchase update called" }
        // Purchases go to SubscriptionHandlerK only with an OK code, a non-null list and a
        // connected client. Any other code or a null list shows the cancelled toast. An OK code
        // with a null client does nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            purchaseList2 != null
        ) {
            logDebug { "response OK" }
            billingClient?.let {
                SubscriptionHandlerK(this, it).handleSubscription(purchaseList2)
            }
        } else {
            logDebug { "sub cancelled" }
            toast(resId = R.string.purchase_cancelled_toast_msg)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The location request code is handled here and every other code is passed to super. For
        // location, the first grant result is read only when the array is non-empty.
        when (requestCode) {
            MY_LOCATION_REQUEST_CODE -> {
                val arrSize = grantResults.size
                if (arrSize > 0) grantResults[0]
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        logDebug { "on resume called -----------------------" }
        super.onResume()
        // Ads are set up on every resume while the user is not subscribed, so subscribing stops
        // them from the next resume on.
        if (!isSubscribed2()) initMobileAds()
        // Closes the activity once a license failure has been recorded, including one that arrived
        // while the activity was paused.
        if (!isLicensed) finish()
    }

    override fun onStop() {
        super.onStop()
        // Writes the stored data-share choice back under the same key with its own value.
        val isAccepts = prefHelper.isUserAcceptsDataShare_codeKey()
        prefHelper.setUserAcceptsDataShare_codeKey(isAccepts)
    }

    fun startBillingConnection() {
        // Connection messages are shown as toasts on the main thread through showToast.
        val feedback = ConnectionFeedbackImp(this) {
            showToast(it)
        }

        val connection =
            BillingConnectionK(this, this,
                feedback) { client, list ->
                logDebug { "data reveived, list size: " + list.size }
                // The client is kept in the field so the SKU dialog and onPurchasesUpdated can
                // launch and handle purchases with it.
                billingClient = client
                // Launched on Main so the subscription dialog is built on the UI thread whatever
                // thread delivers the product list.
                lifecycleScope.launch(Dispatchers.Main) {
                    val dialog = SubscriptionDialogK(this@MainActivity, list)
                    dialog.show { skuDetails ->
                        logDebug {
                            "chosen sku, is client null? " + (billingClient == null)
                        }
                        val billingFlowParams = BillingFlowParams
                            .newBuilder()
                            .setSkuDetails(skuDetails)
                            .build()
                        // The purchase flow reports back to onPurchasesUpdated, because this
                        // activity was passed to BillingConnectionK as the listener.
                        billingClient?.launchBillingFlow(this@MainActivity,
                            billingFlowParams)
                    }
                }
            }
        connection.startConnection()
    }

    override fun onBackPressed() {
        // If AppUtil.whetherComment returns true, the back press is consumed and the activity
        // stays open.
        val dialogIsShown = AppUtil.whetherComment(this)
        if (dialogIsShown) return
        super.onBackPressed()
    }
}
