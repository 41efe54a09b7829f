package com.sdkenv;

import com.adid.util.DeviceInfo;

import app.ads.sdk.SdkManager;
import app.device.AppUtils;
import app.device.KeyValueStore;

/** The SDK's environment: the app's settings (manifest meta-data, stored endpoints) and the device id. */
public class AppEnv {

    public static String getAppSecret() {
        return AppUtils.getMetaData(SdkManager.getInstance().getContext(), "sdk_app_secret");
    }

    public static String getEndpoint(String name, String defaultValue) {
        return KeyValueStore.getString(name, defaultValue);
    }

    public static String getOs() {
        return "android";
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    public static String getEventTag() {
        return AppUtils.getMetaData(SdkManager.getInstance().getContext(), "sdk_event_tag");
    }

    public static String getChannel() {
        return AppUtils.getMetaData(SdkManager.getInstance().getContext(), "sdk_channel");
    }
}
