/*
 * Activity extension properties that look up the severe weather screen's views by id, repeating
 * findViewById on every read rather than keeping a reference.
 */
package kotlinx.android.synthetic.main.activity_severe_weather

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.torneren.android.app.R

val Activity.followMeSwitch: SwitchCompat get() = findViewById(R.id.followMeSwitch)
/**
 * Each of the two rows comes as three lookups: its RelativeLayout, its SwitchCompat and its title;
 * the switch property is spelt Switch in one row and switch in the other.
 */
val Activity.stormapproaching_Rl: RelativeLayout get() = findViewById(R.id.stormapproaching_Rl)
val Activity.stormapproaching_Switch: SwitchCompat get() = findViewById(R.id.stormapproaching_Switch)
val Activity.stormapproaching_title: TextView get() = findViewById(R.id.stormapproaching_title)
val Activity.lightningnearby_Rl: RelativeLayout get() = findViewById(R.id.lightningnearby_Rl)
val Activity.lightningnearby_switch: SwitchCompat get() = findViewById(R.id.lightningnearby_switch)
val Activity.lightningnearby_title: TextView get() = findViewById(R.id.lightningnearby_title)
val Activity.warnings_ll: LinearLayout get() = findViewById(R.id.warnings_ll)
val Activity.severeWeatherHeaderTV: TextView get() = findViewById(R.id.severeWeatherHeaderTV)
val Activity.severeWeatherDescriptionTv: TextView get() = findViewById(R.id.severeWeatherDescriptionTv)
val Activity.severeWeather_loadingUI: FrameLayout get() = findViewById(R.id.severeWeather_loadingUI)
val Activity.saveBt: Button get() = findViewById(R.id.saveBt)
/**
 * The three EditText boxes have separate ids and are looked up one by one.
 */
val Activity.zipBox1: EditText get() = findViewById(R.id.zipBox1)
val Activity.zipBox2: EditText get() = findViewById(R.id.zipBox2)
val Activity.zipBox3: EditText get() = findViewById(R.id.zipBox3)
