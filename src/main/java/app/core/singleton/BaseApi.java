/*
 * Keeps one instance per class in a static map guarded by the class lock. Each class passed in
 * needs a no-argument constructor, and a failure to build it becomes an IllegalStateException
 * carrying the class name.
 */
package app.core.singleton;

import java.util.HashMap;
import java.util.Map;

/** Base of the app's singletons: one instance per subclass, made on first request. */
public class BaseApi {

    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized Object getInstance(Class<?> clazz) {
        Object instance = instances.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(clazz.getName(), e);
            }
            instances.put(clazz, instance);
        }
        return instance;
    }
}
