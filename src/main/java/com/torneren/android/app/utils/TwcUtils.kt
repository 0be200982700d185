/*
 * Registers and unregisters this device for storm-approaching and nearby-lightning push alerts
 * through TwcService, switching to Dispatchers.Default for each call. Every public call builds a
 * request body from the Braze registered push token, the twc_sitecode string resource, the
 * Firebase instance ID and push settings. If any required piece is null, the call returns false
 * without contacting the service. Registration settings also take values from appConfig and a
 * device location, and a successful registration stores the sent latitude and longitude in
 * SharedPrefsUtils. Storm settings always use pnType 8 and lightning settings pnType 3, both when
 * registering and unregistering.
 */
package com.torneren.android.app.utils

import android.location.Location
import com.braze.Braze
import com.google.firebase.iid.FirebaseInstanceId
import com.elnefen.android.hub.twcapi.TwcService
import com.elnefen.android.hub.twcapi.data.entity.LightningPushSettings
import com.elnefen.android.hub.twcapi.data.entity.LightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.Loc
import com.elnefen.android.hub.twcapi.data.entity.StormPushSettings
import com.elnefen.android.hub.twcapi.data.entity.StormRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningPushSettings
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormPushSettings
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormRequestBody
import com.torneren.android.app.R
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object TwcUtils {

    /**
     * Read from Braze on every access, so a token that appears later is picked up; while it is
     * null, every request-body builder returns null.
     */
    private val registeredPushToken: String?
        get() = Braze.getInstance(Application.INSTANCE).registeredPushToken

    //region public api

    suspend fun registerForStormApproaching(needFreshLocation: Boolean): Boolean = withContext(Dispatchers.Default) {

        // Timber.tag applies only to the next log call on this thread, so it has to stay directly
        // before the Timber.d below.
        Timber.tag(LOG_TAG)

        Timber.d("registerForStormApproaching")

        // get body, bail out if can't get data
        val body = getRegisterStormRequestBody(needFreshLocation) ?: return@withContext false

        // call API
        val registerSuccess = twcService.registerForStormApproaching(body)

        // update our lat lng in prefs if successfully registered for storm approaching
        if (registerSuccess) {

            // The builders always put exactly one push settings entry holding exactly one Loc, so
            // index 0 exists in both lists; the Double is stored as its string form, e.g. 52.37
            // becomes "52.37".
            val latitude: String = body.pushSettings[0].locs[0].lat.toString()
            val longitude: String = body.pushSettings[0].locs[0].lng.toString()

            // store our storm approaching location in prefs
            SharedPrefsUtils.savedStormApproachingLatitude = latitude
            SharedPrefsUtils.savedStormApproachingLongitude = longitude
        }

        // False both when the body could not be built and when the service reported failure; the
        // saved coordinates are left unchanged in either case.
        return@withContext registerSuccess

    }

    /**
     * Same flow as registerForStormApproaching, but with lightning settings built from maxRange
     * and subTypes and separate saved coordinates.
     */
    suspend fun registerForNearbyLightning(needFreshLocation: Boolean): Boolean = withContext(Dispatchers.Default) {

        Timber.tag(LOG_TAG)

        Timber.d("registerForNearbyLightning")

        // get body, bail out if can't get data
        val body = getRegisterLightningRequestBody(needFreshLocation) ?: return@withContext false

        // call API
        val registerSuccess = twcService.registerForNearbyLightning(body)

        // update our lat lng in prefs if successfully registered for lightning nearby
        if (registerSuccess) {
            // Written only after the service accepts the registration, so the prefs hold the last
            // location that was registered successfully.
            SharedPrefsUtils.savedLightningNearbyLatitude = body.pushSettings[0].locs[0].lat.toString()
            SharedPrefsUtils.savedLightningNearbyLongitude = body.pushSettings[0].locs[0].lng.toString()
        }

        return@withContext registerSuccess

    }

    /**
     * Needs no location or config values, so the only way to return false before calling the
     * service is a missing push token.
     */
    suspend fun unregisterForStormApproaching(): Boolean = withContext(Dispatchers.Default) {

        Timber.tag(LOG_TAG)

        Timber.d("unregisterForStormApproaching")

        val body = getUnregisterStormRequestBody() ?: return@withContext false

        return@withContext twcService.unregisterForStormApproaching(body)
    }

    suspend fun unregisterForNearbyLightning(): Boolean = withContext(Dispatchers.Default) {

        Timber.tag(LOG_TAG)

        Timber.d("unregisterForNearbyLightning")

        val body = getUnregisterLightningRequestBody() ?: return@withContext false

        return@withContext twcService.unregisterForNearbyLightning(body)

    }

    //endregion

    //region util

    private suspend fun getRegisterStormRequestBody(needFreshLocation: Boolean): StormRequestBody? {

        // The field named appKey carries the Braze push token; without it the request is
        // abandoned.
        val appKey = registeredPushToken ?: return null

        val sitecode: String = Application.INSTANCE.getString(R.string.twc_sitecode)

        val token: String = FirebaseInstanceId.getInstance().id

        // Null when freq, maxStartTime or the location is missing; checked after the token and
        // site code are read.
        val pushSettings = getStormPushSettings(needFreshLocation) ?: return null


        return StormRequestBody(sitecode = sitecode, token = token, appKey = appKey, pushSettings = arrayListOf(pushSettings))
    }

    private suspend fun getUnregisterStormRequestBody(): UnregisterStormRequestBody? {

        val appKey = registeredPushToken ?: return null

        val sitecode: String = Application.INSTANCE.getString(R.string.twc_sitecode)
        val token: String = FirebaseInstanceId.getInstance().id
        // Always built, since it carries only the fixed pnType.
        val pushSettings: UnregisterStormPushSettings = getUnregisterStormPushSettings()

        return UnregisterStormRequestBody(sitecode = sitecode, token = token, appKey = appKey, pushSettings = arrayListOf(pushSettings))
    }

    private suspend fun getRegisterLightningRequestBody(needFreshLocation: Boolean): LightningRequestBody? {

        val appKey = registeredPushToken ?: return null

        val sitecode: String = Application.INSTANCE.getString(R.string.twc_sitecode)

        val token: String = FirebaseInstanceId.getInstance().id

        val pushSettings = getLightningPushSettings(needFreshLocation) ?: return null

        return LightningRequestBody(sitecode = sitecode, token = token, appKey = appKey, pushSettings = arrayListOf(pushSettings))
    }

    private suspend fun getUnregisterLightningRequestBody(): UnregisterLightningRequestBody? {

        val appKey = registeredPushToken ?: return null

        val sitecode: String = Application.INSTANCE.getString(R.string.twc_sitecode)
        val token: String = FirebaseInstanceId.getInstance().id
        val pushSettings: UnregisterLightningPushSettings = getUnregisterLightningPushSettings()

        return UnregisterLightningRequestBody(sitecode = sitecode, token = token, appKey = appKey, pushSettings = arrayListOf(pushSettings))
    }

    private suspend fun getStormPushSettings(needFreshLocation: Boolean): StormPushSettings? {

        // Any null link in the appConfig chain, including a null appConfig, yields null here.
        val freq: Int? = Application.INSTANCE.appConfig?.alerts_ibm_config?.stormAlert?.freq
        val maxStartTime: Int? = Application.INSTANCE.appConfig?.alerts_ibm_config?.stormAlert?.maxStartTime
        // The location is requested before the null checks, so a location fetch still happens even
        // when a config value is missing.
        val location: Loc? = getLocObject(needFreshLocation)

        if (freq != null && maxStartTime != null && location != null) {

            // For example, freq 30, maxStartTime 60 and a location at 52.37, 4.89 give one
            // settings entry with pnType 8 and that single Loc.
            return StormPushSettings(pnType = 8, freq = freq, maxStartTime = maxStartTime, locs = arrayListOf(location))
        }

        return null
    }

    private fun getUnregisterStormPushSettings(): UnregisterStormPushSettings {

        return UnregisterStormPushSettings(pnType = 8)
    }

    private suspend fun getLightningPushSettings(needFreshLocation: Boolean): LightningPushSettings? {

        // maxRange and subTypes are passed through unchanged from the lightning alert config.
        val maxRange: Double? = Application.INSTANCE.appConfig?.alerts_ibm_config?.lightningAlert?.maxRange
        val subTypes: String? = Application.INSTANCE.appConfig?.alerts_ibm_config?.lightningAlert?.subTypes
        val location: Loc? = getLocObject(needFreshLocation)

        // All three values must be present; a missing one makes registerForNearbyLightning return
        // false.
        if (maxRange != null && subTypes != null && location != null) {
            return LightningPushSettings(pnType = 3, maxRange = maxRange, subTypes = subTypes, locs = arrayListOf(location))
        }

        return null
    }

    private fun getUnregisterLightningPushSettings(): UnregisterLightningPushSettings {

        return UnregisterLightningPushSettings(pnType = 3)
    }

    /**
     * Only latitude and longitude vary between calls; the ID and name are constant.
     */
    private suspend fun getLocObject(needFreshLocation: Boolean): Loc? {

        val locationObj: Location? = getLocation(needFreshLocation)

        if (locationObj != null) {

            // location ID is fixed to "0001"
            return Loc(ID = "0001", lat = locationObj.latitude, lng = locationObj.longitude, name = "My Location")
        }

        return null
    }

    /**
     * Public, so other callers use the same location source; returns null when the application has
     * no fused location helper, otherwise whatever the helper yields for needFreshLocation.
     */
    suspend fun getLocation(needFreshLocation: Boolean): Location? {

        val locationHelper = Application.INSTANCE.appInstanceFusedLocationHelper ?: return null

        return locationHelper.getLocation(needFreshLocation)
    }

    //endregion

    //region property injection

    private val twcService: TwcService by lazy(TwcServiceInitializer)

    //endregion
}
