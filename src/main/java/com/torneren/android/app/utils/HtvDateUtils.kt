package com.torneren.android.app.utils

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import java.util.Calendar

object HtvDateUtils {
    /**
     * Today at [time], an "HH:mm" text; midnight when it doesn't read as one.
     */
    fun getCalendarFromDate(time: String): Calendar {
        val (hour, minute) = time.split(":").map { it.toIntOrNull() }.let { (it.getOrNull(0) ?: 0) to (it.getOrNull(1) ?: 0) }
        return Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * The range from [startTime] to [endTime] ("HH:mm") in the device's time format, e.g.
     * "10:00 PM - 6:00 AM".
     */
    fun getStringTimeFormat(context: Context, startTime: String, endTime: String): String {
        val format = DateFormat.getTimeFormat(context)
        return format.format(getCalendarFromDate(startTime).time) + " - " + format.format(getCalendarFromDate(endTime).time)
    }

    /**
     * How long ago [time] (epoch milliseconds) was, e.g. "5 hours ago".
     */
    fun toRelativeTimeText(time: Long): String =
        DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
}
