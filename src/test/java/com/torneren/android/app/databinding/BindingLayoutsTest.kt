/*
 * Finds binding classes by listing compiled class files under three build output directories, then
 * inflates each one through its static inflate method. Every failure is collected into one list,
 * so a single run reports all broken layouts at once.
 */
package com.torneren.android.app.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every binding class in the build inflates its layout: ids, view types and root type match. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
  @Test
  fun everyBindingInflatesItsLayout() {
    // an activity's inflater, which puts the fragments of a layout in the activity
    val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
    // Wraps the activity in AppTheme so theme attributes used by the layouts resolve.
    val context = android.view.ContextThemeWrapper(activity, com.torneren.android.app.R.style.AppTheme)
    val inflater = LayoutInflater.from(context)
    val bindings = listOf("com/torneren/android/app/databinding", "torneren/android/feature_common/databinding",
      "com/torneren/android/feature_article_details/databinding")
      .flatMap { dir -> File("target/classes/$dir").listFiles().orEmpty().map { dir.replace('/', '.') + "." + it.nameWithoutExtension } }
      .filter { it.endsWith("Binding") }
    // Guards against a scan that silently finds only a few classes.
    assertTrue(bindings.size > 20)
    val failures = bindings.mapNotNull { name ->
      runCatching {
        // Calls the generated static inflate(LayoutInflater, ViewGroup, boolean) with attach set
        // to false, so the FrameLayout only supplies layout parameters.
        Class.forName(name).getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java, Boolean::class.java)
          .invoke(null, inflater, FrameLayout(context), false)
      }.exceptionOrNull()?.let { "$name: ${(it.cause ?: it)}" }
    }
    assertEquals(emptyList<String>(), failures)
  }
}
