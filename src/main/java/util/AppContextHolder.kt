package util

import android.content.Context

/** The application context, set by App when it starts. */
object AppContextHolder {
    /**
     * Null until set; BatteryStatus and BatteryTextRenderer throw if read before then.
     */
    var context: Context? = null
}
