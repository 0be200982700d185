/*
 * Shows a dialog with start and end time pickers on two tabs, prefilled from
 * QuietModePushSettings, and reports the picked range as "HH:mm" strings to an
 * OnTimeRangeSelectedListener. The listener comes from newInstance, and the view setup runs in
 * onViewCreated. The isTimeRangeDone flag links onClick and onStop. The Set button marks it true
 * and reports the picked times from onClick. Cancel, back or any other stop while the flag is
 * false makes onStop report two empty strings with false.
 */
package com.torneren.android.app.customview

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TabHost
import android.widget.TimePicker

import androidx.fragment.app.DialogFragment

import com.torneren.android.app.R
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.QuietModePushSettings

import java.util.Calendar
import java.util.Locale

import org.koin.android.ext.android.inject

/**
 * A dialog fragment which handles the time range picker dialog and operations.
 *
 */

class TimeRangePickerDialog : DialogFragment(), View.OnClickListener {
    /**
     * Read by onStop to decide whether a cancellation must be reported, so it has to be set before
     * dismiss triggers the stop.
     */
    private var isTimeRangeDone = false
    private var onTimeRangeSelectedListener: OnTimeRangeSelectedListener? = null

    private val quietModePushSettings: QuietModePushSettings by inject()

    interface OnTimeRangeSelectedListener {
        fun onTimeRangeSelected(startTime: String, endTime: String, isTimeRangeDone: Boolean)
    }

    companion object {
        const val TIME_PICKER_TAG = "TIME_RANGE_PICKER"

        fun newInstance(callback: OnTimeRangeSelectedListener): TimeRangePickerDialog {
            val dialog = TimeRangePickerDialog()
            dialog.initialize(callback)
            return dialog
        }
    }

    fun initialize(callback: OnTimeRangeSelectedListener) {
        this.onTimeRangeSelectedListener = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature only works before the window gets its content, which the dialog receives
        // after this view is returned.
        return inflater.inflate(R.layout.time_picker_dialog, container, false).also {
            // Do not display title bar
            dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {

        setupTimePickers()

        createTabViews()
    }

    private fun setupTimePickers() {
        val bDone = view!!.findViewById<Button>(R.id.bSetTimeRange)
        val bCancel = view!!.findViewById<Button>(R.id.bCancelTimeRange)

        val startCal = HtvDateUtils.getCalendarFromDate(quietModePushSettings.startTimePush)
        val endCal = HtvDateUtils.getCalendarFromDate(quietModePushSettings.endTimePush)

        // Set the current time on time pickers
        requireView().findViewById<TimePicker>(R.id.startTimePicker).hour = startCal[Calendar.HOUR_OF_DAY]
        // HOUR_OF_DAY gives 0 to 23, the range TimePicker.hour takes whatever the display mode.
        // For example, 22:30 sets hour 22, minute 30.
        requireView().findViewById<TimePicker>(R.id.startTimePicker).minute = startCal[Calendar.MINUTE]

        requireView().findViewById<TimePicker>(R.id.endTimePicker).hour = endCal[Calendar.HOUR_OF_DAY]
        requireView().findViewById<TimePicker>(R.id.endTimePicker).minute = endCal[Calendar.MINUTE]

        // Set AM/PM or 24 hr time on time pickers
        requireView().findViewById<TimePicker>(R.id.startTimePicker).setIs24HourView(DateFormat.is24HourFormat(context))
        // This only changes how the pickers display hours. The values read back stay 0 to 23.
        requireView().findViewById<TimePicker>(R.id.endTimePicker).setIs24HourView(DateFormat.is24HourFormat(context))

        bDone.setOnClickListener(this)
        bCancel.setOnClickListener(this)
    }

    private fun createTabViews() {
        // create the tabs
        val tabHost = view!!.findViewById<TabHost>(R.id.tabHost)
        tabHost.setup()
        // Both tabs share the same tag, and each one shows a different group from the layout.
        val spec: TabHost.TabSpec = tabHost.newTabSpec(TIME_PICKER_TAG)
        spec.setContent(R.id.startTimeGroup)
        spec.setIndicator(getString(R.string.tab_timepicker_start_time))
        val spec2: TabHost.TabSpec = tabHost.newTabSpec(TIME_PICKER_TAG)
        spec2.setContent(R.id.endTimeGroup)
        spec2.setIndicator(getString(R.string.tab_timepicker_end_time))
        tabHost.addTab(spec)
        tabHost.addTab(spec2)
    }

    override fun onStart() {
        super.onStart()

        //Match parent width, wrap content height
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onStop() {
        super.onStop()
        // pass empty string if user pressed back or cancel
        if (!isTimeRangeDone) onTimeRangeSelectedListener?.onTimeRangeSelected("", "", false)
    }

    override fun onClick(v: View) {
        // All four values are read before the branch so the report below uses what was on screen
        // at the click.
        val startTimeHrs = requireView().findViewById<TimePicker>(R.id.startTimePicker).hour
        val startTimeMin = requireView().findViewById<TimePicker>(R.id.startTimePicker).minute
        val endTimeHrs = requireView().findViewById<TimePicker>(R.id.endTimePicker).hour
        val endTimeMin = requireView().findViewById<TimePicker>(R.id.endTimePicker).minute

        when (v.id) {
            R.id.bCancelTimeRange -> {
                this.isTimeRangeDone = false
                dismiss()
            }

            R.id.bSetTimeRange -> {
                isTimeRangeDone = true
                dismiss()
            }
        }

        // pass done back to the calling callback; a cancel reaches it through onStop
        if (isTimeRangeDone) onTimeRangeSelectedListener?.onTimeRangeSelected(
            String.format(Locale.US, "%02d:%02d", startTimeHrs, startTimeMin),
            String.format(Locale.US, "%02d:%02d", endTimeHrs, endTimeMin),
            isTimeRangeDone
        )
    }
}
