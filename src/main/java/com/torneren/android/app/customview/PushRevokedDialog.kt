/*
 * Shows a modal built from its view binding when the dialog is created. Each of its two buttons
 * closes it.
 */
package com.torneren.android.app.customview

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.torneren.android.app.databinding.ModalPushRevokedBinding
import com.torneren.android.app.utils.notification.NotificationChannelsHelper

/**
 * Tells the user that push notifications are off; OK opens the app's notification settings.
 */
class PushRevokedDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ModalPushRevokedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Settings are opened before dismiss, while the dialog's context is still in use.
        binding.pushRevokedModalOkBt.setOnClickListener {
            NotificationChannelsHelper.openAppNotificationSettings(context)
            dismiss()
        }
        binding.pushRevokedModalNoBt.setOnClickListener { dismiss() }
    }
}
