// Stand-in for the vendor SDK's app registration record.
package com.xiaomi.gamecenter.sdk;

public class MiAppInfo {
    private final String appId;

    public MiAppInfo(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
