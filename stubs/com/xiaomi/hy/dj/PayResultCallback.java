// Stand-in for the vendor billing SDK's result callback.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onError(int code, String message);

    void onSuccess(String result);
}
