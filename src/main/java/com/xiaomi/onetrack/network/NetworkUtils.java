/*
 * Reports connectivity from the active network that ConnectivityManager returns. One method gives
 * a yes/no connected check using the app-wide context, and the other sorts the connection into
 * Wi-Fi, Ethernet or a mobile generation using the caller's context. Both methods catch any
 * exception, log it, and fall back to false or UNKNOWN.
 */
package com.xiaomi.onetrack.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

/**
 * 网络相关
 */

public class NetworkUtils {
    private static final String TAG;

    static {
        TAG = null;
    }

    /**
     * These raw NetworkInfo subtype numbers are matched in getNetworkType alongside the
     * TelephonyManager constants. For example, a subtype of 20 maps to MOBILE_5G and 19 maps to
     * MOBILE_4G.
     */
    private static final int SUBTYPE_GSM = 16;
    private static final int SUBTYPE_TD_SCDMA = 17;
    private static final int SUBTYPE_IWLAN = 18;
    private static final int SUBTYPE_LTE_CA = 19;
    private static final int SUBTYPE_NR = 20;

    /**
     * 网络是否连接
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        // Without an application context the state can't be queried, so the answer is false rather
        // than an exception.
        if (context == null) {
            return false;
        }
        try {
            // If the manager is null or the cast fails, the exception lands in the catch below and
            // the method returns false.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.timer(new byte[]{}, 222));
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                // A network that is still connecting counts as connected here, unlike
                // getNetworkType, which requires isConnected.
                return activeNetwork.isConnectedOrConnecting();
            }
        } catch (Exception e) {
            Logger2.log(StringDecoder.timer(new byte[]{}, 183),
                    StringDecoder.timer(new byte[]{}, 166));
        }
        // Reached when there is no active network or the lookup threw.
        return false;
    }

    /**
     * 获取详细的网络类型 2g,3g,4g
     */
    public static OneTrack.NetType getNetworkType(Context context) {
        try {
            // The passed context is not null-checked, so a null context throws, is caught, and
            // yields UNKNOWN.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 16));
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            // No active network, or one that is not fully connected, yields NOT_CONNECTED before
            // any type check.
            if (activeNetwork == null || !activeNetwork.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }

            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }

            // Mobile subtypes are grouped by generation: LTE gives MOBILE_4G and HSPA gives
            // MOBILE_3G. An unlisted subtype returns UNKNOWN straight from the switch and never
            // reaches the Ethernet check.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (activeNetwork.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case SUBTYPE_GSM:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case SUBTYPE_TD_SCDMA:
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case SUBTYPE_IWLAN:
                    case SUBTYPE_LTE_CA:
                        return OneTrack.NetType.MOBILE_4G;
                    case SUBTYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;

                }
            }

            // Ethernet is checked last, so any other transport type falls through to the final
            // UNKNOWN.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger2.warn(StringDecoder2.decode(new byte[]{}, 205),
                    StringDecoder.timer(new byte[]{}, 121),
                    e);
        }

        return OneTrack.NetType.UNKNOWN;
    }
}
