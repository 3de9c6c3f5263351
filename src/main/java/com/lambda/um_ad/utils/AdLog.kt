/*
 * Writes info and error lines to logcat under one shared tag.
 */
package com.lambda.um_ad.utils

import android.util.Log

object AdLog {
    private const val TAG = "UmAd"

    fun info(msg: String) = Log.i(TAG, msg)
    fun error(msg: String) = Log.e(TAG, msg)
}
