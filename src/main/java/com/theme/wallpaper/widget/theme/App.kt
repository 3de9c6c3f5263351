/*
 * Sets up the application: it publishes itself through AppContextHolder and keeps
 * AdConfig.currentActivity pointing at the resumed activity.
 */
package com.theme.wallpaper.widget.theme

import android.app.Activity
import android.app.Application
import android.os.Bundle
import config.AdConfig
import util.AppContextHolder

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.context = this
        // The ads show over the activity in front.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                AdConfig.currentActivity = activity
            }

            // The field is cleared on any pause. Android pauses the old activity before resuming
            // the next, so a screen switch ends on the new one, and the field stays null while
            // none is resumed.
            override fun onActivityPaused(activity: Activity) {
                AdConfig.currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
