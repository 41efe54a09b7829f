package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.identity.validator.LifecycleListener;
import app.identity.validator.LifecycleServiceImpl;
import app.registry.classmap.StringDecoder;

public final class AdapterRegistry implements StringDecoder {

    private static final HashMap<Class, SparseArray<Object>> adapters = new HashMap<>();


    static {

        SparseArray<Object> app = new SparseArray<>();
        app.put(0, new LifecycleServiceImpl());
        adapters.put(LifecycleListener.class,  app);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        return adapters;
    }
}
