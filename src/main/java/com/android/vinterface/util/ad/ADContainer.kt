/*
 * Wraps an ActivityProvider so adapter code can reach its activity and add ad views.
 */
package com.android.vinterface.util.ad

import android.app.Activity
import android.view.View
import ads.core.ActivityProvider

/**
 * Because container is a var, reassigning it redirects both calls.
 */
class ADContainer(var container: ActivityProvider) {
    fun getActivity(): Activity = container.activity

    fun addADView(adView: View, adType: String) {
        container.addView(adView, adType)
    }
}
