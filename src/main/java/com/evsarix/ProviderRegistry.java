/*
 * Provides a fixed lookup from service interface to implementation through ServiceProvider.getMap.
 * Each Class key maps to a SparseArray whose index 0 holds a single instance.
 */
package com.evsarix;

import android.util.SparseArray;

import java.util.HashMap;

import app.registry.classmap.ServiceProvider;
import app.registry.classmap.StringTable;
import app.core.common.base.ext.lifecycle.ModuleLifecycle;
import app.analytics.module.ModuleLifecycleImpl;
import com.talmetec.AnalyticsReporter;

public final class ProviderRegistry implements ServiceProvider {

    private static final HashMap<Class, SparseArray<Object>> providers;

    static {
        // The static block runs once when the class loads, so both instances are shared by every
        // ProviderRegistry.
        providers = new HashMap();
        SparseArray sparse = new SparseArray();
        sparse.put(0, new ModuleLifecycleImpl());
        providers.put(ModuleLifecycle.class, sparse);
        SparseArray events = new SparseArray();
        events.put(0, new AnalyticsReporter());
        providers.put(StringTable.class, events);
    }

    public ProviderRegistry() {
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        // Returns the shared static map itself, not a copy.
        return providers;
    }
}
