/*
 * Checks that addGETParam joins parameters with ? then &, and puts a value-less parameter, without
 * =, before the # fragment.
 */
package com.torneren.android.app.utils

import com.torneren.android.app.utils.kotlinextensions.addGETParam
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KotlinExtensionsTest {
    @Test
    fun addGETParamAppendsToTheQueryBeforeTheFragment() {
        assertEquals("http://a/radar?lat=41.5&lng=-93.6", "http://a/radar".addGETParam("lat", "41.5").addGETParam("lng", "-93.6"))
        assertEquals("http://a/p?x=1&appembedded#top", "http://a/p?x=1#top".addGETParam("appembedded"))
    }
}
