package com.torneren.android.app

import android.widget.TabHost
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup

/**
 * Lets TabHost and its tab specs run the framework's own code (robolectric.properties names
 * these): Robolectric's built-in shadow keeps the tabs in a list of its own, never shows a tab's
 * content, and finds the tab strip only in an activity's window.
 */
@Implements(TabHost::class)
class FrameworkTabHost : ShadowViewGroup()

@Implements(TabHost.TabSpec::class)
class FrameworkTabSpec
