/*
 * Registers, once at class load, one AdPopupView at key 0 of a SparseArray; getMap returns that
 * same static map.
 */
package com.jalronix;

import android.util.SparseArray;

import java.util.HashMap;

import app.registry.classmap.ServiceProvider;
import app.sdk.device.info.AdPopupView;

public final class ProviderMapOne implements ServiceProvider {

    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray array;
        array = new SparseArray();
        array.put(0, new AdPopupView());
        // The key is the registry services type, not the imported device.info AdPopupView used as
        // the value.
        serviceMap.put(app.registry.classmap.services.AdPopupView.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        return serviceMap;
    }
}
