package com.torneren.android.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * Starts the app under Robolectric the way a launcher, a notification or a link does, and plays
 * the host: it runs the main looper, starts each activity the app asks for, and saves what the
 * screen shows to target/screen.png and target/screen.txt. Not part of the test suite: the
 * README's start command runs it by name.
 *
 * -Dstart.activity=<class> (default: the manifest's launcher activity), -Dstart.data=<uri>,
 * -Dstart.extras=key=value,key=value (key:int=value for a number), -Dstart.seconds=<how long to run> (default 8),
 * -Dstart.taps=<view id name, text or content description>,... (tapped one after another, each
 * followed by two seconds' run),
 * -Dstart.permissions=grant|deny (the answer to the app's permission prompts, default deny),
 * -Dstart.pushToken=<token> (the push token the device's push service gives the app),
 * -Dstart.location=<lat>,<lng> (where the device is).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {
  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication()
    val intent = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
      ?.let { Intent().setClassName(app, it) }
      ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    System.getProperty("start.data")?.takeIf { it.isNotBlank() }?.let { intent.data = Uri.parse(it) }
    System.getProperty("start.extras")?.split(",")?.filter { "=" in it }?.forEach {
      val key = it.substringBefore("=")
      if (key.endsWith(":int")) intent.putExtra(key.removeSuffix(":int"), it.substringAfter("=").toInt())
      else intent.putExtra(key, it.substringAfter("="))
    }
    System.getProperty("start.pushToken")?.let { com.braze.Braze.getInstance(app).registeredPushToken = it }
    System.getProperty("start.location")?.split(",")?.let { (lat, lng) ->
      val locationManager = app.getSystemService(android.location.LocationManager::class.java)
      shadowOf(locationManager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
      shadowOf(locationManager).simulateLocation(android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
        latitude = lat.toDouble()
        longitude = lng.toDouble()
      })
    }
    current = launch(intent)
    run(System.getProperty("start.seconds")?.toLongOrNull() ?: 8)
    System.getProperty("start.taps")?.split(",")?.filter { it.isNotBlank() }?.forEach { name ->
      val activity = current.get()
      val id = activity.resources.getIdentifier(name, "id", activity.packageName)
      println("host: tapping $name")
      val view = activity.findViewById<View>(id) ?: find(activity.window.decorView) {
        (it is TextView && it.text.toString() == name) || it.contentDescription?.toString() == name
      }
      view!!.performClick()
      run(2)
    }
    val activity = current.get()
    println("host: showing ${activity.javaClass.name}" + if (activity.isFinishing) " (finished)" else "")
    save(activity)
  }

  private val stack = ArrayDeque<ActivityController<Activity>>()
  private var current: ActivityController<Activity>
    get() = stack.last()
    set(value) {
      stack.lastOrNull()?.pause()?.stop()
      stack.addLast(value)
    }

  /** Runs the main looper for [seconds], starting each activity the app asks for. */
  private fun run(seconds: Long) {
    val app = RuntimeEnvironment.getApplication()
    val end = System.currentTimeMillis() + 1000L * seconds
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
      Thread.sleep(100)
      shadowOf(app).nextStartedActivity?.let { next ->
        when {
          next.component != null -> current = launch(next)
          next.action == "android.content.pm.action.REQUEST_PERMISSIONS" -> answerPermissionPrompt()
          else -> println("host: would open $next")
        }
      }
      if (current.get().isFinishing && stack.size > 1) {
        val finished = stack.removeLast()
        val result = shadowOf(finished.get())
        finished.pause().stop().destroy()
        println("host: back to ${current.get().javaClass.name}")
        current.restart()
        runCatching { shadowOf(current.get()).receiveResult(finished.intent, result.resultCode, result.resultIntent) }
        current.resume()
      }
    }
  }

  private fun answerPermissionPrompt() {
    val activity = current.get()
    val request = shadowOf(activity).lastRequestedPermission
    val grant = System.getProperty("start.permissions") == "grant"
    println("host: ${if (grant) "granting" else "denying"} ${request.requestedPermissions.joinToString()}")
    if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
    val result = if (grant) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
  }

  private fun launch(intent: Intent): ActivityController<Activity> {
    println("host: starting $intent")
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(cls, intent).setup()
  }

  private fun save(activity: Activity) {
    val root = activity.window.decorView
    root.measure(
      View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
    )
    root.layout(0, 0, 1080, 1920)
    val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
    // the first frame starts the images' fade-in; the saved frame is drawn after it
    root.draw(android.graphics.Canvas(bitmap))
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
    root.draw(android.graphics.Canvas(bitmap))
    File("target").mkdirs()
    File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val texts = mutableListOf<String>()
    collectTexts(root, texts)
    File("target/screen.txt").writeText(texts.joinToString("\n") + "\n")
    println("host: screen texts:\n" + texts.joinToString("\n"))
  }

  private fun find(view: View, match: (View) -> Boolean): View? {
    if (view.visibility == View.VISIBLE && match(view)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
    return null
  }

  private fun collectTexts(view: View, into: MutableList<String>) {
    if (view.visibility != View.VISIBLE) return
    if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
  }
}
