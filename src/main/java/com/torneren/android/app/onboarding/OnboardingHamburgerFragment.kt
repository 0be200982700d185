package com.torneren.android.app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.torneren.android.app.R
import com.torneren.android.app.support.events.Onboarding
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.utils.kotlinextensions.setVisible

/**
 * Onboarding screen prompting the user to open the hamburger menu
 */
class OnboardingHamburgerFragment : Fragment() {

    /**
     * Stored in the arguments, so it survives the fragment being recreated after the process was
     * killed.
     */
    var showThanksMessage: Boolean
        get() = arguments?.getBoolean("showThanksMessage") ?: false
        set(value) { arguments = bundleOf("showThanksMessage" to value) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the instance, and so showThanksMessage, across configuration changes.
        retainInstance = true
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_walkthrough_hamburger, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Visibility is re-applied on every view creation from the retained flag.
        requireView().findViewById<TextView>(R.id.thanksForDownloadingText).setVisible(showThanksMessage)
        requireView().findViewById<Button>(R.id.okButton).setOnClickListener {
            callNextScreen()
        }
    }



    private fun callNextScreen() {
        postEvent(this, Onboarding.GoToNextPageCommand())
    }

    companion object {
        /**
         * @param showThanksMessage show the "thanks for downloading" text at the top
         */
        fun create(showThanksMessage: Boolean) = OnboardingHamburgerFragment().also {
            // Set before the fragment is attached, so onViewCreated always sees the value.
            it.showThanksMessage = showThanksMessage
        }
    }
}
