/*
 * Relays a redeem result to the callback held by the RedeemTask, reducing it to a success flag and
 * a message.
 */
package com.seltaria;

import java.util.HashMap;

import app.sdk.cdkey.CdKeyManager;
import app.core.api.ResultData;

public class RedeemResultCallback implements app.sdk.api.ResultCallback {

    public final RedeemTask task;

    public RedeemResultCallback(RedeemTask task) {
        this.task = task;
    }

    @Override
    public void onResult(ResultData resultData) {
        // The callback is read when the result arrives, so one set on the task after construction
        // is still used. If it is null, the result is dropped.
        CdKeyManager.Callback callBack = task.callBack;
        if (null != callBack) {
            if (null != resultData) {
                resultData.setParams(new HashMap<>());
                callBack.onResult(resultData.isSuccess(), resultData.getMessage());
                return;
            }
            // A null result is reported as a failure with an empty message.
            callBack.onResult(false, "");
        }
    }
}
