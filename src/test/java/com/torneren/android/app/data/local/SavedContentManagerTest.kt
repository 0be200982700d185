/*
 * Checks the saved-content list: saving a coid again moves it to the front, a 101st entry is
 * refused, and after a removal the list matches the copy persisted in shared preferences.
 */
package com.torneren.android.app.data.local

import com.torneren.android.app.utils.SharedPrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedContentManagerTest {
    @Test
    fun savesNewestFirstAtMostAHundredAndPersists() {
        // Clears whatever is saved, so the counts below start from zero.
        SavedContentManager.removeAll(SavedContentManager.savedCoids)

        assertTrue(SavedContentManager.put(1))
        assertTrue(SavedContentManager.put(2))
        // Saving 1 again still returns true and moves it ahead of 2.
        assertTrue(SavedContentManager.put(1))
        assertEquals(listOf(2, 1), SavedContentManager.savedCoids)

        (3..100).forEach { SavedContentManager.put(it) }
        // After 3..100 are added the list holds 100 coids, and put returns false for one more.
        assertFalse(SavedContentManager.put(101))
        assertEquals(100, SavedContentManager.savedCoids.size)

        SavedContentManager.remove(100)
        // The in-memory list and the stored preference stay equal after a removal.
        assertEquals(SavedContentManager.savedCoids, SharedPrefsUtils.savedCoids)
    }
}
