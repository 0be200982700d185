/*
 * Retrofit declaration of a session's two calls: fetching an access token from a cloud function,
 * and posting a detect-intent request for a project and session.
 */
package com.elnefen.dialogflow.data

import com.elnefen.dialogflow.data.model.DetectIntentRequestBody
import com.elnefen.dialogflow.data.model.DetectIntentResponseData
import com.elnefen.dialogflow.data.model.TokenData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface DialogFlowApi {
    @GET
    suspend fun getNewToken(@Url tokenCloudFunctionUrl: String): TokenData

    @POST("projects/{projectId}/agent/sessions/{sessionId}:detectIntent")
    suspend fun detectIntent(
        @Header("Authorization") authToken: String,
        @Path("projectId") projectId: String,
        @Path("sessionId") sessionId: String,
        @Body body: DetectIntentRequestBody,
    ): DetectIntentResponseData
}
