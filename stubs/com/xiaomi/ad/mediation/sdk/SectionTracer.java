// Stand-in for the animation engine's tracer: system trace sections.
package com.xiaomi.ad.mediation.sdk;

import android.os.Trace;

public class SectionTracer {
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection(String name) {
        Trace.endSection();
    }
}
