/*
 * Formats epoch milliseconds or a Date with a pattern in the device's default locale, making a new
 * formatter on each call.
 */
package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
    fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** The short weekday name, e.g. "Mon". */
    fun formatDay(date: Date): String = SimpleDateFormat("EEE", Locale.getDefault()).format(date)
}
