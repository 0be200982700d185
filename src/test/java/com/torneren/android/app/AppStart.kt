/*
 * Drives one run of the app. start fakes a connected Wi-Fi network and a mail handler, builds the
 * launch intent from start.* system properties, then either places the widget or launches an
 * activity and replays taps and typing. run advances the paused main looper in 100 ms steps over a
 * stack of activity controllers: it launches and pushes activities the app starts, pops finished
 * ones with their result and answers permission prompts. location is set by start and re-reported
 * by run. save lays out and draws the final screen and writes its texts.
 */
package com.torneren.android.app

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import com.torneren.android.app.widget.HTVWidgetProvider
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app under Robolectric the way a launcher, a notification or a link does, and plays
 * the host: it runs the main looper, starts each activity the app asks for, and saves what the
 * screen shows to target/screen.png and target/screen.txt, with a showing dialog over it and the
 * last toast. Not part of the test suite: the README's start command runs it by name, and "Start
 * the app" there lists its -Dstart.* options.
 * The device is a 1080x1920 px phone with a connected network and a mail app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {
  /**
   * start.extras is comma-separated key=value, where a key ending in :int stores an Int:
   * "coid:int=42,tab=news" puts coid 42 and tab "news". Entries without = are dropped, and a
   * non-numeric :int value throws from toInt. start.taps holds comma-separated names, or name=text
   * to type.
   */
  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication()
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    // Code asking for the active network info sees a connected Wi-Fi link.
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
      NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    // The active network also reports internet and validated capabilities, so capability-based
    // checks pass too.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
      shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
    // A mailto SENDTO intent resolves to this made-up mail activity, so the app can find a mail
    // app.
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), ResolveInfo().apply {
      activityInfo = ActivityInfo().apply { packageName = "host.mail"; name = "host.mail.Compose" }
    })
    // Without start.activity the package's launcher intent is used; !! ends the run if there is
    // none.
    val intent = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
      ?.let { Intent().setClassName(app, it) }
      ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    System.getProperty("start.data")?.takeIf { it.isNotBlank() }?.let { intent.data = Uri.parse(it) }
    System.getProperty("start.extras")?.split(",")?.filter { "=" in it }?.forEach {
      val key = it.substringBefore("=")
      if (key.endsWith(":int")) intent.putExtra(key.removeSuffix(":int"), it.substringAfter("=").toInt())
      else intent.putExtra(key, it.substringAfter("="))
    }
    // The push token is set on the Braze instance before any activity starts.
    System.getProperty("start.pushToken")?.let { com.braze.Braze.getInstance(app).registeredPushToken = it }
    // start.location is "lat,lng", e.g. "40.7,-74.0". Fewer than two parts fail the destructuring,
    // and extra parts are ignored. The GPS provider is switched on first.
    location = System.getProperty("start.location")?.split(",")?.let { (lat, lng) ->
      shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
      lat.toDouble() to lng.toDouble()
    }
    // The first fix is reported before any screen starts; with no location this does nothing.
    reportLocation()
    // A missing or non-numeric start.seconds runs for 8 seconds.
    val seconds = System.getProperty("start.seconds")?.toLongOrNull() ?: 8
    // start.widget takes the widget's height in dp, or a non-number to keep the initial size. This
    // path saves only the widget view, sized to its content, and launches no activity.
    System.getProperty("start.widget")?.let { height ->
      val id = placeWidget(height.toIntOrNull())
      run(seconds)
      println("host: showing the widget")
      return save(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id), wholeScreen = false)
    }
    current = launch(intent)
    run(seconds)
    // Each name is tried first as an id resource name, then as the exact text or content
    // description of a visible view; !! ends the run when nothing matches. Two seconds of looper
    // time follow each entry.
    System.getProperty("start.taps")?.split(",")?.filter { it.isNotBlank() }?.forEach { entry ->
      val name = entry.substringBefore("=")
      val activity = current.get()
      val id = activity.resources.getIdentifier(name, "id", activity.packageName)
      // a showing dialog's views come first, as the dialog is in front
      val view = listOfNotNull(showingDialog()?.window?.decorView, activity.window.decorView).firstNotNullOfOrNull { root ->
        root.findViewById<View>(id) ?: find(root) {
          (it is TextView && it.text.toString() == name) || it.contentDescription?.toString() == name
        }
      }!!
      if ("=" in entry) {
        val text = entry.substringAfter("=")
        println("host: typing $text into $name")
        // Typing needs a TextView, and the cast makes view one for the lines below.
        view as TextView
        view.text = text
        // the keyboard's action key: the field's own action, or Done
        view.onEditorAction((view.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it > EditorInfo.IME_ACTION_NONE } ?: EditorInfo.IME_ACTION_DONE)
      } else {
        println("host: tapping $name")
        view.performClick()
      }
      run(2)
    }
    val activity = current.get()
    // The root activity is never popped, so a finished root is still what gets saved, marked as
    // finished.
    println("host: showing ${activity.javaClass.name}" + if (activity.isFinishing) " (finished)" else "")
    save(activity.window.decorView, showingDialog())
  }

  /**
   * Null unless start.location was given; run reports it again about once a second.
   */
  private var location: Pair<Double, Double>? = null

  /** Reports [location] as a fresh GPS fix, as a phone's GPS keeps doing. */
  private fun reportLocation() {
    val (lat, lng) = location ?: return
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(
      Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        // Both timestamps are now, so code that judges a fix by its age sees it as new.
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
      })
  }

  /**
   * The shadow's list keeps every dialog ever shown, so dismissed ones are skipped and the most
   * recent one still showing is used.
   */
  private fun showingDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

  /** Places the widget with its provider info's initial layout, and resizes it to [height] dp. */
  private fun placeWidget(height: Int?): Int {
    val app = RuntimeEnvironment.getApplication()
    val widgets = AppWidgetManager.getInstance(app)
    // The provider XML comes from the receiver's meta-data. The parser steps to the
    // appwidget-provider tag and reads its initialLayout, or 0 if the attribute is absent.
    val receiver = app.packageManager.getReceiverInfo(ComponentName(app, HTVWidgetProvider::class.java), PackageManager.GET_META_DATA)
    val info = app.resources.getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
    while (info.name != "appwidget-provider") info.next()
    val layout = info.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0)
    println("host: placing the widget")
    val id = shadowOf(widgets).createWidget(HTVWidgetProvider::class.java, layout)
    // A height sets the minimum-height option and calls the provider's onAppWidgetOptionsChanged
    // directly, as a resize on the home screen would.
    if (height != null) {
      widgets.updateAppWidgetOptions(id, bundleOf(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT to height))
      shadowOf(widgets).getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(app, widgets, id, widgets.getAppWidgetOptions(id))
    }
    return id
  }

  /**
   * Controllers of started activities in start order; the last one is the top.
   */
  private val stack = ArrayDeque<ActivityController<Activity>>()
  private var current: ActivityController<Activity>
    get() = stack.last()
    set(value) {
      // Setting current pauses and stops the old top before pushing the new controller, which
      // launch has already set up.
      stack.lastOrNull()?.pause()?.stop()
      stack.addLast(value)
    }

  /** Runs the main looper for [seconds], starting each activity the app asks for. */
  private fun run(seconds: Long) {
    // Each step advances looper time by 100 ms and sleeps 100 ms of real time, so work on other
    // threads can progress. 8 seconds give about 80 steps, with a location report on every tenth
    // one.
    val app = RuntimeEnvironment.getApplication()
    val end = System.currentTimeMillis() + 1000L * seconds
    var tick = 0
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
      Thread.sleep(100)
      if (++tick % 10 == 0) reportLocation()
      // Only the latest toast is printed, so two toasts within one step print once.
      if (ShadowToast.shownToastCount() > toasts) {
        toasts = ShadowToast.shownToastCount()
        println("host: toast ${ShadowToast.getTextOfLatestToast()}")
      }
      // An intent with a component is launched on top, and a permission request is answered.
      // Anything else, such as a share or mail intent, is only printed with its extras, with
      // arrays joined.
      shadowOf(app).nextStartedActivity?.let { next ->
        when {
          next.component != null -> current = launch(next)
          next.action == "android.content.pm.action.REQUEST_PERMISSIONS" -> answerPermissionPrompt()
          else -> println("host: would open $next " + next.extras?.let { extras ->
            extras.keySet().joinToString { key -> "$key=" + extras.get(key).let { if (it is Array<*>) it.joinToString() else it } }
          }.orEmpty())
        }
      }
      // The top activity is popped only when others lie below it. The one beneath is restarted,
      // handed the finished activity's result code and data, then resumed; runCatching lets the
      // return go on when no result can be delivered.
      if (stack.size > 1 && current.get().isFinishing) {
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

  private var toasts = 0

  private fun answerPermissionPrompt() {
    val activity = current.get()
    val request = shadowOf(activity).lastRequestedPermission
    // Only start.permissions=grant grants; any other value, or none, denies. The result array
    // repeats one value per permission, so two denied permissions give [-1, -1].
    val grant = System.getProperty("start.permissions") == "grant"
    println("host: ${if (grant) "granting" else "denying"} ${request.requestedPermissions.joinToString()}")
    if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
    val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
  }

  private fun launch(intent: Intent): ActivityController<Activity> {
    println("host: starting $intent")
    // The intent must name a component declared in the manifest; both callers pass intents with a
    // component set.
    checkNotNull(RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)) {
      "${intent.component!!.className} is not declared in the manifest"
    }
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent.component!!.className) as Class<Activity>
    // setup takes the activity through create, start and resume, so it is showing when returned.
    return Robolectric.buildActivity(cls, intent).setup()
  }

  /**
   * Saves [root] drawn 1080 px wide and, for [wholeScreen], 1920 px high, else as high as it wants;
   * a showing [dialog] is drawn centred over it and its dim.
   */
  private fun save(root: View, dialog: android.app.Dialog? = null, wholeScreen: Boolean = true) {
    // Width is always exactly 1080 px. Height is exactly 1920 for a screen, or up to 1920 for the
    // widget, and the bitmap takes the measured height.
    root.measure(
      View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
      View.MeasureSpec.makeMeasureSpec(1920, if (wholeScreen) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST),
    )
    root.layout(0, 0, 1080, root.measuredHeight)
    // A dialog with MATCH_PARENT width spans 1080 px; otherwise it wraps its content, up to 1080
    // wide and 1920 high.
    val window = dialog?.window?.apply {
      val wide = attributes.width == WindowManager.LayoutParams.MATCH_PARENT
      decorView.measure(
        View.MeasureSpec.makeMeasureSpec(1080, if (wide) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST),
      )
      decorView.layout(0, 0, decorView.measuredWidth, decorView.measuredHeight)
    }
    val bitmap = Bitmap.createBitmap(1080, root.measuredHeight, Bitmap.Config.ARGB_8888)
    val draw = {
      bitmap.eraseColor(Color.TRANSPARENT)
      val canvas = Canvas(bitmap)
      root.draw(canvas)
      window?.run {
        // The dim uses the window's dimAmount as alpha, so 0.6 gives 60% black. The dialog is then
        // centred: one 900 px wide gets a left offset of 90.
        if (attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(attributes.dimAmount, 0f, 0f, 0f))
        canvas.translate((1080 - decorView.width) / 2f, (root.measuredHeight - decorView.height) / 2f)
        decorView.draw(canvas)
      }
    }
    // the first frame starts the images' fade-in; the saved frame is drawn after it
    draw()
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
    draw()
    File("target").mkdirs()
    File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // Texts are listed in tree order, the screen's before the dialog's. The latest toast comes
    // last, even one shown long before.
    val texts = mutableListOf<String>()
    collectTexts(root, texts)
    window?.let { collectTexts(it.decorView, texts) }
    ShadowToast.getTextOfLatestToast()?.let { texts += "toast: $it" }
    File("target/screen.txt").writeText(texts.joinToString("\n") + "\n")
    println("host: screen texts:\n" + texts.joinToString("\n"))
  }

  /**
   * Walks depth-first, parent before children. Only the view's own visibility is checked, so a
   * visible child inside a hidden group can still match.
   */
  private fun find(view: View, match: (View) -> Boolean): View? {
    if (view.visibility == View.VISIBLE && match(view)) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
    return null
  }

  private fun collectTexts(view: View, into: MutableList<String>) {
    // Unlike find, a hidden view ends the walk for its whole subtree.
    if (view.visibility != View.VISIBLE) return
    if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
    if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
  }
}
