// Stand-in for the animation engine's named key.
package com.xiaomi.ad.mediation.sdk;

public class StringKey {
    public final String name;

    public StringKey(String name) {
        this.name = name;
    }
}
