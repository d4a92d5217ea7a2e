/*
 * Hosts the app's main screen. It routes incoming intents (deep links and push-notification
 * actions) to link sharing, reauthorization or a specific page, shows a VPN warning driven by a
 * view-model flow, and asks for an in-app review after enough calls. Both onCreate and onNewIntent
 * go through runIntent, so first starts and later deliveries are routed the same way. The activity
 * registers itself as a shared-preferences listener in onCreate and unregisters in onDestroy, and
 * it restarts itself when the language preference changes.
 */
package ru.sybetra.smarthome.main

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.apache.commons.lang3.StringUtils
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.activities.ShareByLinkResultActivity
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.main.vpn.VpnManagerImpl
import ru.sybetra.smarthome.main.vpn.VpnViewModel
import ru.sybetra.smarthome.push.PushUtils
import ru.sybetra.smarthome.push.helpers.TypeNotificationEnum
import ru.sybetra.smarthome.services.MainServicesFragment
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteFragment
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.utils.extensions.dpToPx

/**
 * Implements the preference listener so a language change can restart this activity.
 */
class MainActivity : BaseActivity(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the most recently shown VPN snackbar so hideVpnWarning can dismiss it. Showing a new
     * one replaces the reference without dismissing the previous one.
     */
    private var snackbarVPN: Snackbar? = null
    /**
     * Configuration captured in onCreate, which onConfigurationChanged hands back to super while a
     * MainServicesFragment is attached.
     */
    private var currentConfig: Configuration? = null

    /**
     * Created lazily by viewModels. The manager receives the connectivity service, or null if the
     * cast fails.
     */
    private val vpnViewModel: VpnViewModel by viewModels {
        VpnViewModel.Factory(
            VpnManagerImpl(
                getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            )
        )
    }

    /**
     * Freezes the screen in whichever of the two plain orientations UtilsUI reports;
     * unlockOrientation returns control to the user's rotation setting.
     */
    fun lockOrientation() {
        requestedOrientation = if (UtilsUI.isPortrait()) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun unlockOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        currentConfig = resources.configuration
        this.toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        hideToolbar(true)

        // Push registration happens only when a user is logged in.
        if (UserManager.get() != null && UserManager.get()?.activeUser != null) {
            PushUtils.registerDevice(BaseApp.instance)
        }

        runIntent(intent)

        BaseApp.sharedPreferences.registerOnSharedPreferenceChangeListener(this)

        observeVpnConnection()
    }

    override fun onDestroy() {
        BaseApp.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    /**
     * Last intent passed to runIntent. It is cleared once the intent is handled, but it stays set
     * when the action is null or when a sharing link arrives with no logged-in user.
     */
    @JvmField
    var lastIntent: Intent? = null

    /**
     * Observe VPN status changes
     */
    private fun observeVpnConnection() {
        // flowWithLifecycle pauses collection while the activity is below STARTED. Each true
        // emission builds a fresh snackbar.
        vpnViewModel.shouldShowVpnBanner
            .flowWithLifecycle(lifecycle)
            .onEach { shouldShow ->
                if (shouldShow) {
                    showVpnWarning()
                } else {
                    hideVpnWarning()
                }
            }.launchIn(lifecycleScope)
    }

    private fun showVpnWarning() {
        val snackbar = Snackbar.make(
            findViewById(android.R.id.content),
            getString(R.string.vpn_warning),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.style()

        // LENGTH_INDEFINITE keeps the banner up until dismissed. Tapping OK opens the system VPN
        // settings and reports the close to the view model.
        snackbar.setAction(getString(R.string.ok)) {
            openVpnSettings()
            vpnViewModel.onCloseBanner()
        }
        snackbar.show()

        snackbarVPN = snackbar
    }

    // Places the snackbar above the bottom navigation bar, centered and wrapping its content
    private fun Snackbar.style() {
        // The bottom margin equals the bottom-navigation height plus an 8dp buffer.
        val navigationBuffer: Int = dpToPx(8)
        val bottomNavBarHeight = (
            resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_height) +
                navigationBuffer
            )
        val snackbarView = view
        // The cast assumes the snackbar sits in a FrameLayout and throws ClassCastException
        // otherwise.
        val params = snackbarView.layoutParams as FrameLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        params.bottomMargin = bottomNavBarHeight
        snackbarView.layoutParams = params
    }

    private fun hideVpnWarning() {
        snackbarVPN?.dismiss()
    }

    private fun openVpnSettings() {
        try {
            // The settings screen is requested only on API 24 and above; older devices only log.
            // Failures such as a missing settings activity are caught and logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // open VPN settings directly
                val intent = Intent(Settings.ACTION_VPN_SETTINGS)
                startActivity(intent)
            } else {
                Utils.printInfo("Couldn't open VPN settings due to SDK level")
            }
        } catch (e: Exception) {
            Utils.printError("Error while opening VPN settings", e)
        }
    }

    private fun runIntent(intent: Intent?) {
        lastIntent = intent
        // Intents without an action are not routed at all.
        if (intent != null && intent.action != null) {
            // Routing is by the host of the data URI. A null data URI or host falls to the else
            // branch.
            when (intent.data?.host) {
                "intercom.example" -> if (UserManager.get()?.activeUser != null) {
                    launchSharing(parseToken(intent.dataString), true)
                    // Clearing the action and storing the intent back means a recreate, which
                    // re-delivers getIntent to onCreate, is stopped by the action check instead of
                    // launching sharing again.
                    intent.action = null
                    setIntent(intent)
                    lastIntent = null
                } else {
                    // With no user, only a dialog is shown. The intent keeps its action, and
                    // lastIntent keeps the intent.
                    BottomSheetLayout.createTextDialog(
                        this,
                        getString(R.string.gain_access_title),
                        getString(R.string.login_to_continue),
                        { dialog ->
                            dialog.dismiss()
                        },
                        getString(R.string.ok),
                        null
                    ).show(supportFragmentManager, null)
                }
                else -> {
                    // The action is not cleared here, so the stored intent still carries it.
                    processIntentAction(intent)
                    setIntent(intent)
                    lastIntent = null
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // When a MainServicesFragment is among the top-level fragments, super receives the
        // configuration from creation and no recreate happens. Otherwise super gets the new
        // configuration and the activity is recreated.
        val isPageChange = supportFragmentManager.fragments.any { it is MainServicesFragment }
        if (isPageChange) {
            super.onConfigurationChanged(currentConfig!!)
        } else {
            super.onConfigurationChanged(newConfig)
            recreate()
        }
    }

    /**
     * Returns this so MainAppActions calls can be chained.
     */
    override fun showRateDialog(): MainAppActions {
        showRate()
        return this
    }

    private fun parseToken(link: String?): String {
        return StringUtils.substringAfter(link, "token=")
    }

    private fun launchSharing(token: String, fromIntent: Boolean) {
        ShareByLinkResultActivity.startWithToken(this, token, fromIntent)
    }

    private fun showRate() {
        // The counter goes up on every call, so a review is considered only from the 11th call on.
        val lastStart = BaseApp.sharedPreferences.getLong("app_last_start", 0)
        val appStartCount = BaseApp.sharedPreferences.getInt("app_start_count", 0)
        BaseApp.sharedPreferences.edit().putInt("app_start_count", appStartCount + 1).apply()
        if (appStartCount + 1 > 10) {
            // 1000*60*60*30*36 ms is 1080 hours, or 45 days. Because lastStart defaults to 0, this
            // check passes on the first call that gets past the counter.
            if (System.currentTimeMillis() - lastStart > 1000L * 60 * 60 * 30 * 36) {
                // A review is requested only when Google services are available.
                if (PushUtils.hasGoogleServices(BaseApp.Companion.instance)) {
                    val reviewManager = ReviewManagerFactory.create(this)
                    val requestReviewFlow = reviewManager.requestReviewFlow()
                    requestReviewFlow.addOnCompleteListener { request ->
                        if (request.isSuccessful) {
                            val reviewInfo = request.result
                            // The timestamp and counter are reset only after a successful request.
                            // A failed request leaves the counter growing, so the next call tries
                            // again.
                            BaseApp.sharedPreferences.edit().putLong("app_last_start", System.currentTimeMillis()).apply()
                            BaseApp.sharedPreferences.edit().putInt("app_start_count", 0).apply()
                            val flow = if (reviewInfo != null) {
                                reviewManager.launchReviewFlow(this, reviewInfo)
                            } else {
                                // A null reviewInfo exits after the reset, so no review flow is
                                // launched.
                                return@addOnCompleteListener
                            }
                            flow.addOnCompleteListener {
                                //The flow has finished. The API does not indicate whether the user
                                //reviewed or not, or even whether the review dialog was shown. Thus, no
                                //matter the result, we continue our app flow.
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered while the activity is running take the same route as on creation.
        runIntent(intent)
    }

    private fun processIntentAction(intent: Intent?) {
        // open specific fragment if fcm_push message was received
        intent?.let {
            when(it.action) {
                "open_fragment" -> {
                    // The type_notification extra selects the target page; -1 is passed on when
                    // the extra is absent.
                    val extra = intent.getIntExtra("type_notification", -1)
                    startTransaction(TypeNotificationEnum.getByNumber(extra))
                }
                "need_to_reauthorize" -> {
                    navigateToReauthorization()
                }
                else -> {
                    // For any other action, a host containing LK_HOST opens partner promotions.
                    // Because contains is used, a host such as "m.cabinet.example" also matches.
                    intent.data?.host?.let { host ->
                        if (host.contains(LK_HOST)) startPartnersPromotions()
                    }
                }
            }
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Only "local_language" is handled. The locale is updated, then the activity finishes and
        // restarts with its current intent, which may already have its action cleared.
        when (key) {
            "local_language" -> {
                val currentIntent = intent
                BaseApp.instance.setAndUpdateLocale()
                finish()
                startActivity(currentIntent)
            }
        }
    }

    private fun startPartnersPromotions() {
        // The favourites page sits in the main screen's pagers, whose pages the activity holds.
        fun all(manager: FragmentManager): List<Fragment> =
            manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        all(supportFragmentManager)
            .filterIsInstance<FavouriteFragment>()
            .forEach { it.startPartnersPromotionActivity(true) }
    }

    private fun navigateToReauthorization(){
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)
                as NavHostFragment?
        val bundle = bundleOf(
            "need_to_reauthorize" to true
        )
        // Sends the navigation graph back to the splash destination with the reauthorize flag.
        // Nothing happens if the nav host is missing.
        navHostFragment?.navController?.navigate(R.id.splashFragment, bundle, null)
    }

    private fun startTransaction(pageType: TypeNotificationEnum) {
        val mainFragment = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)
        // Without the nav host fragment, the notification page request is ignored.
        if (mainFragment == null) return
        when {
            pageType == TypeNotificationEnum.TELEMETRY_MAIN -> {
                // For TELEMETRY_MAIN, the enum ordinal is used as the page index on
                // MainServicesFragments that share the nav host's manager. Other types go to the
                // first MainFragment child, if there is one.
                mainFragment.parentFragmentManager.fragments.forEach {
                    if (it is MainServicesFragment) {
                        it.goToPage(pageType.ordinal)
                    }
                }
            }

            else -> {
                val fragmentPage =
                    mainFragment.childFragmentManager.fragments.filterIsInstance<MainFragment>()
                        .firstOrNull()
                fragmentPage?.goToPage(pageType)
            }
        }
    }
    companion object {
        /**
         * Substring matched against deep-link hosts in processIntentAction.
         */
        private const val LK_HOST = "cabinet.example"
    }
}
