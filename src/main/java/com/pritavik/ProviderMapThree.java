/*
 * Builds, once at class load, a map from LifecycleCallbacks to a SparseArray holding one
 * AppLifecycleImpl at key 0; getMap hands back this same static map, so every caller shares it.
 */
package com.pritavik;

import android.util.SparseArray;

import java.util.HashMap;

import app.registry.classmap.services.LifecycleCallbacks;
import app.registry.classmap.ServiceProvider;
import app.core.api.AppLifecycleImpl;

public final class ProviderMapThree implements ServiceProvider {

    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray array;
        array = new SparseArray();
        array.put(0, new AppLifecycleImpl());
        serviceMap.put(LifecycleCallbacks.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        return serviceMap;
    }
}
