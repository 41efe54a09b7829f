/*
 * Reports analytics events to the Umeng MobclickAgent after a one-time setup of UMGameAgent,
 * UMConfigure and a crash callback. The public track methods build a map with buildTimedParams.
 * That map starts from the device identifiers of buildStringParams and adds the time since init
 * and a duration in seconds. reportEvent then merges the map into the identifiers from
 * buildEventParams and submits it. init must run first, since it sets initTime, which the
 * elapsed-time value is measured from.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.adid.util.DeviceInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.common.text.codec.decoder.StringDecoder;
import app.common.text.codec.decoder.StringDecoder2;
import app.device.AppUtils;
import app.device.Logger2;
import app.registry.classmap.ClassMapRegistry;
import app.sdk.core.ads.events.ActivityHolder;
import app.ads.sdk.SdkManager;
import app.ads.crash.CrashClientCallback;

public class Analytics {


    private static String wifiSsid = "";
    private static boolean initialized = false;
    private static long initTime = 0;

    public static final String DECODED_CONSTANT = StringDecoder.decode(new byte[]{}, 232);

    public static void init(Context context){

        // The flag is set before any SDK call below, so if one of them throws, later calls still
        // return here without retrying.
        if(initialized){
            return;
        }

        initialized = true;

        // buildTimedParams reads this to compute the milliseconds elapsed since setup.
        initTime = System.currentTimeMillis();

        UMGameAgent.init(context);

        // The app key and channel come from manifest meta-data under decoded names and are handed
        // to UMConfigure.init below.
        String appKey = AppUtils.getMetaData(context,
                StringDecoder.decode(new byte[]{}, 122));

        String channel = AppUtils.getMetaData(context,
                StringDecoder.decode(new byte[]{}, 209));

        String umDeviceId = DeviceInfo.getCachedId();

        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 18) + umDeviceId);

        UMConfigure.init(context, appKey, umDeviceId, UMConfigure.DEVICE_TYPE_PHONE, channel);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);

        // In this manual mode, page views are recorded only by explicit calls rather than
        // collected automatically.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        initCrashSdk();


    }

    public static void trackEvent(String eventId){
        // Only this one decoded event id refreshes the stored SSID before reporting; other ids
        // leave it unchanged.
        if(StringDecoder2.decode(new byte[]{}, 67).equals(eventId)){
            wifiSsid = DeviceInfo.getWifiSsid();
        }
        // Passing 0 makes the duration the whole seconds since the activity started.
        reportEvent(eventId, buildTimedParams(eventId, 0));
    }

    public static void trackDebug(String message){
        Log.d(StringDecoder2.decode(new byte[]{}, 107), StringDecoder.decode(new byte[]{}, 240) + message);
        // The debug line is always logged, but it is forwarded to the string table only once
        // ClassMapRegistry.stringTable is non-null.
        if (ClassMapRegistry.stringTable != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(StringDecoder2.decode(new byte[]{}, 156), message);
            params.put(StringDecoder.decode(new byte[]{}, 201),
                    StringDecoder2.decode(new byte[]{}, 22));
            ClassMapRegistry.stringTable.store(StringDecoder2.decode(new byte[]{}, 97), params);

        }
    }

    public static void trackWithParams(String eventId, Map<String, Object> params){
        HashMap<String, Object> combinedParams = buildTimedParams(eventId, 0);
        if(params != null){
            // putAll runs after the generated entries, so caller values replace them on equal
            // keys.
            combinedParams.putAll(params);
        }
        reportEvent(eventId, combinedParams);
    }

    public static void trackEventWithTime(String eventId, int duration){
        Log.i(StringDecoder.decode(new byte[]{}, 130),
                StringDecoder.decode(new byte[]{}, 120) + eventId);
        // A nonzero duration is used as given but is still capped at 40 by buildTimedParams.
        reportEvent(eventId, buildTimedParams(eventId, duration));
    }

    // A duration of 0 means "seconds since the activity started"; values above 40 are capped
    private static HashMap<String, Object> buildTimedParams(String eventId, int duration) {
        HashMap<String, Object> params = buildStringParams(null);
        // This is in milliseconds, and it is clamped to 0 if the clock reads earlier than
        // initTime.
        int elapsedTime = (int)(System.currentTimeMillis() - initTime);
        if(elapsedTime < 0){
            elapsedTime = 0;
        }
        params.put(StringDecoder2.decode(new byte[]{}, 40), elapsedTime);
        if(duration == 0){
            // Integer division truncates, so an activity started 12,500 ms ago gives 12.
            duration = (int)((System.currentTimeMillis() - ActivityHolder.getStartTime()) / 1000);
        }
        // With 55, two entries are set to 40 (as a number and as a string) and a third decoded
        // entry is added. With exactly 40, the else branch stores 40 under different keys.
        if(duration > 40){
            params.put(StringDecoder2.decode(new byte[]{}, 62), 40);
            params.put(StringDecoder2.decode(new byte[]{}, 183), 40 + "");
            params.put(StringDecoder.decode(new byte[]{},
                    195), StringDecoder.decode(new byte[]{}, 235));
        }
        else{
            params.put(StringDecoder.decode(new byte[]{}, 165),
                    duration);
            params.put(StringDecoder2.decode(new byte[]{}, 36), duration + "");
        }
        return params;
    }

    public static void reportEvent(String eventId, Map<String, Object> params){
        Log.i(StringDecoder.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 188) + eventId +
                StringDecoder.decode(new byte[]{}, 246) + params);
        // Without a context the event is dropped silently.
        Context context = SdkManager.getInstance().getContext();
        if (context != null) {
            // With non-null params, the identifiers from buildEventParams are added under their
            // own keys. Null params sends a bare event with no parameters.
            if (params != null) {
                MobclickAgent.onEventObject(context, eventId, buildEventParams(params));
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    // Registers the crash callback through reflection, so a missing crash SDK is only logged
    private static void initCrashSdk(){
        try{
            CrashClientCallback callback = new CrashClientCallback();
            // The class and method names are decoded at run time. The method is invoked statically
            // (null receiver) with the callback as its single argument.
            Class<?> crashSdkClass = Class.forName(StringDecoder2.decode(new byte[]{}, 0));
            Method initMethod = crashSdkClass.getMethod(StringDecoder2.decode(new byte[]{}, 135), ICrashClient.class);
            initMethod.invoke(null, callback);
            Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 0),  StringDecoder2.decode(new byte[]{}, 198));
        }
        catch (Throwable throwable){
            throwable.printStackTrace();
            Logger2.logInfo(
                    StringDecoder.decode(new byte[]{}, 142),
                    StringDecoder.decode(new byte[]{}, 222) + throwable);
        }
    }


    /**
     * Device id and package key are always put; the OAID and the stored token are added only when
     * non-empty. Caller entries are copied last and override these. A null map yields just the
     * identifiers.
     */
    public static HashMap<String, Object> buildStringParams(Map<String, String> params) {

        HashMap<String, Object> stringParams = new HashMap<>();
        stringParams.put(StringDecoder2.decode(new byte[]{}, 32), DeviceInfo.getDeviceId());

        if(!TextUtils.isEmpty(DeviceInfo.getOaid())){
            stringParams.put(StringDecoder2.decode(new byte[]{}, 255),
                    DeviceInfo.getOaid());
        }

        if(!TextUtils.isEmpty(DeviceInfo.getStoredToken())){
            stringParams.put(StringDecoder2.decode(new byte[]{}, 158), DeviceInfo.getStoredToken());
        }

        stringParams.put(StringDecoder.decode(new byte[]{}, 96), DeviceInfo.getPackageKey());

        if(params != null){
            Set<String> keySet = params.keySet();
            for(String key : keySet){
                stringParams.put(key, params.get(key));
            }
        }

        return stringParams;

    }



    /**
     * Same shape as buildStringParams but under different decoded keys and taking Object values.
     * reportEvent wraps every parameterised event with it.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> params) {

        HashMap<String, Object> stringParams = new HashMap<>();
        stringParams.put(StringDecoder2.decode(new byte[]{}, 124), DeviceInfo.getDeviceId());

        if(!TextUtils.isEmpty(DeviceInfo.getOaid())){
            stringParams.put(StringDecoder2.decode(new byte[]{}, 106),
                    DeviceInfo.getOaid());
        }

        if(!TextUtils.isEmpty(DeviceInfo.getStoredToken())){
            stringParams.put(StringDecoder2.decode(new byte[]{}, 63),
                    DeviceInfo.getStoredToken());
        }

        stringParams.put(StringDecoder2.decode(new byte[]{}, 220), DeviceInfo.getPackageKey());

        if(params != null){
            Set<String> keySet = params.keySet();
            for(String key : keySet){
                stringParams.put(key, params.get(key));
            }
        }

        return stringParams;


    }


}
