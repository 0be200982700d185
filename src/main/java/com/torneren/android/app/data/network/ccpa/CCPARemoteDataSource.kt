/*
 * Calls the CCPA cloud function through a Retrofit client that is built lazily on the given
 * OkHttpClient. The wrapped response is turned into an ApiResult that holds its data.
 */
package com.torneren.android.app.data.network.ccpa

import com.elnefen.android.hub.map
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.gson.AppGson
import com.torneren.android.app.data.network.convertToApiResult
import com.torneren.android.app.data.network.safeApiCall

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Remote data source based on Retrofit.
 */
class CCPARemoteDataSource(private val okHttpClient: OkHttpClient) {

  /**
   * Retrofit needs a base URL when it is built, but the function URL is passed separately with
   * each request.
   */
  private val retrofit: Retrofit by lazy {
    Retrofit.Builder()
      .baseUrl("https://www.google.com")
      .addConverterFactory(GsonConverterFactory.create(AppGson.CUSTOM))
      .client(okHttpClient)
      .build()
  }

  private val ccpaApi: CCPACloudFunctionApi by lazy {
    retrofit.create(CCPACloudFunctionApi::class.java)
  }

  /**
   * Fetches CCPA consent data for [brazeDeviceId] from [cloudFunctionUrl].
   */
  suspend fun getCcpaData(cloudFunctionUrl: String, brazeDeviceId: String?): ApiResult<CCPACloudFunctionData> {
    val response = safeApiCall { ccpaApi.getCcpaData(cloudFunctionUrl, brazeDeviceId) }
    // The response's data field is taken out before conversion, so callers receive only the
    // CCPACloudFunctionData.
    return response.map { it.data }.convertToApiResult()
  }
}
