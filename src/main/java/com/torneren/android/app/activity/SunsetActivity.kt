/*
 * Shows a screen whose only button opens the app's store page through Navigator, and closes itself
 * once it is no longer visible.
 */
package com.torneren.android.app.activity

import android.os.Bundle
import android.widget.Button
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.Navigator

class SunsetActivity : HTVActivity() {

    override val mobileAdhesionAdContainerId = com.elnefen.android.kcci.R.id.ad_frag_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sunset)

        findViewById<Button>(R.id.okSunsetBtn).setOnClickListener {
            Navigator.launchPlaystoreAppPage(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Finishing in onStop means returning from the store page does not show this screen again,
        // because the activity is already gone.
        finish()
    }

}
