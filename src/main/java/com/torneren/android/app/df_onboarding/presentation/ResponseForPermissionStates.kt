/*
 * Serializable holder of one string for each permission state: authorized, denied and not
 * determined.
 */
package com.torneren.android.app.df_onboarding.presentation

import java.io.Serializable

data class ResponseForPermissionStates(
    val authorized: String,
    val denied: String,
    val notDetermined: String
) : Serializable
