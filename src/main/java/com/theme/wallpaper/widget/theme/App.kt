package com.theme.wallpaper.widget.theme

import android.app.Application
import util.AppContextHolder

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContextHolder.context = this
    }
}
