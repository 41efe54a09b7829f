package com.android.vinterface.util

import app.device.EventReporter
import app.core.sdk.lib.util.X3Service
import app.core.sdk.lib.report.StringDecoder2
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
        val bannerReporter = StringDecoder2.banners
        bannerReporter?.report(LifecycleUtil.getContext(), eventId, attr)
    }

    /**
     * 上报ad_pos 是否有广告
     * @param ad_pos 广告位
     */
    @JvmStatic
    fun reportIsHasAdEvent(ad_pos: String) {
        EventReporter.reportIsHasAdEvent(LifecycleUtil.getContext(), ad_pos)
    }

    @JvmStatic
    fun reportX2Data(sdkName: String, dataMap: HashMap<String, String>) {
        X3Service.report(LifecycleUtil.getContext(), sdkName, dataMap)
    }
}
