package com.torneren.android.app.chromecast

import android.content.Context
import android.content.Intent
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

object ChromecastUtils {
    /**
     * Opens the cast SDK's player screen, which controls what the cast device plays.
     */
    fun launchPlayerActivity(context: Context) =
        context.startActivity(Intent(context, ExpandedControllerActivity::class.java))
}
