/*
 * Gives the SdkManager singleton's context to the helpers that need one.
 */
package com.android.vinterface.util

import android.content.Context
import app.ads.sdk.SdkManager

object LifecycleUtil {

    @JvmStatic
    fun getContext(): Context {
        return SdkManager.getInstance().context
    }
}
