/*
 * Forwards analytics and ad reports to three channels, each given the SdkManager context from
 * LifecycleUtil. EventCenter takes general events, the registry's stringTable reporter takes
 * service events, and AdAdapter takes ad-position and per-SDK data.
 */
package com.android.vinterface.util

import app.device.AdAdapter
import app.registry.classmap.ClassMapRegistry
import com.lib.event.center.EventCenter
import java.util.HashMap

object TJManager {

    /**
     * 通用事件上报通道
     * @param eventId 事件id
     * @param attr 自定义属性
     */
    @JvmStatic
    fun event(eventId: String, attr: HashMap<String, String>) {
        EventCenter.getInstance().event(LifecycleUtil.getContext(), eventId, attr)
    }

    /**
     * TJManagerService 相关的事件上报
     * @param eventId 事件id
     * @param attr 用户自定义属性
     */
    @JvmStatic
    fun eventTjManagerServiceImp(eventId: String, attr: HashMap<String, String>) {
        // stringTable may be null, and then the safe call below drops the report with no error or
        // log.
        val bannerReporter = ClassMapRegistry.stringTable
        bannerReporter?.report(LifecycleUtil.getContext(), eventId, attr)
    }

    /**
     * 上报ad_pos 是否有广告
     * @param ad_pos 广告位
     */
    @JvmStatic
    fun reportIsHasAdEvent(ad_pos: String) {
        AdAdapter.reportIsHasAdEvent(LifecycleUtil.getContext(), ad_pos)
    }

    /**
     * Passes sdkName and dataMap to AdAdapter unchanged, together with the shared context.
     */
    @JvmStatic
    fun reportX2Data(sdkName: String, dataMap: HashMap<String, String>) {
        AdAdapter.reportX2Data(LifecycleUtil.getContext(), sdkName, dataMap)
    }
}
