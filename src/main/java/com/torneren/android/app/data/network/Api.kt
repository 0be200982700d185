package com.torneren.android.app.data.network

import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.elnefen.magnumapi.network.model.content.Content
import com.torneren.android.app.application.Application
import com.elnefen.magnumapi.network.model.unit.Feed
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.utils.SharedPrefsUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The station content API at "<protocol>://<domain>/<station>/...", as [ApiInitializer] sets it
 * for the current API mode.
 */
class Api private constructor(private val params: ApiConfigEvent) {

  private interface ContentService {
    @GET("{station}/config")
    suspend fun getAppConfig(@Path("station") station: String): AppConfig

    @GET("{station}/content/{coid}")
    suspend fun getContent(@Path("station") station: String, @Path("coid") coid: Int): Content

    @GET("{station}/search")
    suspend fun getSearchHits(@Path("station") station: String, @Query("q") q: String, @Query("page") page: Int): SearchHitsData
    @GET("{station}/feed/{feed}")
    suspend fun getFeed(@Path("station") station: String, @Path("feed", encoded = true) feed: String): Feed

    @GET("{station}/content")
    suspend fun getContents(@Path("station") station: String, @Query("coids") coids: String): List<Content>

    @GET("{station}/widget")
    suspend fun getWidgetData(@Path("station") station: String): WidgetData
  }

  private val service: ContentService = Retrofit.Builder()
    .baseUrl("${params.protocol}://${params.domain}/")
    .addConverterFactory(GsonConverterFactory.create(AppGson.CUSTOM))
    .client(
      OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    )
    .build()
    .create(ContentService::class.java)

  suspend fun getAppConfig(): ApiResult<AppConfig> =
    safeApiCall { service.getAppConfig(params.station) }.convertToApiResult()

  /**
   * The content [coid], as the class its type names (an article, a gallery, a video...).
   */
  suspend fun getContent(coid: Int): ApiResult<Content> =
    safeApiCall { service.getContent(params.station, coid) }.convertToApiResult()

  /**
   * Page [page] (from 1) of the content matching [q].
   */
  suspend fun getSearchHits(q: String, page: Int): ApiResult<SearchHitsData> =
    safeApiCall { service.getSearchHits(params.station, q, page) }.convertToApiResult()

  /**
   * The feed [feed]: "main", "weather", "closings", "alerts" or a menu item's endpoint.
   */
  suspend fun getFeed(feed: String): ApiResult<Feed> =
    safeApiCall { service.getFeed(params.station, feed) }.convertToApiResult()

  /**
   * The contents of [coids], in that order; coids the server doesn't know are left out.
   */
  suspend fun getContents(coids: List<Int>): ApiResult<List<Content>> =
    safeApiCall { service.getContents(params.station, coids.joinToString(",")) }.convertToApiResult()

  /**
   * The alerts, weather and top story the home-screen widget shows.
   */
  suspend fun getWidgetData(): ApiResult<WidgetData> =
    safeApiCall { service.getWidgetData(params.station) }.convertToApiResult()

  companion object {
    lateinit var instance: Api
      private set

    fun isInitialized() = this::instance.isInitialized

    /**
     * Builds the API for [params]; calls made after this go to its server.
     */
    fun init(params: ApiConfigEvent) {
      instance = Api(params)
    }

    /**
     * Stores API [mode] and points the API at that mode's server.
     */
    fun setApiMode(mode: String) {
      SharedPrefsUtils.apiMode = mode
      init(ApiInitializer.getCurrentApiParams(Application.INSTANCE))
    }
  }
}
