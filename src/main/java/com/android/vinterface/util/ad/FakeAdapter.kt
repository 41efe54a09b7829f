/*
 * Supplies do-nothing defaults for every hook BaseAdapter forwards to, so subclasses override only
 * what they need.
 */
package com.android.vinterface.util.ad

import android.app.Activity
import app.lib.core.text.util.StringDecoder2

open class FakeAdapter {
    /**
     * Returning true means BaseAdapter reports init success when a subclass doesn't override this.
     */
    open fun vInit(context: Activity?): Boolean {
        return true
    }

    open fun getVName(): String {
        // The default name comes from StringDecoder2, and BaseAdapter.getName returns it
        // unchanged.
        return StringDecoder2.decode(byteArrayOf(), 190)
    }

    open fun loadVAD(adParam: ADParam) {
    }

    open fun loadVAdSource(adParam: String?) {
    }

    open fun checkVAD(adParam: ADParam) {
    }

    open fun clearTimeOutVAd(adParam: ADParam) {
    }

    open fun openVAD(adParam: ADParam, activityProvider: ADContainer) {

    }

    open fun closeVAD(adParam: ADParam) {
    }

    open fun onVPause() {
    }

    open fun onVDestroy() {
    }
}
