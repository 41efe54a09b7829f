package com.services;

import android.util.SparseArray;

import com.android.vinterface.imp.Server4Imp;

import java.util.HashMap;

import app.registry.classmap.StringDecoder;
import sdk.ads.base.common.service.remote.ConfigFetcher;

public final class ServiceMapProvider implements StringDecoder {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();


    static {
        SparseArray<Object> serviceI = new SparseArray<>();
        serviceI.put(0, new Server4Imp());
        services.put(ConfigFetcher.class, serviceI);
    }


    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        return services;
    }


}
