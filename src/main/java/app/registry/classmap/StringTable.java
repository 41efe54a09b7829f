package app.registry.classmap;

import android.content.Context;

import java.util.HashMap;

/** Registry key of the event reporter. */
public interface StringTable {

    void report(Context context, String name, HashMap<String, String> params);

    void store(String name, HashMap<String, Object> params);
}
