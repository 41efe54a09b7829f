/*
 * Supplies a fixed lookup from service interface to a SparseArray of implementations, filled once
 * when the class loads; ScreenConfig maps to one ScreenConfigImpl at key 0.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.registry.classmap.services.ScreenConfig;
import app.registry.classmap.ServiceProvider;
import app.core.service.ScreenConfigImpl;

public final class ClassMapRegistry implements ServiceProvider {

    private static final HashMap<Class, SparseArray<Object>> services;

    static {
        services = new HashMap<>();

        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new ScreenConfigImpl());
        services.put(ScreenConfig.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        // The one static map is returned directly, so any change a caller makes is seen by every
        // caller.
        return services;
    }
}
