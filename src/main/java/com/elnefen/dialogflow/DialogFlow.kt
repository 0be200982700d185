/*
 * Builds a session manager for a Dialogflow agent from its config and an OkHttp client, handing
 * the wiring to DialogFlowFactory.
 */
package com.elnefen.dialogflow

import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.elnefen.dialogflow.domain.model.DialogFlowSessionConfig
import okhttp3.OkHttpClient

/**
 * The library's entry point.
 */
object DialogFlow {
    fun createSessionManager(config: DialogFlowSessionConfig, okHttpClient: OkHttpClient): DialogFlowSessionManager =
        DialogFlowFactory.buildSessionManagerInstance(config, okHttpClient)
}
