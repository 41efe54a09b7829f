package com.seltaria;

import java.util.HashMap;

import app.sdk.cdkey.CdKeyManager;
import app.core.api.ResultData;

public class RedeemResultCallback implements app.sdk.api.ResultCallback {

    public final RedeemTask outer;

    public RedeemResultCallback(RedeemTask outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(ResultData resultData) {
        CdKeyManager.Callback callBack = outer.callBack;
        if (null != callBack) {
            if (null != resultData) {
                resultData.setParams(new HashMap<>());
                callBack.onResult(resultData.isSuccess(), resultData.getMessage());
                return;
            }
            callBack.onResult(false, "");
        }
    }
}
