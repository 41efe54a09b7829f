// Stand-in for the animation engine's constants.
package com.xiaomi.ad.mediation.sdk;

public class BaseConstants {
    /** Milliseconds in a second. */
    public static final int DURATION_UNIT = 1000;
    /** Entries a cache keeps. */
    public static final int SIZE_VALUE = 20;
}
