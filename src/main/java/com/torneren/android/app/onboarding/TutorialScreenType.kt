package com.torneren.android.app.onboarding

/**
 * A page of the tutorial pager.
 */
sealed class TutorialScreenType {
    object Location : TutorialScreenType()
    object Hamburger : TutorialScreenType()
}
