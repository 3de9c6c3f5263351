package config

import android.app.Activity

/** The ads' settings, and the activity in front, which App keeps. */
object AdConfig {
    var isEnabled = true
    var isTestMode = false
    /** How long a loaded native ad may wait to be shown; -1 for ever. */
    var expireMillis = 60 * 60 * 1000L
    /**
     * App sets this on resume and clears it on pause.
     */
    var currentActivity: Activity? = null
}
