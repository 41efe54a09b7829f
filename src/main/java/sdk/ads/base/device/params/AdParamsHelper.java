package sdk.ads.base.device.params;

import java.util.HashMap;

/** Parameters every shown ad carries besides its own. */
public class AdParamsHelper {

    public static final HashMap<String, String> shared = new HashMap<>();

    public static void putParams(HashMap<String, String> params) {
        if (params != null) {
            params.putAll(shared);
        }
    }
}
