/*
 * Reports ad events to ClassMapRegistry.stringTable as string maps, and does nothing at all while
 * that table is null.
 */
package app.device;

import android.content.Context;

import com.glhfol.AdSdk;

import app.registry.classmap.ClassMapRegistry;
import app.strings.StringDecoder;
import app.ads.util.StringDecoder2;

import java.util.HashMap;

/**
 * 广告上报适配器
 * 负责向统计服务上报广告相关事件
 */
public class AdAdapter {
    /**
     * 上报广告开关状态
     *
     * @param context 上下文
     * @param adId    广告ID
     */
    public static void reportIsHasAdEvent(Context context, String adId) {
        // The enabled flag travels as the string 1 or 0, since the map holds only strings.
        int isEnabled = AdSdk.isEnabled(adId) ? 1 : 0;
        if (ClassMapRegistry.stringTable != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put(StringDecoder.decode(new byte[]{}, 44), adId);
            map.put(StringDecoder.decode(new byte[]{}, 125), String.valueOf(isEnabled));
            ClassMapRegistry.stringTable.report(context, StringDecoder.decode(new byte[]{}, 87), map);
        }
    }

    /**
     * 上报X2数据
     *
     * @param context  上下文
     * @param action   动作类型
     * @param param    参数Map
     */
    public static void reportX2Data(Context context, String action, HashMap<String, String> param) {
        // When the table is null the action is not added, so param is left untouched.
        if (ClassMapRegistry.stringTable != null) {
            // The caller's map is changed in place: the action is stored under a fixed key before
            // reporting, replacing any value already held under that key.
            param.put(StringDecoder2.decode(new byte[]{}, 228), action);
            ClassMapRegistry.stringTable.report(context, StringDecoder2.decode(new byte[]{}, 153), param);
        }
    }
}
