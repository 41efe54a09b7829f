/*
 * Gathers device identifiers and display facts as static helpers: a secure-settings ID, telephony
 * device and subscriber IDs, a MAC address, screen size, a device-type label and notch data. The
 * MAC lookup relies on getLocalInetAddress to choose the network interface. The notch and
 * safe-area calls hand off to NotchUtils and pass its reflection exceptions to the caller. The
 * telephony and MAC methods swallow failures and return an empty or default string instead.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.ads.util.StringDecoder;
import app.common.res.text.codec.TextDecoder;
import app.ads.reflect.NotchUtils;

import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class AdManager {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Reads one value from the secure settings table under a decoded key, with no permission
        // check and no exception handling; Settings.Secure.getString returns null when the key is
        // absent.
        return Settings.Secure.getString(context.getContentResolver(),
                StringDecoder.decode(new byte[]{},170));
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        // The telephony branch runs only on API 28 (P) or lower and only when the decoded
        // permission is granted; otherwise the result stays an empty string.
        if (!(Build.VERSION.SDK_INT > Build.VERSION_CODES.P ||
                ContextCompat.checkSelfPermission(context, TextDecoder.decode(new byte[]{}, 171)) !=
                        PackageManager.PERMISSION_GRANTED)) {
            // Any exception, including one from a null service, is swallowed and keeps whatever
            // value was set before it.
            try {
                TelephonyManager telephonyManager = (TelephonyManager)
                        context.getSystemService(TextDecoder.decode(new byte[]{},94));
                if (telephonyManager.getDeviceId() != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
                // Below API 26 (O) the legacy device ID is kept. From O on, the IMEI is preferred,
                // then the MEID, and the earlier value survives only if both are null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (telephonyManager.getDeviceId() != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                } else {
                    deviceId = telephonyManager.getImei() != null ? telephonyManager.getImei() :
                            telephonyManager.getMeid() != null ? telephonyManager.getMeid() : deviceId;
                }
            } catch (Exception ignored) {
            }
        }
        return deviceId;
    }

    public static String getMacAddress() {
        String macAddress = TextDecoder.decode(new byte[]{},234);
        try {
            // If no suitable address or hardware address exists, the resulting exception is caught
            // and the decoded default is returned.
            byte[] bytes = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                if (i != 0) {
                    stringBuilder.append(':');
                }
                // Masking with 0xFF turns a signed byte such as -86 into 170, which gives "aa". A
                // single digit gets a leading zero, so 10 becomes "0a". After uppercasing, these
                // two bytes read "0A:AA".
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                stringBuilder.append(hex.length() == 1 ? 0 + hex : hex);
            }
            macAddress = stringBuilder.toString().toUpperCase();
        } catch (Exception ignored) {
        }
        return macAddress;
    }

    /**
     * 获取屏幕大小
     */
    public static ScreenConfig getScreenSize(Context context) {
        // The result stays 0 by 0 when the context is not an Activity and no window manager is
        // returned.
        ScreenConfig screenSize = new ScreenConfig(0, 0);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Rect rect = new Rect();
            // The visible display frame excludes system areas such as the status bar, so it can be
            // smaller than the display metrics used in the other branch.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            screenSize = new ScreenConfig(rect.width(), rect.height());
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(TextDecoder.decode(new byte[]{},0));
            if (windowManager != null) {
                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(dm);
                screenSize = new ScreenConfig(dm.widthPixels, dm.heightPixels);
            }
        }
        return screenSize;
    }


    public static Rect getSafeAreaRect(Activity activity) throws InvocationTargetException, IllegalAccessException {
        return NotchUtils.getSafeAreaRect(activity);
    }

    /**
     * 获取当前设备的 内部局域网 iP 地址
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress address = null;
        try {
            // Returns the first address, in enumeration order, that is not loopback and whose text
            // lacks the decoded substring. It returns null if there is none or if a
            // SocketException occurs.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    address = enumIpAddr.nextElement();
                    if (!address.isLoopbackAddress() && !address.getHostAddress().contains(TextDecoder.decode(new byte[]{},106))) {
                        break;
                    }
                    // This reset keeps a rejected last address of an interface from satisfying the
                    // outer check.
                    address = null;
                }
                if (address != null) {
                    break;
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return address;
    }

    /**
     * 获取手机设备类型
     */
    public static String getDeviceType(Context context) {
        // Chooses between two decoded labels, depending on AppUtils.isLargeScreen.
        return AppUtils.isLargeScreen(context) ? StringDecoder.decode(new byte[]{},225) : TextDecoder.decode(new byte[]{},187);
    }

    // 是否是刘海区域
    public static boolean hasNotch(Activity activity) throws InvocationTargetException, IllegalAccessException {
        return NotchUtils.hasNotch(activity);
    }


    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        // Only API 28 and lower are tried. A newer release, a missing grant, a null ID or an
        // exception (which is printed) all give an empty string.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, TextDecoder.decode(new byte[]{},98)) !=
                    PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            try {
                TelephonyManager tm = (TelephonyManager)
                        context.getSystemService(TextDecoder.decode(new byte[]{},15));
                if (tm.getSubscriberId() != null) {
                    return tm.getSubscriberId();
                }
            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
        }
        return "";
    }


}
