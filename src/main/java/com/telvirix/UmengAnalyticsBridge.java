/*
 * Adapts the generic AnalyticsSdk hooks to Umeng reporting. init starts the shared Analytics
 * layer, and the map-based event overload turns caller properties plus device identifiers into a
 * parameter map via Analytics.buildEventParams before sending it through MobclickAgent. Both pay
 * overloads pass straight through to UMGameAgent, while the lifecycle hooks, the two simpler event
 * overloads and onActivityResult do nothing here. The class holds no instance state, so calls need
 * no particular order beyond init running first.
 */
package com.telvirix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.adid.util.DeviceInfo;

import java.util.HashMap;

import app.analytics.module.AnalyticsSdk;
import app.analytics.Analytics;
import app.device.Logger2;
import app.common.lang.text.codec.StringDecoder2;
import app.common.lang.text.codec.StringDecoder;

/**
 * AnalyticsSdk bridge over Umeng Analytics SDK.
 */
public class UmengAnalyticsBridge extends AnalyticsSdk {
    private static final String TAG = null;
    
    /**
     * Logs, then initializes Analytics; it returns true unconditionally, so callers cannot detect
     * an init failure from the result.
     */
    @Override
    public boolean init(Context context) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 247));
        Analytics.init(context);
        return true;
    }

    /**
     * The four lifecycle hooks are left empty.
     */
    @Override
    public void onCreate(Activity activity) {
        
    }

    @Override
    public void onResume(Activity activity) {
        
    }

    @Override
    public void onPause(Activity activity) {
        
    }

    @Override
    public void onDestroy(Activity activity) {
        
    }

    /**
     * Events sent without a property map are dropped; only the HashMap overload reaches Umeng.
     */
    @Override
    public void event(Context context, String event) {
        
    }

    @Override
    public void event(Context context, String event, String props) {
        
    }

    /**
     * Copies props into an Object-valued map, adds device identifiers, and chooses the event name
     * from a page type derived from the event name. props must be non-null because its key set is
     * iterated directly.
     */
    @Override
    public void event(Context context, String event, HashMap<String, String> props) {
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 197), StringDecoder2.decode(new byte[]{}, 42) + event);
        
        // Convert properties to HashMap
        HashMap<String, Object> properties = new HashMap<String, Object>();
        // Stays empty unless the event equals one of six known names; an empty value selects the
        // plain reporting branch at the end.
        String pageType = "";
        if (event.equals(StringDecoder.decode(new byte[]{}, 142))) {
            pageType = StringDecoder2.decode(new byte[]{}, 146);
        } else if (event.equals(StringDecoder2.decode(new byte[]{}, 95))) {
            pageType = StringDecoder2.decode(new byte[]{}, 77);
        } else if (event.equals(StringDecoder2.decode(new byte[]{}, 237))) {
            pageType = StringDecoder2.decode(new byte[]{}, 96);
        } else if (event.equals(StringDecoder.decode(new byte[]{}, 137))) {
            pageType = StringDecoder2.decode(new byte[]{}, 6);
        } else if (event.equals(StringDecoder2.decode(new byte[]{}, 3))) {
            pageType = StringDecoder.decode(new byte[]{}, 20);
        } else if (event.equals(StringDecoder2.decode(new byte[]{}, 140))) {
            pageType = StringDecoder.decode(new byte[]{}, 58);
        }

        
        for(String key:props.keySet()){
        	// One reserved key is left out of the reported properties.
        	if(StringDecoder.decode(new byte[]{}, 123).equals(key)){
        		continue;
        	}
            String value = props.get(key);
            // Values whose key contains a marker substring are sent as numbers when they parse:
            // "12" becomes Integer 12, while "1.5" throws NumberFormatException and is kept as the
            // string.
            if(key.contains(StringDecoder2.decode(new byte[]{}, 147)) && !TextUtils.isEmpty(value)){
                try {
                    properties.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    properties.put(key, value);
                }
            }else{
                properties.put(key, value);
            }
        }
        // Device fields are put after the copy loop, so they overwrite any same-named keys that
        // came from props.
        properties.put(StringDecoder2.decode(new byte[]{}, 108), DeviceInfo.getPackageKey());
        properties.put(StringDecoder.decode(new byte[]{}, 112), DeviceInfo.getDeviceId());
        properties.put(StringDecoder2.decode(new byte[]{}, 76), DeviceInfo.getHashedDeviceId());
        // OAID and stored token are added only when non-empty, so missing values add no keys.
        if (!TextUtils.isEmpty(DeviceInfo.getOaid())) {
            properties.put(StringDecoder2.decode(new byte[]{}, 12), DeviceInfo.getOaid());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredToken())) {
            properties.put(StringDecoder2.decode(new byte[]{}, 10), DeviceInfo.getStoredToken());
        }
        
        Logger2.logDebug(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 177) 
                + event + StringDecoder2.decode(new byte[]{}, 190) + pageType + StringDecoder2.decode(new byte[]{}, 61) + properties.toString());
        
        // Built once and reused for every onEventObject call below.
        HashMap<String, Object> genProp = Analytics.buildEventParams(properties);
        if (pageType.length()>0) {
            // These three events are reported twice: first under a name built from a props value
            // and the page type, then under the page-level name below.
            if (event.equals(StringDecoder.decode(new byte[]{}, 25)) || event.equals(StringDecoder.decode(new byte[]{}, 82))
                    || event.equals(StringDecoder2.decode(new byte[]{}, 29))) {
                MobclickAgent.onEventObject(context, StringDecoder2.decode(new byte[]{}, 163) + props.get(StringDecoder2.decode(new byte[]{}, 94)) 
                        + StringDecoder2.decode(new byte[]{}, 7) + pageType, genProp);
            }
            // props.get returns null for an absent key, and string concatenation then inserts
            // "null" into the event name.
            String pageId = props.get(StringDecoder.decode(new byte[]{}, 37));
            if(pageType.contains(StringDecoder.decode(new byte[]{}, 49))){
                pageId = StringDecoder.decode(new byte[]{}, 228);
            }
            MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 55) + props.get(StringDecoder2.decode(new byte[]{}, 228)) 
                    + StringDecoder.decode(new byte[]{}, 90) + pageId + StringDecoder2.decode(new byte[]{}, 251) + pageType, genProp);
        }else{
            // With no page type, the original event name is reported unchanged.
            MobclickAgent.onEventObject(context, event, genProp);
        }
    }

    @Override
    public void pay(double cash, double coin, int source) {
        UMGameAgent.pay(cash, coin, source);
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, source);

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        
    }

}
