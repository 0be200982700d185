/*
 * Routes incoming app links and deeplinks to screens through Navigator. isDeeplink classifies a
 * URI by its first three deeplink segments. handleAppLink first reports any UTM campaign
 * parameters to Firebase. It then checks the privacy and terms URLs from the app config, and
 * finally dispatches on those same segments, falling back to menu-item matching or to article-link
 * parsing. handleMenuItem turns a configured menu item into a screen launch and reports whether it
 * handled it. App config is fetched through the getAppConfig function on each call, and the
 * current location is read only for radar web views.
 */
package com.torneren.android.app.application

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG as HUB_LOG_TAG
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType
import com.torneren.android.app.R
import com.torneren.android.app.activity.HtvWebViewActivity
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.Foreground
import com.torneren.android.app.utils.MenuItemFinder
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.getCoidFromUriLastPath
import com.torneren.android.app.utils.getDeeplinkSegmentByIndex
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.addGETParam
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * getAppConfig is a function rather than a value, so each call reads the config as it is at that
 * moment, and it may return null.
 */
class DeeplinkSolverImpl(
    private val fusedLocationHelper: FusedLocationApiHelper,
    private val getAppConfig: () -> AppConfig?,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager,
) : DeeplinkSolver {

    /**
     * The segment lookups return strings. A URI counts as a deeplink only when segment 0 is
     * non-empty and one of the listed tests holds. For example, segments "x", "alerts" give true,
     * while an empty segment 0 gives false even when segment 1 is "alerts".
     */
    override fun isDeeplink(uri: Uri): Boolean {
        val schema0 = uri.getDeeplinkSegmentByIndex(0)
        val schema1 = uri.getDeeplinkSegmentByIndex(1)
        val view = uri.getDeeplinkSegmentByIndex(2)

        return schema0.isNotEmpty() && (
                "native" == schema0 ||
                        "content" == schema0 ||
                        "mainfeed" == schema0 ||
                        "locationpermission" == schema0 ||
                        "alerts" == schema1 ||
                        ("weather" == schema1 &&
                                "radar" == view))
    }

    /**
     * Narrower than the weather check in isDeeplink, because segment 0 must also be "native".
     * handleMenuItem uses it to decide whether a web view URL gets location parameters.
     */
    private fun isRadarDeeplink(uri: Uri): Boolean {
        val schema = uri.getDeeplinkSegmentByIndex(0)
        val type = uri.getDeeplinkSegmentByIndex(1)
        val view = uri.getDeeplinkSegmentByIndex(2)

        return "native" == schema &&
                "weather" == type &&
                "radar" == view
    }

    /**
     * Appends "lat" and "lng" via addGETParam when the location helper returns a location;
     * otherwise the URL comes back unchanged.
     */
    private fun getRadarGeoLink(url: String): String {
        var updatedUrl = url
        fusedLocationHelper.getCurrentLocation()?.let { location ->
            val lat = location.latitude.toString()
            val lng = location.longitude.toString()
            updatedUrl = updatedUrl.addGETParam("lat", lat).addGETParam("lng", lng)
        }
        return updatedUrl
    }

    private fun getCampaignParamsAndSendToFirebase(uri: Uri) {
        val source = uri.getQueryParameter("utm_source")
        val medium = uri.getQueryParameter("utm_medium")
        val campaign = uri.getQueryParameter("utm_campaign")

        Timber.tag(HUB_LOG_TAG).d("getCampaignParamsAndSendToFirebase. source:" + source + " - medium:" + medium + " - campaign:" + campaign)
        // The event is skipped only when all three UTM values are null or blank. If any one is
        // present, the bundle still carries all three keys, with the missing ones as null.
        if (source.isNullOrBlank() && medium.isNullOrBlank() && campaign.isNullOrBlank()) {
            Timber.tag(HUB_LOG_TAG).d("No campaign parameters available in deeplink.")
            return
        }

        val params = bundleOf(
            "source" to source,
            "medium" to medium,
            "campaign" to campaign
        )

        // The same bundle is sent as two separate events, campaign details first and app open
        // second.
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.CampaignDetails(params))
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.AppOpen(params))
    }

    /**
     * A missing URI or missing config always leads to the main screen. Otherwise the campaign
     * report runs before any navigation, so it happens whichever screen is chosen.
     */
    override fun handleAppLink(activity: Activity, uri: Uri?, extras: Intent?) {
        val appConfig = getAppConfig()

        if (uri == null || appConfig == null) {
            Navigator.startMainActivity(activity)
        } else {
            getCampaignParamsAndSendToFirebase(uri)

            val schema0 = uri.getDeeplinkSegmentByIndex(0)
            val schema1 = uri.getDeeplinkSegmentByIndex(1)
            val view = uri.getDeeplinkSegmentByIndex(2)


            val privacy = appConfig.connect_privacy_url
            val terms = appConfig.connect_terms_url

            // The whole URI string is compared case-insensitively with the configured privacy URL,
            // and then with the terms URL, before any segment dispatch. Both config values are
            // asserted non-null with !!, so the config is assumed to carry them.
            if (uri.toString().equals(privacy!!, true)) {
                val title = activity.getString(R.string.settings_privacy)
                Navigator.startWebViewActivity(activity, title, HtvWebViewActivity.Type.URL, uri.toString())
            } else if (uri.toString().equals(terms!!, true)) {
                val title = activity.getString(R.string.settings_terms)
                Navigator.startWebViewActivity(activity, title, HtvWebViewActivity.Type.URL, uri.toString())
            } else {
                // The first matching branch wins. For example, "native/weather/radar" hits the
                // "native" branch and goes to menu lookup. The weather-radar branch is reached
                // only when segment 0 is none of the four keywords above it; the same applies to
                // the "alerts" branch.
                when {
                    "mainfeed" == schema0 -> Navigator.startMainActivity(activity)

                    "content" == schema0 -> handleContentDeeplink(activity, uri)

                    "native" == schema0 ->
                        if (schema1 == "content-map") {
                            Navigator.startUtilityMapActivity(activity)
                        } else {
                            findCorrespondingMenuItemAndHandleIt(activity, uri, appConfig)
                        }

                    "locationpermission" == schema0 -> askForLocationPermissionsAfterDelay()

                    "weather" == schema1 && "radar" == view -> {
                        val menu = appConfig.menu
                        Navigator.startInteractiveRadar(activity, menu, null)
                    }

                    "alerts" == schema1 -> Navigator.startWeatherAlertsActivity(activity)

                    else -> handleContentAppLinks(activity, uri, appConfig)
                }
            }
        }
    }

    /**
     * The URI is lowercased with Locale.US, which keeps the result independent of the device
     * locale. If no item matches, or the match isn't handled, the user lands on the main screen.
     */
    private fun findCorrespondingMenuItemAndHandleIt(activity: Activity, uri: Uri, appConfig: AppConfig) {
        // Menu item deeplinks are matched against the lowercased URI.
        val uriLowercase = uri.toString().lowercase(Locale.US)
        val menuItem = MenuItemFinder.getMenuItemWithMatchingDeeplink(appConfig.menu, uriLowercase)
        if (!handleMenuItem(activity, menuItem))
            Navigator.startMainActivity(activity)
    }

    /**
     * Returns false for a null item or type, for a feed without an endpoint, and for types not
     * listed below. Every other branch starts a screen and returns true. The search, alerts and
     * closings branches assert that text and ad_tag are non-null, and alerts_custom asserts
     * ad_tag.
     */
    override fun handleMenuItem(ctx: Context, menu: MenuItem?): Boolean {
        if (menu?.type == null) {
            Timber.tag(LOG_TAG).e("Null MenuItem or MenuType.")
            return false
        }

        return when (menu.type) {
            MenuType.search -> {
                val title = menu.text!!
                val searchUrl = menu.ad_tag!!
                Navigator.startSearchActivity(ctx, title, searchUrl)
                true
            }
            MenuType.feed -> {
                // Only the lowercased copy is used for matching. The else branch passes the
                // original endpoint, so "Sports" opens a feed named "Sports", while "MAIN" matches
                // "main".
                val feedName = menu.endpoint?.lowercase(Locale.getDefault())

                if (feedName == null) {
                    Timber.tag(LOG_TAG).w("COID-based feeds not yet supported")
                    false
                } else {
                    when (feedName) {
                        "main" -> Navigator.startMainActivity(ctx)
                        "weather" -> Navigator.startWeatherActivity(ctx, menu.ad_tag)
                        "saved" -> Navigator.startSavedFeedActivity(ctx, menu.ad_tag)
                        else -> Navigator.startFeedActivity(ctx, menu.endpoint!!, menu.ad_tag)
                    }
                    true
                }
            }
            MenuType.settings -> {
                Navigator.startSettingsActivity(ctx)
                true
            }
            MenuType.alerts -> {
                val title = menu.text!!
                val postUrl = menu.ad_tag!!
                Navigator.startWeatherAlertsActivity(ctx, title, postUrl)
                true
            }
            MenuType.closings -> {
                val title = menu.text!!
                val postUrl = menu.ad_tag!!
                Navigator.startClosingsActivity(ctx, title, postUrl)
                true
            }
            MenuType.content -> {
                Navigator.startArticleDetailActivity(ctx, menu.coid)
                true
            }
            MenuType.alerts_custom -> {
                val postUrl = menu.ad_tag!!
                Navigator.startPushCustomizeActivity(ctx, postUrl)
                true
            }
            MenuType.ccpa -> {
                Navigator.launchBrowser(ctx, menu.endpoint)
                true
            }
            // The menu item's deeplink, replaced by an empty string when null or empty, is parsed
            // only to test for radar. The web view itself opens the endpoint URL, which gets
            // location parameters only for radar items with a non-null endpoint.
            MenuType.webview -> {
                var url = menu.endpoint
                val rawUri = menu.deeplink
                val uri = Uri.parse(if (rawUri.isNullOrEmpty()) "" else rawUri)
                if (isRadarDeeplink(uri) && url != null) {
                    // Radar links get the current location appended when one is available.
                    url = getRadarGeoLink(url)
                }
                Navigator.startWebViewActivity(ctx, menu.text, HtvWebViewActivity.Type.URL, url, menu.ad_tag)
                true
            }
            else -> false
        }
    }

    /**
     * A null URI returns without navigating at all. Otherwise the article screen opens only for a
     * positive coid that differs from push_homescreen_coid and a URI containing "article" anywhere
     * in its text. For example, ".../article/123" with a homescreen coid of 456 opens article 123.
     */
    private fun handleContentAppLinks(activity: Activity, uri: Uri?, appConfig: AppConfig) {
        if (uri == null) {
            return
        }
        val coid = uri.getCoidFromUriLastPath()

        if (uri.toString().isNotEmpty() && coid > 0 && coid != appConfig.push_homescreen_coid && uri.toString().contains("article")) {
            Navigator.startArticleDetailActivity(activity, coid)
        } else {
            Navigator.startMainActivity(activity)
        }
    }

    /**
     * Both checks must pass. Segment 1 must be one of five content types, matched
     * case-insensitively, and the coid must be positive, the config present and the coid different
     * from the homescreen coid. For example, "content/Gallery/..." with coid 123 opens the article
     * detail; "content/podcast/..." goes to main.
     */
    private fun handleContentDeeplink(activity: Activity, uri: Uri) {
        val type = uri.getDeeplinkSegmentByIndex(1)
        val coid = uri.getCoidFromUriLastPath()
        val appConfig = getAppConfig()

        val isValidCoid = coid > 0 && appConfig != null && coid != appConfig.push_homescreen_coid
        val isValidType = type.isNotEmpty() && setOf("article", "listicle", "gallery", "video", "livevideo").contains(type.lowercase(Locale.getDefault()))

        if (isValidCoid && isValidType) {
            Navigator.startArticleDetailActivity(activity, coid)
        } else {
            Navigator.startMainActivity(activity)
        }
    }

    /**
     * Runs on GlobalScope, so it isn't tied to the calling activity's lifecycle. After the 500 ms
     * wait it acts only if the app is in the foreground with an active activity, and it switches
     * to the main dispatcher before showing any UI.
     */
    private fun askForLocationPermissionsAfterDelay() = GlobalScope.launch {
        // Wait briefly before looking up the foreground activity.
        delay(500)
        val activeActivity = Foreground.getActiveActivity()

        if (Foreground.isForeground() && activeActivity != null) {
            withContext(Dispatchers.Main) {
                if (DataUtils.hasLocationPermission(activeActivity)) {
                    showAlreadyGotPermissionDialog(activeActivity)
                } else {
                    activeActivity.askForLocationPermissionsWithRationaleIfNeeded(
                        47, 85, false
                    )
                }
            }
        }
    }

    /**
     * A cancelable dialog whose single OK button just dismisses it; it grants and changes nothing.
     */
    fun showAlreadyGotPermissionDialog(activeActivity: HTVActivity) {
        AlertDialog.Builder(activeActivity)
            .setTitle(R.string.has_permission_dialog_title)
            .setMessage(R.string.has_permission_dialog_text)
            .setCancelable(true)
            .setPositiveButton(R.string.okay) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }
}
