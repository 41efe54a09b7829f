package com.android.vinterface.util.ad

import ads.core.AdRequest
import ads.core.AdHandler

/** An ad request as an external adapter sees it. */
class ADParam(val request: AdRequest) {
    val aDParams: AdHandler
        get() = request
}
