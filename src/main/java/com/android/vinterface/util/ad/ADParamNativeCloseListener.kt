/*
 * Adapts a Kotlin lambda to AdRequest.NativeCloseListener, running it on each nativeClose call.
 */
package com.android.vinterface.util.ad

import ads.core.AdRequest

class ADParamNativeCloseListener(private val nativeClose: () -> Unit) : AdRequest.NativeCloseListener {
    override fun nativeClose() {
        nativeClose.invoke()
    }
}
