/*
 * Builds once, at class load, a map from X3Service to a SparseArray holding one Server3Imp at key
 * 0; getMap returns that same shared map object on every call.
 */
package com.alvenor;

import android.util.SparseArray;

import com.android.vinterface.imp.Server3Imp;

import java.util.HashMap;

import sdk.ads.base.common.service.remote.X3Service;
import app.registry.classmap.ServiceProvider;

public final class ProviderMapTwo implements ServiceProvider {

    private static final HashMap<Class, SparseArray<Object>> serviceMap = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray array;
        array = new SparseArray();
        array.put(0, new Server3Imp());
        serviceMap.put(X3Service.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        return serviceMap;
    }
}
