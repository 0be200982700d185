/*
 * Test screen for the chat flow. It reuses or creates the chat manager held by the Application and
 * builds its view model through a factory. It shows the view model's log messages in a text view
 * and wires buttons to session, welcome and dummy-message actions, or to opening the onboarding
 * conversation as a tester. Tapping the text copies it to the clipboard. The manager is released
 * on destroy unless the activity is only being recreated.
 */
package com.torneren.android.app.df_onboarding.ui

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.elnefen.android.hub.androidutils.miscellaneous.copyToClipboard
import com.torneren.android.app.R
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.df_onboarding.presentation.DialogFlowTestViewModel
import com.torneren.android.app.df_onboarding.presentation.DialogFlowTestViewModelFactory
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.doOnChange

import org.koin.android.ext.android.getKoinScope

class DialogFlowTestActivity : HTVActivity() {

    private lateinit var viewmodel: DialogFlowTestViewModel
    override val mobileAdhesionAdContainerId: Int = com.elnefen.android.kcci.R.id.ad_frag_container
    /**
     * Resolved from the Koin scope on first use, which is in onCreate.
     */
    private val application: Application by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<Application>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog_flow_test)

        // Reuses a manager that is still held, for example after a configuration change, instead
        // of starting a new one.
        val chatManager = application.currentChatManager ?: application.initializeNewChatManager()

        val viewmodelFactory = DialogFlowTestViewModelFactory(chatManager)
        // ViewModelProviders returns this activity's existing view model across recreation; the
        // factory is only used to create the first one.
        viewmodel = ViewModelProviders.of(this, viewmodelFactory)[DialogFlowTestViewModel::class.java]

        // listenToLogs reads viewmodel right away, so it has to come after the assignment above.
        listenToLogs()
        setClickListeners()
    }

    private fun setClickListeners() {
        findViewById<TextView>(R.id.dfTest_bodyTV).setOnClickListener {
            findViewById<TextView>(R.id.dfTest_bodyTV).copyToClipboard()
            showHtvToast("Copied to clipboard!")
        }

        findViewById<Button>(R.id.dfTest_openChatBt).setOnClickListener {
            Navigator.startOnboardingConversationActivity(this, isTester = true) }

        findViewById<Button>(R.id.dfTest_startSessionBt).setOnClickListener {
            viewmodel.startSession() }

        findViewById<Button>(R.id.dfTest_sendWelcomeBt).setOnClickListener {
            viewmodel.sendWelcomeEvent() }

        findViewById<Button>(R.id.dfTest_sendDummyMsgsBt).setOnClickListener {
            viewmodel.showHardcodedDummySentMessages() }
    }

    override fun onDestroy() {
        // Releases the application-held manager, so the next onCreate initializes a fresh one. A
        // configuration change keeps it for the retained view model.
        if (!isChangingConfigurations) application.releaseCurrentChatManager()
        super.onDestroy()
    }

    private fun listenToLogs() {
        doOnChange(this, viewmodel.logMessages) {
            // Entries are separated by a dashed line, and the whole text is replaced each time the
            // lambda runs.
            findViewById<TextView>(R.id.dfTest_bodyTV).text = it.joinToString("\n------------------------------\n")
        }
    }
}
