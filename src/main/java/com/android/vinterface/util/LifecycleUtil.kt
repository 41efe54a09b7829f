package com.android.vinterface.util

import android.content.Context
import app.core.sdk.base.context.AppConfig

object LifecycleUtil {

    @JvmStatic
    fun getContext(): Context {
        return AppConfig.getInstance().context
    }
}
