// Stand-in for the analytics SDK's game agent (not served): keeps the payments it is told of.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class UMGameAgent {
    public static Context context;
    public static final List<Object[]> payments = new ArrayList<>();

    public static void init(Context ctx) {
        context = ctx;
    }

    public static synchronized void pay(double cash, double coin, int source) {
        payments.add(new Object[]{cash, coin, source});
    }

    public static synchronized void pay(double cash, String item, int amount, double price, int source) {
        payments.add(new Object[]{cash, item, amount, price, source});
    }
}
