/*
 * Returns the project id that AppInfo reads using the SdkManager context.
 */
package com.android.vinterface.util

import app.device.AppInfo

object AppInfoUtil {

    @JvmStatic
    fun get_prjid(): String {
        return AppInfo.getProjectId(LifecycleUtil.getContext())
    }
}
