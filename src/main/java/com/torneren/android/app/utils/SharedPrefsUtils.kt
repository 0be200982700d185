/*
 * Exposes app settings as Kotlin properties backed by one private SharedPreferences file. Each
 * getter reads a key and falls back to a fixed default. Each setter goes through one of four typed
 * save helpers. Those helpers write with commit(), which blocks the calling thread, and when
 * commit() returns false they log the key and value through Timber. Lists and arrays are stored as
 * comma-joined strings and split again on read. The object implements several feature interfaces,
 * so those modules read and write the same keys. The context comes from Application.INSTANCE once,
 * when the object is first initialized.
 */
package com.torneren.android.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.torneren.android.app.R
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.permissions.PermissionInfoDataStore
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings

import timber.log.Timber

@SuppressLint("ApplySharedPref")
object SharedPrefsUtils : PermissionInfoDataStore, QuietModePushSettings, ArticleDetailSettings,
  WeatherIconResourceStore {
  /**
   * Captured once at object initialization and reused by every preferences lookup, including the
   * default-file write in saveIABUSPrivacyString.
   */
  val context: Context = Application.INSTANCE.context

  /**
   * Every value below lives in the private "com.torneren.android" file, except the IAB privacy
   * string.
   */
  @JvmStatic
  val preferences: SharedPreferences
    get() = context.getSharedPreferences("com.torneren.android", Context.MODE_PRIVATE)

  /**
   * Android does not allow the returned set to be modified, so callers should copy it before
   * adding an id and passing the copy to setViewedGalleries.
   */
  fun getViewedGalleries(): Set<String> =
    preferences.getStringSet("com.torneren.android.viewed_galleries", HashSet()) ?: emptySet()

  fun setViewedGalleries(data: Set<String>) =
    saveStringSetPreference("com.torneren.android.viewed_galleries", data)

  /**
   * Reads true until something stores false, so a fresh install reports the initial event.
   */
  @JvmStatic
  var isInitialEvent: Boolean
    get() = preferences.getBoolean("CORE_BOOT_EVENT", true)
    set(isInitial) {
      saveBooleanPreference("CORE_BOOT_EVENT", isInitial)
    }

  override var pushQuietModeEnabled: Boolean
    get() = preferences.getBoolean("CORE_PUSH_QUIET_MODE_ENABLED", false)
    set(enabled) {
      saveBooleanPreference("CORE_PUSH_QUIET_MODE_ENABLED", enabled)
    }

  /**
   * Falls back to "00:00" when the key is absent; the empty string is only the null guard.
   */
  override var startTimePush: String
    get() = preferences.getString("CORE_PUSH_QUIET_START_TIME", "00:00") ?: ""
    set(startTime) {
      saveStringPreference("CORE_PUSH_QUIET_START_TIME", startTime)
    }

  override var endTimePush: String
    get() = preferences.getString("CORE_PUSH_QUIET_END_TIME", "00:00") ?: ""
    set(endTime) {
      saveStringPreference("CORE_PUSH_QUIET_END_TIME", endTime)
    }

  /**
   * Returns 0 when no value has been stored.
   */
  @JvmStatic
  var pushHomeCoid: Int
    get() = preferences.getInt("CORE_PUSH_HOME_COID", 0)
    set(coid) {
      saveIntPreference("CORE_PUSH_HOME_COID", coid)
    }

  var userManuallyInputtedZipString: String
    get() = preferences.getString("PREFS_USER_MANUALLY_INPUTTED_ZIPCODE", "") ?: ""
    set(zip) {
      saveStringPreference("PREFS_USER_MANUALLY_INPUTTED_ZIPCODE", zip)
    }

  @JvmStatic
  var defaultZipString: String
    get() = preferences.getString("PREFS_DEFAULT_ZIPCODE", "") ?: ""
    set(zip) {
      saveStringPreference("PREFS_DEFAULT_ZIPCODE", zip)
    }

  @JvmStatic
  var zipQueries: String
    get() = preferences.getString("PREFS_ZIP_QUERIES", "") ?: ""
    set(queriesJson) {
      saveStringPreference("PREFS_ZIP_QUERIES", queriesJson)
    }

  /**
   * Coordinates are kept as text with "0.0" as the unset value, so callers parse them themselves.
   */
  var savedStormApproachingLatitude: String
    get() = preferences.getString("storm_approaching_latitude", "0.0") ?: "0.0"
    set(locationString) {
      saveStringPreference(
        "storm_approaching_latitude", locationString
      )
    }

  var savedStormApproachingLongitude: String
    get() = preferences.getString("storm_approaching_longitude", "0.0") ?: "0.0"
    set(locationString) {
      saveStringPreference("storm_approaching_longitude", locationString)
    }

  var savedLightningNearbyLatitude: String
    get() = preferences.getString("lightning_nearby_latitude", "0.0") ?: "0.0"
    set(locationString) {
      saveStringPreference("lightning_nearby_latitude", locationString)
    }

  var savedLightningNearbyLongitude: String
    get() = preferences.getString("lightning_nearby_longitude", "0.0") ?: "0.0"
    set(locationString) {
      saveStringPreference("lightning_nearby_longitude", locationString)
    }

  /**
   * Falls back to the bg_weather_clear drawable id when no icon has been stored.
   */
  override var weatherIconResId: Int
    get() = preferences.getInt("PREFS_WEATHER_ICON", R.drawable.bg_weather_clear)
    set(iconId) {
      saveIntPreference("PREFS_WEATHER_ICON", iconId)
    }

  var savedCoids: List<Int>
    get() {
      // An unset key yields "", which splits into a single empty token.
      val commaSeparated = preferences.getString("SAVED_COIDS", "")
      // Tokens that fail toIntOrNull are dropped: "12,x,34" gives [12, 34], and "" gives an empty
      // list.
      return commaSeparated?.split(",")?.mapNotNull { it.toIntOrNull() } ?: emptyList()
    }
    set(value) = saveStringPreference("SAVED_COIDS", value.joinToString(","))

  var widgetData: String
    get() = preferences.getString("widget_data", "") ?: ""
    set(data) {
      saveStringPreference("widget_data", data)
    }

  @JvmStatic
  var isAppFirstLaunch: Boolean
    get() = preferences.getBoolean("IS_APP_FIRST_LAUNCH", true)
    set(isFirstLaunch) {
      saveBooleanPreference("IS_APP_FIRST_LAUNCH", isFirstLaunch)
    }

  /**
   * The default comes from AppConstants.PREF_API_MODE_PROD when the key is absent.
   */
  @Suppress("UNUSED")
  @JvmStatic
  var apiMode: String
    get() = preferences.getString("api_mode", AppConstants.PREF_API_MODE_PROD) ?: ""
    set(mode) {
      saveStringPreference("api_mode", mode)
    }

  /**
   * Stored under the plain key "url".
   */
  var featureDomain: String
    get() = preferences.getString("url", "") ?: ""
    set(domain) {
      saveStringPreference("url", domain)
    }

  @JvmStatic
  var userViewedAVideo: Boolean
    get() = preferences.getBoolean("viewed_video", false)
    set(viewed) {
      saveBooleanPreference("viewed_video", viewed)
    }

  override var userViewedAStory: Boolean
    get() = preferences.getBoolean("viewed_story", false)
    set(viewed) {
      saveBooleanPreference("viewed_story", viewed)
    }

  var userViewedAGallery: Boolean
    get() = preferences.getBoolean("viewed_gallery", false)
    set(viewed) {
      saveBooleanPreference("viewed_gallery", viewed)
    }

  var hasSavedContent: Boolean
    get() = preferences.getBoolean("SAVED_CONTENT_TUTORIAL", false)
    set(saved) {
      saveBooleanPreference("SAVED_CONTENT_TUTORIAL", saved)
    }

  var skipWalkthrough: Boolean
    get() = preferences.getBoolean("skip_walkthrough", false)
    set(value) {
      saveBooleanPreference("skip_walkthrough", value)
    }

  /**
   * Uses a null default, so an unset key reads back as "".
   */
  var pendingOnboardEventType: String
    get() = preferences.getString("pendingOnboardEventType", null) ?: ""
    set(value) {
      saveStringPreference("pendingOnboardEventType", value)
    }

  /**
   * Returns -1 when no version has been stored.
   */
  var agreedToLocationDisclaimerVersion: Int
    get() = preferences.getInt("agreed_location_disclaimer_version", -1)
    set(value) {
      saveIntPreference("agreed_location_disclaimer_version", value)
    }

  /**
   * Defaults to true, so the autoplay modal is requested until this is set to false.
   */
  override var shouldDisplayAutoplayVideosModal: Boolean
    get() = preferences.getBoolean("request_autoplay", true)
    set(value) {
      saveBooleanPreference("request_autoplay", value)
    }

  override var isAutoplayVideoEnabled: Boolean
    get() = preferences.getBoolean("autoplay_enabled", false)
    set(isEnabled) {
      saveBooleanPreference("autoplay_enabled", isEnabled)
    }

  /**
   * The getter never returns null. An unset or empty value splits into an array holding one empty
   * string, not an empty array: "" gives [""] and "a,b" gives ["a","b"]. Assigning null stores "".
   */
  @JvmStatic
  var severeWeatherZips: Array<String>?
    get() = preferences.getString("severe_weather_zips", "")?.split(",")?.toTypedArray() ?: emptyArray()
    set(value) = saveStringPreference("severe_weather_zips", value?.joinToString(",") ?: "")

  @JvmStatic
  var isFollowMeEnabled: Boolean
    get() = preferences.getBoolean(
      "follow_me_weather_enabled",
      false
    )
    set(enabled) {
      saveBooleanPreference("follow_me_weather_enabled", enabled)
    }

  @JvmStatic
  var isStormApproachingEnabled: Boolean
    get() = preferences.getBoolean("storm_approaching_enabled", false)
    set(enabled) {
      saveBooleanPreference("storm_approaching_enabled", enabled)
    }

  @JvmStatic
  var isLightningNearbyEnabled: Boolean
    get() = preferences.getBoolean("lightning_nearby_enabled", false)
    set(enabled) {
      saveBooleanPreference("lightning_nearby_enabled", enabled)
    }

  @JvmStatic
  var userLocationZip: String
    get() = preferences.getString("PREFS_USER_LOCATION_ZIPCODE", "") ?: ""
    set(value) {
      saveStringPreference("PREFS_USER_LOCATION_ZIPCODE", value)
    }

  /**
   * The same rule as getViewedGalleries applies: copy the returned set before changing it, then
   * assign the copy.
   */
  override var askedPermissionsSet: Set<String>
    get() = preferences.getStringSet("askedPermissions", emptySet()) ?: emptySet()
    set(value) {
      saveStringSetPreference("askedPermissions", value)
    }

  override var neverAskAgainPermissionsSet: Set<String>
    get() = preferences.getStringSet("neverAskAgainPermissions", emptySet()) ?: emptySet()
    set(value) {
      saveStringSetPreference("neverAskAgainPermissions", value)
    }

  var showStoreRatingsPopup: Boolean
    get() = preferences.getBoolean("show_ratings_popup", false)
    set(value) {
      saveBooleanPreference("show_ratings_popup", value)
    }

  /**
   * Returns 0 when the key has never been written.
   */
  var ccpaRdp: Int
    get() = preferences.getInt("gad_rdp", 0)
    set(value) {
      saveIntPreference("gad_rdp", value)
    }

  /**
   * Writes to the default SharedPreferences file, not the private one. A null or blank string
   * removes the key instead of storing it.
   */
  fun saveIABUSPrivacyString(privacyString: String?) {
    // This apply is Kotlin's scope function on the editor, not Editor.apply(). The write happens
    // only at the commit() call inside the block.
    PreferenceManager.getDefaultSharedPreferences(context).edit().apply {
      if (privacyString.isNullOrBlank()) {
        remove("IABUSPrivacy_String")
      } else {
        putString("IABUSPrivacy_String", privacyString)
      }
      commit()
    }
  }

  @JvmStatic
  var userPushSubscriptions: String
    get() = preferences.getString("user_push_subscriptions", "") ?: ""
    set(pushSubscriptions) {
      saveStringPreference("user_push_subscriptions", pushSubscriptions)
    }

  /**
   * A new exception is created on each call so the Timber entry carries a stack trace pointing at
   * the failed write.
   */
  private fun reportPreferenceException(key: String, value: String) {
    val errorMessage = "key: $key - value: $value"
    Timber.tag(LOG_TAG).e(SaveToPreferencesException(), errorMessage)
  }

  /**
   * commit() returns false when the value could not be written to disk, and only that case is
   * reported.
   */
  private fun saveBooleanPreference(key: String, value: Boolean) {
    val success = preferences.edit().putBoolean(key, value).commit()
    if (!success) {
      reportPreferenceException(key, value.toString())
    }
  }

  private fun saveStringPreference(key: String, value: String) {
    val success = preferences.edit().putString(key, value).commit()
    if (!success) {
      reportPreferenceException(key, value)
    }
  }

  private fun saveIntPreference(key: String, value: Int) {
    val success = preferences.edit().putInt(key, value).commit()
    if (!success) {
      reportPreferenceException(key, value.toString())
    }
  }

  /**
   * For the log, the set is rendered with toString, for example "[a, b]".
   */
  private fun saveStringSetPreference(key: String, value: Set<String>) {
    val success = preferences.edit().putStringSet(key, value).commit()
    if (!success) {
      reportPreferenceException(key, value.toString())
    }
  }

  /**
   * Never thrown; it only serves as the logged throwable that marks a failed preference write.
   */
  private class SaveToPreferencesException : Exception("Error saving value to the Shared Preferences.")
}
