/*
 * Bridges BaseAdController callbacks to a FakeAdapter by forwarding each override to the matching
 * V-prefixed method. On every call it wraps the AdRequest in a new ADParam and the
 * ActivityProvider in a new ADContainer. Init and open also log through LogUtil under TAG.
 */
package com.android.vinterface.util.ad

import android.app.Activity
import ads.core.ActivityProvider
import app.ads.sdk.core.AdSource
import ads.core.AdRequest
import ads.core.BaseAdController
import app.lib.core.text.util.StringDecoder2
import com.android.vinterface.util.LogUtil

open class BaseAdapter(private val fakeAdapter: FakeAdapter) : BaseAdController() {
    private val TAG = StringDecoder2.decode(byteArrayOf(), 232)

    override fun getName(): String {
        return fakeAdapter.getVName()
    }

    override fun init(context: Activity?): Boolean {
        // The vInit result is logged, then returned unchanged to the controller.
        val inited = fakeAdapter.vInit(context)
        LogUtil.d(TAG, StringDecoder2.decode(byteArrayOf(), 242) + inited)
        return inited
    }

    override fun loadAD(adParam: AdRequest) {
        // A fresh ADParam is built per call, so load, check, close and timeout calls for one
        // request never share a wrapper.
        fakeAdapter.loadVAD(ADParam(adParam))
    }

    override fun loadAdSource(adParam: AdSource?) {
        // A null AdSource becomes a null app id rather than a skipped call, so loadVAdSource must
        // handle null.
        fakeAdapter.loadVAdSource(adParam?.getAppId())
    }

    override fun checkAD(adParam: AdRequest) {
        fakeAdapter.checkVAD(ADParam(adParam))
    }

    override fun clearTimeOutAd(adParam: AdRequest) {
        fakeAdapter.clearTimeOutVAd(ADParam(adParam))
    }

    override fun openAD(adParam: AdRequest, activityProvider: ActivityProvider) {
        LogUtil.d(TAG, StringDecoder2.decode(byteArrayOf(), 115) + adParam)
        fakeAdapter.openVAD(ADParam(adParam), ADContainer(activityProvider))
    }

    override fun closeAD(adParam: AdRequest) {
        fakeAdapter.closeVAD(ADParam(adParam))
    }

    override fun onPause() {
        fakeAdapter.onVPause()
    }

    override fun onDestroy() {
        fakeAdapter.onVDestroy()
    }
}
