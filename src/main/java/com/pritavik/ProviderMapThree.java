package com.pritavik;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.common.classmap.keys.LifecycleCallbacks;
import app.sdk.core.common.classmap.ClassMapProvider;
import app.core.api.AppLifecycleImpl;

public final class ProviderMapThree implements ClassMapProvider {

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
