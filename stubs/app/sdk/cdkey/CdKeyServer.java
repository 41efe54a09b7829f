// Stand-in for the game's CD-key redeem server (not part of this code): it knows no key, so every redeem is refused.
package app.sdk.cdkey;

import app.core.api.ResultData;
import app.sdk.api.ResultCallback;

public final class CdKeyServer {
    private CdKeyServer() {
    }

    public static void redeem(String cdKey, ResultCallback callback) {
        callback.onResult(new ResultData(-1, ""));
    }
}
