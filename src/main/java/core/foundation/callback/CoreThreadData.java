package core.foundation.callback;

import java.util.HashMap;

/** A social platform's answer: its result values by name. */
public class CoreThreadData {
    private final HashMap<String, String> params;

    public CoreThreadData(HashMap<String, String> params) {
        this.params = params;
    }

    public void exportParams(HashMap<String, String> out) {
        out.putAll(params);
    }
}
