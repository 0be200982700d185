/*
 * Runs the settings screen: it fills in static labels, the autoplay switch and the privacy links,
 * wires the buttons, and shows the station phone button from view state that SettingsViewModel
 * reloads on every onStart. Taps on the call button go to the view model, which answers with a
 * DialNumber event that handleEvent turns into a phone dialer. Hidden developer controls are also
 * here. Eight taps on the version rotate the stored API mode through prod, stage, QA and feature,
 * a long press on the version opens a debug menu, and a long press on the server label in feature
 * mode edits the feature domain. Each mode change goes through enableApiConfig, which stores the
 * mode, notifies listeners and refreshes the label.
 */
package com.torneren.android.app.activity.settings

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import com.braze.Braze
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.activity.settings.presentation.Event
import com.torneren.android.app.activity.settings.presentation.SettingsViewModel
import com.torneren.android.app.activity.settings.presentation.ViewState
import com.torneren.android.app.activity.settings.push.PushSettingsActivity
import com.torneren.android.app.ads_analytics.AnalyticsService
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.data.network.ApiInitializer
import com.torneren.android.app.databinding.ActivitySettingsBinding
import com.torneren.android.app.databinding.LayoutFeatureSwitcherBinding
import com.torneren.android.app.df_onboarding.ui.DialogFlowTestActivity
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.ViewUtils
import com.torneren.android.app.utils.browse
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.email
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityInfo
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import com.torneren.android.feature_article_details.ui.historyDebug.ArticleHistoryTestActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SettingsActivity : HTVMainAppbarActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SettingsActivity::class.java)
        }

        private const val DEBUG_DIALOG_DIALOG_FLOW_INDEX = 0
        private const val DEBUG_DIALOG_ARTICLE_HISTORY_INDEX = 1

        /**
         * Counted across taps on both the version label and the version value, because they share
         * one listener.
         */
        private const val NUMBER_OF_CLICKS_TO_CHANGE_API_MODE = 8

        /**
         * The position of each title must match DEBUG_DIALOG_DIALOG_FLOW_INDEX and
         * DEBUG_DIALOG_ARTICLE_HISTORY_INDEX, because the dialog reports the tapped row by its
         * index.
         */
        private val debugDialogButtonTitles: Array<CharSequence> = arrayOf(
            "Debug DialogFlow",
            "Debug Article History"
        )
    }

    override val shouldHaveCCPAButton = false

    private lateinit var binding: ActivitySettingsBinding
    override val appbarId: Int = R.id.appbar
    override val mobileAdhesionAdContainerId: Int? = com.elnefen.android.kcci.R.id.ad_frag_container
    override val actionbarTrayId: Int? = R.id.actionbar_tray_frag

    private val articleDetailsSettings: ArticleDetailSettings by inject()

    // Number of times the version label was clicked, used to check if API mode should be changed
    private var clickedTimes = 0

    private val viewModel: SettingsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupAppbar(false, true, getString(R.string.settings_appbar_title))
        // populateViews sets the autoplay switch before setClickListeners attaches its listener,
        // so the initial value does not count as a user change.
        populateViews()
        setClickListeners()
        setupMeta()
        sendScreenViewAnalytics()
        checkModeLabel()

        // This check must come after setupMeta, which assigns ad_cat; with a null or blank
        // category the ad container is hidden and no adhesion ad is set up.
        val adCat = meta?.ad_cat
        if (adCat.isNullOrBlank()) {
            binding.adFragContainer.visibility = View.GONE
        } else {
            binding.adFragContainer.visibility = View.VISIBLE
            setupMobileAdhesionAd()
        }

        doOnChange(this, viewModel.viewState, this::onViewStateChanged)
        doOnChange(this, viewModel.events, this::handleEvent)
    }

    override fun onStart() {
        super.onStart()
        // Resetting here means taps from an earlier visit do not count toward the eight needed to
        // change the API mode.
        clickedTimes = 0
        // The reload publishes a new ViewState, which reaches onViewStateChanged through the
        // observer registered in onCreate.
        viewModel.reloadData()
    }

    @VisibleForTesting
    internal fun onViewStateChanged(viewState: ViewState) {
        val phoneNumber = viewState.stationPhoneNumber

        val icon = binding.callStationBt

        // The button is hidden for a blank number, but its text is still formatted, so it is never
        // left holding an older number.
        icon.setVisible(phoneNumber.isNotBlank())
        icon.text = getString(R.string.settings_btn_call_station, phoneNumber)
    }

    @VisibleForTesting
    internal fun handleEvent(event: Event) {
        // DialNumber is emitted by the view model after onCallStationClicked, so the number dialed
        // is the one the view model holds, not the button text.
        when (event) {
            is Event.DialNumber ->
                navigator.openPhoneDialer(this, event.phoneNumber)
        }
    }

    private fun populateViews() {
        with(binding.privacyTv){
            text = ViewUtils.getUnderlinedSpannable(getString(R.string.settings_privacy))
        }
        with(binding.conditionsTv) {
            text = ViewUtils.getUnderlinedSpannable(getString(R.string.settings_terms))
        }
        // The same version literal is repeated in the bug report body, so both must be changed
        // together.
        binding.versionValueTv.text = "5.6.54"

        binding.autoplaySwitch.isChecked = articleDetailsSettings.isAutoplayVideoEnabled

        // Initialized and display California button if needed.
        val appConfig = app.appConfig
        // Only an explicit true shows the button; a null config or a false flag leaves the view as
        // the layout defines it, and a null label becomes an empty underlined text.
        if (appConfig?.ccpa_nav == true) {
            binding.ccpaTv.text = ViewUtils.getUnderlinedSpannable(appConfig.ccpa_navtext ?: "")
            binding.ccpaTv.setVisible(true)
        }

        binding.settingsScreenConfigureLabelTV.setAccessibilityInfo(true)
        binding.settingsScreenContactUsLabelTV.setAccessibilityInfo(true)
        binding.settingsScreenAboutLabelTV.setAccessibilityInfo(true)
    }

    private fun setupMeta() {
        // A new Meta replaces whatever the base activity held, and ad category, ad tag and
        // analytics screen name all get the same value; dataType is reused by the bug and tip
        // analytics calls.
        meta = Meta()
        meta?.apply {
            this.ad_cat = "utility/settings"
            this.ad_dfp_tagV2 = "utility/settings"
            this.analytics_screenname = "utility/settings"
        }
        dataType = "channel"
    }

    private fun setClickListeners() {
        val deviceId = Braze.getInstance(this).deviceId
        val appConfig = app.appConfig
        // Built once, when the listeners are attached, with the Braze device id appended as a
        // query parameter; for example, a base of "base" and an id of "abc" give
        // "base?coreappand=abc". Without a configured URL, browse receives an empty string.
        val ccpaUrl = if (appConfig?.ccpa_appurldroid != null) appConfig.ccpa_appurldroid + "?coreappand=" + deviceId else ""

        binding.configPushBt.setOnClickListener {
            startPushSettingsActivity()
        }

        binding.sendBugsBt.setOnClickListener {
            onButtonBugsClicked()
        }

        binding.callStationBt.setOnClickListener {
            viewModel.onCallStationClicked()
        }

        binding.sendTipsBt.setOnClickListener {
            onButtonTipsClicked()
        }

        binding.privacyTv.setOnClickListener {
            // The URL is read at tap time, so a config that arrives after onCreate is still used.
            val privacyUrl = app.appConfig?.connect_privacy_url ?: ""

            browse(privacyUrl)
        }

        binding.conditionsTv.setOnClickListener {
            val termsUrl = app.appConfig?.connect_terms_url ?: ""

            browse(termsUrl)
        }

        binding.ccpaTv.setOnClickListener {
            browse(ccpaUrl)
        }

        binding.autoplaySwitch.setOnCheckedChangeListener { _, isChecked ->
            // Save autoplay videos setting
            articleDetailsSettings.isAutoplayVideoEnabled = isChecked
            HTVEventTrackingUtils.setEnabledAutoplayVideos(isChecked)
            // After an explicit choice the autoplay prompt is suppressed, so the user is not asked
            // again.
            articleDetailsSettings.shouldDisplayAutoplayVideosModal = false
        }

        binding.serverValueTv.setOnLongClickListener {
            // The long press is consumed in every mode, but it opens the dialog only while feature
            // mode is active.
            if (AppConstants.PREF_API_MODE_FEATURE == SharedPrefsUtils.apiMode) {
                showFeatureDialog()
            }
            true
        }

        val versionClickListener = View.OnClickListener { onVersionLabelClicked() }

        binding.versionLabelTv.setOnClickListener(versionClickListener)
        binding.versionValueTv.setOnClickListener(versionClickListener)

        val debugLongClickListener = View.OnLongClickListener {
            displayDebugDialog()
            true
        }
        binding.versionLabelTv.setOnLongClickListener(debugLongClickListener)
        binding.versionValueTv.setOnLongClickListener(debugLongClickListener)
    }

    private fun displayDebugDialog() {
        AlertDialog.Builder(this)
            .setTitle("Select an option")
            .setItems(debugDialogButtonTitles) { _, which ->
                when (which) {
                    DEBUG_DIALOG_DIALOG_FLOW_INDEX ->
                        startDialogFlowTestActivity()
                    DEBUG_DIALOG_ARTICLE_HISTORY_INDEX ->
                        startArticleHistoryTestActivity()
                }
            }.create().show()
    }

    private fun startPushSettingsActivity() {
        startActivity(Intent(this, PushSettingsActivity::class.java))
    }

    private fun startDialogFlowTestActivity() {
        startActivity(Intent(this, DialogFlowTestActivity::class.java))
    }

    private fun startArticleHistoryTestActivity() {
        startActivity(Intent(this, ArticleHistoryTestActivity::class.java))
    }

    private fun onVersionLabelClicked() {
        // Taps one to seven only count; the eighth resets the counter and advances the mode one
        // step. For example, from stage, eight taps select QA.
        clickedTimes++
        if (clickedTimes < NUMBER_OF_CLICKS_TO_CHANGE_API_MODE) {
            return
        }
        clickedTimes = 0

        val oldMode = SharedPrefsUtils.apiMode
        // PROD is the fallback, so an unrecognised stored mode is logged and then switched to prod
        // by the enableApiConfig call below.
        var mode = AppConstants.PREF_API_MODE_PROD
        when (oldMode) {
            AppConstants.PREF_API_MODE_PROD -> mode = AppConstants.PREF_API_MODE_STAGE
            AppConstants.PREF_API_MODE_STAGE -> mode = AppConstants.PREF_API_MODE_QA
            AppConstants.PREF_API_MODE_QA -> {
                // Feature mode is not applied here; it becomes active only when the dialog's OK
                // button calls enableApiConfig, and cancelling leaves the previous mode stored.
                mode = AppConstants.PREF_API_MODE_FEATURE
                showFeatureDialog() // show feature url config
            }
            AppConstants.PREF_API_MODE_FEATURE -> mode = AppConstants.PREF_API_MODE_PROD
            else -> {
                Timber.tag(LOG_TAG)
                Timber.e(
                    Exception(
                        "Invalid API mode. One of the following is required: (" +
                                "AppConstants.PREF_API_MODE_PROD|" +
                                "AppConstants.PREF_API_MODE_STAGE|" +
                                "AppConstants.PREF_API_MODE_QA|" +
                                "AppConstants.PREF_API_MODE_FEATURE), but got " + oldMode
                    ),
                    "error on click listener"
                )
            }
        }
        // Feature mode is excluded so that it is stored only together with a domain confirmed in
        // the dialog.
        if (AppConstants.PREF_API_MODE_FEATURE != mode) {
            enableApiConfig(mode)
        }
    }

    private fun onButtonBugsClicked() {

        // The bug report screen view is sent on every tap, before the address check, unlike the
        // tips button, which reports only after an email app was opened.
        AnalyticsService.getInstance().sendScreenView(
            meta,
            "/" + getString(R.string.settings_appbar_title) + "/BugReport",
            dataType
        )

        val emailFeedback = app.appConfig?.email_feedback ?: ""
        val subject = "${getString(R.string.app_name)} ${getString(R.string.settings_feedback)}"
        // trimIndent removes the shared leading indentation, so the email starts at the left
        // margin while keeping the blank lines left for the user's description.
        val body =
            """
                Please describe the issue you are having:



                In addition to your description, the following system information will help us diagnose the issue.

                Operating System Name: Android
                Operating System Version: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})
                App Name: ${getString(R.string.app_name)}
                App Version: 5.6.54
                Phone Model = ${DataUtils.getDeviceName()}
                Device Push Token: ${Braze.getInstance(this).registeredPushToken}
            """.trimIndent()

        // A blank configured address and a missing email app get different messages; email
        // returning false is treated as "no app could send it".
        if (emailFeedback.isBlank()) {
            showHtvToast(R.string.settings_no_email_address)
        } else if (!email(this, emailFeedback, subject, body)) {
            showHtvToast(R.string.settings_no_email_app)
        }

    }

    private fun onButtonTipsClicked() {
        val emailNewsTip = app.appConfig?.email_newstip ?: ""
        val subject = getString(R.string.settings_tip)
        val body = ""

        if (emailNewsTip.isBlank()) {
            showHtvToast(R.string.settings_no_email_address)
        } else if (!email(this, emailNewsTip, subject, body)) {
            showHtvToast(R.string.settings_no_email_app)
        } else {
            // Analytics for tips are sent only when an email app was actually launched.
            AnalyticsService.getInstance().sendScreenView(
                meta,
                "/" + getString(R.string.settings_appbar_title) + "/NewsTip",
                dataType
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // finish is called explicitly after the default back handling, which closes the screen.
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button closes the screen, and the item is still passed to the base
        // class, which decides the returned value.
        if (android.R.id.home == item.itemId) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun checkModeLabel() {
        val mode = SharedPrefsUtils.apiMode
        val prod = AppConstants.PREF_API_MODE_PROD == mode
        if (prod) {
            // INVISIBLE keeps the label's space in the layout, so the screen does not shift when
            // the mode switches to or from prod; in other modes the raw mode string is shown.
            binding.serverValueTv.visibility = View.INVISIBLE
        } else {
            binding.serverValueTv.text = mode
            binding.serverValueTv.visibility = View.VISIBLE
        }
    }

    private fun showFeatureDialog() {
        val dialog = Dialog(this)
        val featureSwitcherBinding = LayoutFeatureSwitcherBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(featureSwitcherBinding.root)
        val featureDomain = SharedPrefsUtils.featureDomain
        // With no stored domain, the field is prefilled from the text_feature_url string resource.
        if (featureDomain.isBlank()) {
            featureSwitcherBinding.featureUrl.setText(R.string.text_feature_url)
        } else {
            featureSwitcherBinding.featureUrl.setText(featureDomain)
        }
        featureSwitcherBinding.featureOkayButton.setOnClickListener {
            // The typed domain is stored before enableApiConfig runs, so anything that reads the
            // stored domain during that call sees the new value.
            SharedPrefsUtils.featureDomain = featureSwitcherBinding.featureUrl.text.toString()
            enableApiConfig(AppConstants.PREF_API_MODE_FEATURE)
            dialog.dismiss()
        }
        featureSwitcherBinding.featureCancelButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun enableApiConfig(mode: String) {
        // The previous mode is read before the overwrite below, because the toast decision
        // compares it with the new mode.
        val oldMode = SharedPrefsUtils.apiMode

        // keep state
        SharedPrefsUtils.apiMode = mode

        // notification for other activity
        weatherDataGetter.setApiMode(mode)
        // The event carries the API parameters built for this context after the new mode has been
        // stored.
        postEvent(this, ApiInitializer.getCurrentApiParams(this))

        // Refreshing the label keeps the server text and its visibility in step with the stored
        // mode, including hiding it when prod is selected.
        checkModeLabel()

        // toast only if api mode has changed
        if(oldMode != mode) {
            val message = "Enabled $mode mode."
            showHtvToast(message)
        }
    }
}
