package com.theme.wallpaper.widget.theme

import android.app.Activity

/** The launcher screen that a widget tap opens. */
class SplashActivity : Activity()
