package app.registry.classmap;

import android.util.SparseArray;

import java.util.HashMap;

/** The service registry: merges every provider's map; get(key) gives the instance registered under that key. */
public class AppConfig {

    public static AppConfig instance;

    private final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    public static void load(ServiceProvider... providers) {
        AppConfig config = new AppConfig();
        for (ServiceProvider provider : providers) {
            config.services.putAll(provider.getMap());
        }
        instance = config;
    }

    public <T> T get(Class<T> key) {
        SparseArray<Object> entries = services.get(key);
        return entries == null ? null : key.cast(entries.get(0));
    }
}
