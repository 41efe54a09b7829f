/*
 * Holds one static native String method; the class has no public constructor.
 */
package com.velrovo;

public final class nfylhs {
    private nfylhs() {}

    public static native String dyGEtOIfdsDVgrEVAKQ();
}
