/*
 * Holds, in one lazily made instance, the rules the stats pipeline checks by event type.
 * hasHandler and isAllowed are set lookups. findIndex gives a type's position in interceptedTypes,
 * and invoke calls the interceptor at that position, so both lists must be filled in step. init
 * empties the two sets and reset empties the two lists.
 */
package app.cache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

/** The stats pipeline's event rules: types sent at once, types let through in the limited mode, and intercepted types. */
public class ActivityHolder {
    public static ActivityHolder instance;
    public final HashSet<String> instantTypes = new HashSet<>();
    public final HashSet<String> allowedTypes = new HashSet<>();
    public final ArrayList<String> interceptedTypes = new ArrayList<>();
    public final ArrayList<Interceptor> interceptors = new ArrayList<>();

    public interface Interceptor {
        void onEvent(String type, Map<String, Object> map);
    }

    public static ActivityHolder getInstance() {
        if (instance == null) {
            instance = new ActivityHolder();
        }
        return instance;
    }

    public void init() {
        instantTypes.clear();
        allowedTypes.clear();
    }

    public void reset() {
        interceptedTypes.clear();
        interceptors.clear();
    }

    public boolean hasHandler(String type) {
        return instantTypes.contains(type);
    }

    public boolean isAllowed(String type) {
        return allowedTypes.contains(type);
    }

    /**
     * Returns -1 for a type that is not intercepted; passing that to invoke throws
     * IndexOutOfBoundsException.
     */
    public int findIndex(String type) {
        return interceptedTypes.indexOf(type);
    }

    /**
     * The type at interceptedTypes[i] is served by interceptors[i].
     */
    public void invoke(int index, String type, Map<String, Object> map) {
        interceptors.get(index).onEvent(type, map);
    }
}
