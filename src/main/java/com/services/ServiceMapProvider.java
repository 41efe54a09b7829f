/*
 * Supplies a fixed registry mapping classes to SparseArrays of implementations, filled once in a
 * static initializer. getMap returns the same shared HashMap on every call, so any change a caller
 * makes is seen by all.
 */
package com.services;

import android.util.SparseArray;

import com.android.vinterface.imp.Server4Imp;
import com.seltaria.RedeemTask;

import java.util.HashMap;

import app.registry.classmap.DateParser;
import app.registry.classmap.ServiceProvider;
import sdk.ads.base.common.service.remote.ConfigFetcher;

public final class ServiceMapProvider implements ServiceProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();


    static {
        SparseArray<Object> configFetcher = new SparseArray<>();
        configFetcher.put(0, new Server4Imp());
        services.put(ConfigFetcher.class, configFetcher);
        SparseArray<Object> redeem = new SparseArray<>();
        // Each class has one implementation, stored at key 0.
        redeem.put(0, new RedeemTask());
        services.put(DateParser.class, redeem);
    }


    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        return services;
    }


}
