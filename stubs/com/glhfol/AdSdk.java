// Stand-in for the ad network SDK's ad switch: no ad network is reachable here, so no ad id is switched on.
package com.glhfol;

public class AdSdk {

    public static boolean isEnabled(String adId) {
        return false;
    }
}
