/*
 * Exposes a map from each class to its int-keyed instances.
 */
package app.registry.classmap;

import android.util.SparseArray;

import java.util.HashMap;

public interface ServiceProvider {
    HashMap<Class, SparseArray<Object>> getMap();
}
