/*
 * Sends storm and lightning push-alert registrations and unregistrations to the weather server,
 * and reduces each reply to accepted or not. Each public method passes its body to a Retrofit
 * call, and the overload is chosen by the body's type. accepted() then turns the Response into a
 * Boolean.
 */
package com.elnefen.android.hub.twcapi

import com.elnefen.android.hub.twcapi.data.entity.LightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.StormRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormRequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The weather push-alert API at [baseUrl]: each call returns whether the server accepted it.
 */
class TwcService(baseUrl: String) {

    /**
     * Each path has two overloads, and Kotlin picks one by the body's static type. Gson then
     * writes that body as the JSON request.
     */
    private interface TwcApi {
        @POST("push/register")
        suspend fun register(@Body body: StormRequestBody): Response<Unit>

        @POST("push/register")
        suspend fun register(@Body body: LightningRequestBody): Response<Unit>

        @POST("push/unregister")
        suspend fun unregister(@Body body: UnregisterStormRequestBody): Response<Unit>

        @POST("push/unregister")
        suspend fun unregister(@Body body: UnregisterLightningRequestBody): Response<Unit>
    }

    /**
     * A baseUrl that has a path must end in '/', or Retrofit's builder throws when this service is
     * constructed.
     */
    private val api = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(TwcApi::class.java)

    suspend fun registerForStormApproaching(body: StormRequestBody) = accepted { api.register(body) }

    suspend fun registerForNearbyLightning(body: LightningRequestBody) = accepted { api.register(body) }

    suspend fun unregisterForStormApproaching(body: UnregisterStormRequestBody) = accepted { api.unregister(body) }

    suspend fun unregisterForNearbyLightning(body: UnregisterLightningRequestBody) = accepted { api.unregister(body) }

    /**
     * A 2xx status gives true. Any other status, and any thrown exception such as a network
     * failure, gives false, so callers cannot tell a refusal from an error.
     */
    private suspend fun accepted(call: suspend () -> Response<Unit>): Boolean = try {
        call().isSuccessful
    } catch (e: Exception) {
        false
    }
}
