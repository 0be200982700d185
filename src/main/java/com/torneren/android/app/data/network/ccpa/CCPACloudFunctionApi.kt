package com.torneren.android.app.data.network.ccpa

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The consent cloud function's answer.
 */
data class CCPACloudFunctionResponse(val data: CCPACloudFunctionData)

interface CCPACloudFunctionApi {
  /**
   * The consent status of the device [deviceId], from the function at [url].
   */
  @GET
  suspend fun getCcpaData(@Url url: String, @Query("deviceId") deviceId: String?): CCPACloudFunctionResponse
}
