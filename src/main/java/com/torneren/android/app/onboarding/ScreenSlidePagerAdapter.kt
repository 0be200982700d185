/*
 * Maps each TutorialScreenType in the list to a new onboarding fragment for a state-saving pager,
 * with one page per list entry.
 */
package com.torneren.android.app.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class ScreenSlidePagerAdapter(fm: FragmentManager, val screenTypesList: MutableList<TutorialScreenType>) :
    FragmentStatePagerAdapter(fm) {
    /**
     * The hamburger screen shows its thanks text only when it is the first page, at position 0.
     */
    override fun getItem(position: Int): Fragment = when (screenTypesList[position]) {
        is TutorialScreenType.Hamburger -> OnboardingHamburgerFragment.create(position == 0)
        is TutorialScreenType.Location -> OnboardingLocationFragment()
    }
    override fun getCount() = screenTypesList.size
}
