/*
 * Reads and opens the app's notification settings. Checks first ask NotificationManagerCompat
 * whether the app may notify at all, then, on Android O and later, look up the given channel.
 * Before O there are no channels, so the app-wide switch decides and the sound and vibration
 * checks report false. NotificationChannelsHelper creates the one general channel and opens the
 * system screens where the user changes these settings.
 */
package com.torneren.android.app.utils.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * Whether the app's notifications, and those of channel [channelId], are on.
 */
fun Context.isPushEnabled(channelId: String): Boolean {
    val manager = NotificationManagerCompat.from(this)
    if (!manager.areNotificationsEnabled()) return false
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
    val channel = getSystemService(NotificationManager::class.java).getNotificationChannel(channelId)
    // A channel never created counts as off, as does one the user set to no importance.
    return channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
}

@JvmName("isPushEnabledFor")
fun isPushEnabled(context: Context, channelId: String) = context.isPushEnabled(channelId)

private fun channel(context: Context, channelId: String): NotificationChannel? =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) null
    else context.getSystemService(NotificationManager::class.java).getNotificationChannel(channelId)

/**
 * Whether channel [channelId]'s notifications make a sound.
 */
fun isSoundEnabled(context: Context, channelId: String) = channel(context, channelId)?.sound != null

fun isVibrateEnabled(context: Context, channelId: String) = channel(context, channelId)?.shouldVibrate() == true

object NotificationChannelsHelper {
    const val GENERAL_CHANNEL_ID = "new_notif_chan_general"

    /**
     * Creates the channel the app's pushes arrive on.
     */
    fun createNotificationChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Creating a channel that already exists keeps the user's changes to it, so this can run
        // at every start.
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel(GENERAL_CHANNEL_ID, "General", NotificationManager.IMPORTANCE_DEFAULT)
        )
    }

    fun isPushEnabledForApp(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun openNotificationChannelSettings(context: Context, channelId: String) {
        // Opens the system page of one channel, found by package and channel id; NEW_TASK lets a
        // non-activity context start it.
        context.startActivity(
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun openAppNotificationSettings(context: Context) {
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
