/*
 * Turns app destinations into intents and starts them from the given context: in-app screens get
 * an explicit intent, built by their own createIntent or with extras here. Feed destinations such
 * as alerts, closings and author pages all go through startFeedActivity with a fixed endpoint. The
 * radar and map pages are looked up in the config menu through MenuItemFinder and shown in the web
 * view screen. Outside links go through launchBrowser. As INavigator and AuthorNavigator, the same
 * object also serves code that only knows those interfaces.
 */
package com.torneren.android.app.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.Video
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.torneren.android.app.BuildConfig
import com.torneren.android.app.activity.HtvWebViewActivity
import com.torneren.android.app.activity.settings.SettingsActivity
import com.torneren.android.app.activity.settings.SevereWeatherAlertsActivity
import com.torneren.android.app.activity.settings.push.PushCustomizationsActivity
import com.torneren.android.app.df_onboarding.ui.OnboardingConversationActivity
import com.torneren.android.app.searchScreen.SearchActivity
import com.torneren.android.app.application.Application
import com.torneren.android.app.feed.BaseFeedActivity
import com.torneren.android.app.feed.FeedActivity
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.feed.saved.SavedFeedActivity
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.gallery.BrowseGalleryActivity
import com.torneren.android.app.videoplayer.FullScreenVideoActivity
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.feature_author_details.AuthorNavigator
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

object Navigator : INavigator, AuthorNavigator {

    fun startMainActivity(context: Context) {
        context.startActivity(Intent(context, MainActivity::class.java))
    }

    fun startWeatherActivity(context: Context, adTag: String? = null) {
        context.startActivity(BaseFeedActivity.createIntent(context, WeatherActivity::class.java, adTag))
    }

    fun startSavedFeedActivity(context: Context, adTag: String?) {
        context.startActivity(BaseFeedActivity.createIntent(context, SavedFeedActivity::class.java, adTag))
    }

    /**
     * Opens the feed [endpoint]; the title is the feed's own unless [title] is given.
     */
    fun startFeedActivity(context: Context, endpoint: String, adTag: String?, title: String? = null) {
        // createIntent takes the title before the ad tag, the reverse of this method's parameters.
        context.startActivity(FeedActivity.createIntent(context, endpoint, title, adTag))
    }

    /**
     * A fixed endpoint; callers choose only the title and ad tag, both optional.
     */
    fun startWeatherAlertsActivity(context: Context, title: String? = null, adTag: String? = null) =
        startFeedActivity(context, "alerts", adTag, title)

    fun startClosingsActivity(context: Context, title: String? = null, adTag: String? = null) =
        startFeedActivity(context, "closings", adTag, title)

    /**
     * The author's page: the feed of their stories.
     */
    override fun startAuthorDetailActivity(context: Context, uuid: String) =
        startFeedActivity(context, "author/$uuid", null)

    /**
     * Opens the radar at [url], or else the radar page of the config [menu].
     */
    fun startInteractiveRadar(context: Context, menu: List<MenuItem>?, url: String?) {
        // The first item, parents before children, whose deeplink ends in "weather/radar" supplies
        // the title and ad tag even when url is given, and its endpoint only when url is null;
        // with neither, the web view gets a null URL.
        val item = MenuItemFinder.getMenuItemWithDeeplinkEnding(menu, "weather/radar")
        startWebViewActivity(context, item?.text, HtvWebViewActivity.Type.URL, url ?: item?.endpoint, item?.ad_tag)
    }

    /**
     * Opens the map page of the app config's menu.
     */
    fun startUtilityMapActivity(context: Context) {
        // Opens nothing when the config isn't loaded or its menu has no item ending in
        // "content-map".
        val item = MenuItemFinder.getMenuItemWithDeeplinkEnding(Application.INSTANCE.appConfig?.menu, "content-map") ?: return
        startWebViewActivity(context, item.text, HtvWebViewActivity.Type.URL, item.endpoint, item.ad_tag)
    }

    /**
     * Opens [media] by its type: a loaded gallery browses, a loaded video plays, and anything else
     * goes to the article screen, which loads it by coid and opens it the same way.
     */
    fun startBrowseDetailActivity(context: Context, media: MediaStub) {
        // A Gallery is put whole into the intent under "serializableGallery", the key the gallery
        // screen must read; a Video is handed on as the DetailContent the player screen takes.
        when (media) {
            is Gallery -> context.startActivity(
                Intent(context, BrowseGalleryActivity::class.java).putExtra("serializableGallery", media)
            )
            is Video -> startFullScreenVideo(context, media)
            else -> startArticleDetailActivity(context, media.coid)
        }
    }

    fun startArticleDetailActivity(context: Context, coid: Int) {
        context.startActivity(ArticleDetailActivity.createIntent(context, coid))
    }

    /**
     * content has to be a Video with a URL: FullScreenVideoActivity casts the extra to Video and
     * finishes at once otherwise.
     */
    fun startFullScreenVideo(context: Context, content: DetailContent) {
        context.startActivity(FullScreenVideoActivity.createIntent(context, content))
    }

    fun startWebViewActivity(context: Context, title: String?, type: HtvWebViewActivity.Type, url: String?, adTag: String? = null) {
        context.startActivity(HtvWebViewActivity.createIntent(context, title, type, url, adTag))
    }

    /**
     * Opens the conversation onboarding; [isTester] opens it in test mode, where it only closes at
     * the end.
     */
    fun startOnboardingConversationActivity(activity: Activity, replaceCurrentScreen: Boolean = false, isTester: Boolean = false) {
        // Onboarding starts before the finish, so with replaceCurrentScreen the caller leaves the
        // back stack and Back from onboarding does not return to it.
        activity.startActivity(Intent(activity, OnboardingConversationActivity::class.java).putExtra("isInTestMode", isTester))
        if (replaceCurrentScreen) activity.finish()
    }

    override fun openPhoneDialer(context: Context, phoneNumber: String) {
        // ACTION_DIAL only puts the number in the dialer; the user places the call, so no call
        // permission is needed.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    }

    fun startSettingsActivity(context: Context) {
        context.startActivity(SettingsActivity.createIntent(context))
    }

    fun startSevereWeatherAlertsActivity(context: Context) {
        context.startActivity(Intent(context, SevereWeatherAlertsActivity::class.java))
    }

    /**
     * Opens the alert subscriptions, their ads tagged [adTag].
     */
    fun startPushCustomizeActivity(context: Context, adTag: String?) {
        context.startActivity(Intent(context, PushCustomizationsActivity::class.java).putExtra("adTag", adTag))
    }

    fun startSearchActivity(context: Context, title: String?, adTag: String?) {
        context.startActivity(Intent(context, SearchActivity::class.java).putExtra("appBarTitle", title).putExtra("adTag", adTag))
    }

    /**
     * Opens the station's Facebook page; nothing happens without an identifier.
     */
    override fun launchFacebookByIdentifier(context: Context, identifier: String?) {
        // A null or blank identifier would leave only the site's root, so it is ignored; the
        // identifier is appended as given, unencoded.
        if (!identifier.isNullOrBlank()) launchBrowser(context, "https://www.facebook.com/$identifier")
    }

    override fun launchTwitterByIdentifier(context: Context, identifier: String?) {
        if (!identifier.isNullOrBlank()) launchBrowser(context, "https://twitter.com/$identifier")
    }

    /**
     * Opens the app's page in the store.
     */
    override fun launchPlaystoreAppPage(activity: Activity) {
        val id = BuildConfig.APPLICATION_ID
        try {
            // The store app's market: link comes first; without a store app this throws
            // ActivityNotFoundException and the web listing opens in the browser instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            launchBrowser(activity, "https://play.google.com/store/apps/details?id=$id")
        }
    }

    override fun openAppSystemSettings(context: Context) {
        // NEW_TASK lets this run from a non-activity context; the system page shows this package's
        // details.
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Closes every screen of the app.
     */
    override fun closeApplication(activity: Activity?) {
        // finishAffinity closes this activity and those below it in its task that share its
        // affinity; a null activity does nothing.
        activity?.finishAffinity()
    }

    override fun launchBrowser(context: Context, url: String?) {
        // Null or blank URLs return early, so callers such as the link spans in TextLinks pass a
        // span's url unchecked.
        if (url.isNullOrBlank()) return
        try {
            // NEW_TASK allows a non-activity context, e.g. Context.browse called on the
            // application.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // When no app can open the URL, the error is only logged, not rethrown, so a tap on
            // such a link leaves the screen as it is.
            Timber.tag(LOG_TAG).e(e, "no browser for $url")
        }
    }
}
