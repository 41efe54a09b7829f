package com.android.vinterface.util

import app.device.Logger2

object LogUtil {
    @JvmStatic
    fun d(s: String, message: String) {
        Logger2.logWarning("" + s, message)
    }

    @JvmStatic
    fun e(s: String, message: String) {
        Logger2.logNotice("" + s, message)
    }

    @JvmStatic
    fun i(s: String, message: String) {
        Logger2.logInfo("" + s, message)
    }

    @JvmStatic
    fun e(s: String, message: String, exception: Exception) {
        Logger2.logError("" + s, message, exception)
    }
}
