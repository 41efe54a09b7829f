package com.seltaria;

import android.content.Context;

import app.registry.classmap.DateParser;
import app.registry.classmap.callback.RequestCallback;
import app.sdk.cdkey.CdKeyManager;
import app.sdk.cdkey.CdKeyServer;

// The CD-key redeem service (ClassMapRegistry.dateParser): sends the key to the redeem server, the answer goes to callBack.
public class RedeemTask implements DateParser {
    public CdKeyManager.Callback callBack;
    private String cdKey;

    public void start(Context context, String data) {
        this.cdKey = data;
    }

    public void request(int state, RequestCallback requestCallback) {
        CdKeyServer.redeem(cdKey, new RedeemResultCallback(this));
    }

    public void notifyResult(boolean success, String data) {
        if (callBack != null) {
            callBack.onResult(success, data);
        }
    }
}
