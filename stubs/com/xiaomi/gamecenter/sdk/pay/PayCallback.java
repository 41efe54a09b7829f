// Stand-in for the vendor SDK's pay result callback.
package com.xiaomi.gamecenter.sdk.pay;

public interface PayCallback {
    void onResult(int code, String message);
}
