/*
 * Reads device, package and display facts for the running app and performs rounded decimal
 * division. Every method is static and the class keeps no state. Most lookups absorb their
 * expected failures and return a neutral value, an empty string or resource id 0, rather than
 * throwing.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import java.math.BigDecimal;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public final class AppUtils {


    /**
     * Returns the manifest meta-data value for key as text, or an empty string when the key is
     * absent or the lookup fails; with no meta-data declared the bundle is null, and the catch
     * still leaves the result empty.
     */
    public static String getMetaData(Context context, String key) {
        ApplicationInfo applicationInfo = null;
        String value = "";

        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData.get(key) != null) {
                // Concatenation turns non-string values into text, so an integer entry 5 comes
                // back as "5".
                value = "" + applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }




    public static void hideSystemUi(Activity activity){
        if (Build.VERSION.SDK_INT >= 19) {
            View decorView = activity.getWindow().getDecorView();
            // Hides the status and navigation bars with content laid out behind them; this runs
            // only from API 19, where the sticky immersive flag exists.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public static int getResourceId(Context context, String name, String defType) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();

            try {
                Resources resources = packageManager.getResourcesForApplication(context.getPackageName());
                // Returns 0 when no resource matches, the same value used for a null context or an
                // unknown package, so 0 means not found.
                return resources.getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public static double divide(double dividend, double divisor, int scale) {
        // Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1, not the long
        // binary expansion.
        BigDecimal dividendDecimal = new BigDecimal(Double.toString(dividend));
        BigDecimal divisorDecimal = new BigDecimal(Double.toString(divisor));
        // Rounding mode 4 is half-up, so divide(2, 3, 2) gives 0.67; a zero divisor throws
        // ArithmeticException.
        return dividendDecimal.divide(divisorDecimal, scale, 4).doubleValue();
    }

    /**
     * Returns one label when the lower-cased network type name matches the decoded string,
     * otherwise a label picked by mobile subtype, and an empty string for a null context or when
     * no network is connected or connecting.
     */
    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 132));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                if (networkInfo.getTypeName().toLowerCase().equals(StringDecoder.decode(new byte[]{}, 177))) {
                    return StringDecoder2.decode(new byte[]{}, 44);
                }

                // Mobile subtype mapped to a label; unlisted subtypes get the default label
                String defaultType = StringDecoder.decode(new byte[]{}, 122);
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return StringDecoder.decode(new byte[]{}, 96);
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return StringDecoder2.decode(new byte[]{10, 77}, 57);
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return StringDecoder2.decode(new byte[]{}, 223);
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return StringDecoder2.decode(new byte[]{-69, -4}, 136);
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return StringDecoder2.decode(new byte[]{11, 76}, 56);
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return StringDecoder.decode(new byte[]{}, 79);
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return StringDecoder.decode(new byte[]{}, 197);
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return StringDecoder.decode(new byte[]{}, 167);
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return StringDecoder2.decode(new byte[]{}, 100);
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return StringDecoder.decode(new byte[]{}, 120);
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return StringDecoder2.decode(new byte[]{}, 64);
                    default:
                        return defaultType;
                }
            }
        }

        return "";
    }

    public static int getDefaultResourceId(Context context) {
        if (context != null) {
            // Both the name and the type come from decoded strings; a missing resource gives 0.
            return getResourceId(context, StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 202));
        }
        return 0;
    }


    public static boolean isLargeScreen(Context context) {
        // Size bits run 1 small, 2 normal, 3 large, 4 xlarge, so both large and xlarge screens
        // return true.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
