/*
 * Routes tagged messages to Logger2: d logs at warning level, the two-argument e at notice level
 * and i at info level. Only the three-argument e passes an exception on, through logError.
 */
package com.android.vinterface.util

import app.device.Logger2

object LogUtil {
    @JvmStatic
    fun d(tag: String, message: String) {
        Logger2.logWarning("" + tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Logger2.logNotice("" + tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String) {
        Logger2.logInfo("" + tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String, exception: Exception) {
        Logger2.logError("" + tag, message, exception)
    }
}
