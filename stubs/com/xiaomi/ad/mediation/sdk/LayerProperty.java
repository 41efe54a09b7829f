// Stand-in for the animation engine's property keys.
package com.xiaomi.ad.mediation.sdk;

public class LayerProperty {
    @SuppressWarnings({"deprecation", "removal"})
    public static final Float TIME_REMAP = new Float(13f);
}
