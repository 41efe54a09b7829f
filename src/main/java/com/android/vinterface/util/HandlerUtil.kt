/*
 * Holds one Handler, fetched from TaskScheduler when the object first loads, and shares it for
 * direct use or delayed posting.
 */
package com.android.vinterface.util

import android.os.Handler
import app.device.TaskScheduler

object HandlerUtil {

    private val handler = TaskScheduler.getHandler()

    @JvmStatic
    fun getHandler(): Handler {
        return handler
    }

    /**
     * delayTime is in milliseconds, as Handler.postDelayed expects.
     */
    @JvmStatic
    fun postDelayed(runnable: Runnable, delayTime: Long) {
        handler.postDelayed(runnable, delayTime)
    }
}
