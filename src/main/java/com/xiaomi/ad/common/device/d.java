/*
 * Keeps one lazily created instance that loads a class by name through reflection, looks up a
 * one-argument Context method on it, and resolves an identifier once into e. Resolution reads a
 * store built on the application context and calls the reflected method only when nothing is
 * stored, saving the result to the store.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.common.util.i;

import java.lang.reflect.Method;

import app.ads.util.text.codec.StringDecoder;
import app.ads.util.text.codec.StringDecoder2;

public class d {
    public static final String f = null;
    public static volatile d g;
    public static final String h = null;
    public static final String i = null;
    public static final String j = null;
    public i d;
    public Class<?> b;
    public Object a;
    public Method c;
    public String e;

    public d(Context context) {
        // The identifier provider is loaded by reflection.
        String className = StringDecoder.decode(new byte[]{}, 149);
        try {
            this.b = Class.forName(className);
            // If loading fails, a stays null and a(Context, Method) returns a fallback string
            // instead of invoking.
            this.a = this.b.newInstance();
        } catch (Exception exception) {
        }
        this.c = a(this.b, StringDecoder.decode(new byte[]{}, 112), new Class[]{Context.class});
        this.e = a(context);
    }

    private Method a(Class<?> type, String name, Class<?>... parameterTypes) {
        Method method = null;
        try {
            // A null type or missing method throws here and is swallowed, leaving c null.
            method = type.getMethod(name, parameterTypes);
        } catch (Exception exception) {
        }
        return method;
    }


    public static d b(Context context) {
        // Double-checked locking on the volatile g; only the first caller's Context is used.
        if (g == null) {
            synchronized (d.class) {
                if (g == null) {
                    g = new d(context);
                }
            }
        }

        return g;
    }

    private i c(Context context) {
        if (d == null) {
            Context appContext = context.getApplicationContext();
            d = new i(appContext, StringDecoder.decode(new byte[]{}, 238));
        }

        return d;
    }

    private String a(Context context) {
        if (context == null) {
            return null;
        }

        String id = c(context).a(StringDecoder.decode(new byte[]{}, 248), (String) null);
        // Only a null stored value triggers the reflective call, so any stored string is reused.
        if (id == null) {

            id = a(context, this.c);

            c(context).b(StringDecoder.decode(new byte[]{}, 219), id);
        }

        String result = null;
        // A value equal to this decoded string is reported as null, though it stays stored.
        if (!TextUtils.equals(id, StringDecoder2.decode(new byte[]{}, 133))) {
            result = id;
        }

        return result;
    }

    private String a(Context context, Method method) {
        if ((this.a != null) && (method != null)) {
            try {
                Object value = method.invoke(this.a, context);
                if ((value instanceof String)) {
                    return (String) value;
                }
            } catch (Exception exception) {
                MLog.e(StringDecoder2.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 77), exception);
            }
            // A non-String return and a thrown exception both end in this fallback value.
            return StringDecoder.decode(new byte[]{}, 157);
        }

        return StringDecoder2.decode(new byte[]{}, 214);
    }

    public String a() {
        return this.e;
    }
}
