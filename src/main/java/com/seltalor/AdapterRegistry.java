/*
 * Builds a fixed lookup table when the class loads, mapping three interface classes to one
 * implementation each, stored at key 0 of a SparseArray. getMap returns the live static map, so
 * every caller shares the same instances and could change them.
 */
package com.seltalor;

import android.util.SparseArray;

import java.util.HashMap;

import app.core.app.base.core.ext.AdAdapter;
import app.identity.validator.AuthNotice;
import app.identity.validator.LifecycleListener;
import app.identity.validator.LifecycleServiceImpl;
import app.monitor.sign.pay.MonthTotal;
import app.registry.classmap.ServiceProvider;
import app.registry.classmap.TextFormatter;

public final class AdapterRegistry implements ServiceProvider {

    /**
     * Each SparseArray holds exactly one instance, at index 0.
     */
    private static final HashMap<Class, SparseArray<Object>> adapters = new HashMap<>();


    static {

        SparseArray<Object> app = new SparseArray<>();
        app.put(0, new LifecycleServiceImpl());
        adapters.put(LifecycleListener.class,  app);

        SparseArray<Object> notice = new SparseArray<>();
        notice.put(0, new AuthNotice());
        adapters.put(AdAdapter.class, notice);

        // The TextFormatter key maps to a MonthTotal instance.
        SparseArray<Object> total = new SparseArray<>();
        total.put(0, new MonthTotal());
        adapters.put(TextFormatter.class, total);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getMap() {
        return adapters;
    }
}
