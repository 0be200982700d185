package com.torneren.android.app.utils

import android.app.Activity
import android.content.Context

/**
 * Where screens and links go; Koin hands out [Navigator].
 */
interface INavigator {
    fun launchPlaystoreAppPage(activity: Activity)
    fun openAppSystemSettings(context: Context)
    fun closeApplication(activity: Activity?)
    fun launchBrowser(context: Context, url: String?)
    fun launchFacebookByIdentifier(context: Context, identifier: String?)
    fun launchTwitterByIdentifier(context: Context, identifier: String?)
    fun openPhoneDialer(context: Context, phoneNumber: String)
}
