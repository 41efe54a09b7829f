/*
 * Builds, once at class load, a static map from a service class to an int-indexed array of
 * instances, and returns that same shared map from getMap.
 */
package com.alvetra;

import android.util.SparseArray;

import java.util.HashMap;

import app.registry.classmap.ServiceProvider;
import app.registry.classmap.services.ResultCallback;
import app.ext.LifecycleDispatcher;

public final class FactoryRegistry implements ServiceProvider {

    private static final HashMap<Class, SparseArray<Object>> factories;

    static {
        factories = new HashMap<>();

        {
            final SparseArray<Object> factory = new SparseArray<>();
            // Slot 0 holds the only ResultCallback entry, created once at class load.
            factory.put(0, new LifecycleDispatcher());
            factories.put(ResultCallback.class, factory);
        }
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        // Returns the static map itself, so a caller's changes are seen by every caller.
        return factories;
    }
}
