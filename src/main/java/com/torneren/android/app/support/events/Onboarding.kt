/*
 * Holds the command to advance onboarding, whose result code defaults to RESULT_OK.
 */
package com.torneren.android.app.support.events

import android.app.Activity

class Onboarding {
    class GoToNextPageCommand(val resultCode: Int = Activity.RESULT_OK)
}
