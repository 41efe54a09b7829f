/*
 * Collects device identifiers and device facts for a caller that passes a Context: IMEI and MEID
 * values, IMSI values, the serial number, a user agent string, an ID read from a bound service,
 * storage sizes, screen resolution and property values. The static initializer resolves reflective
 * Method handles once; getters use a handle when it resolved and otherwise fall back to
 * TelephonyManager, Build and StatFs calls. Most getters cache their first non-empty result in a
 * static field and return "" when nothing is found, so an empty result is retried on the next
 * call. Failures are logged through Logger2 and swallowed rather than thrown. Hashed variants feed
 * the raw getters into DigestUtils, and the nested GAIDClient and RomInfoHelper classes handle a
 * binder service and a signature and settings lookup.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import guard.runtime.strings.codec.impl.StringDecoder;
import guard.runtime.strings.codec.impl.StringDecoder2;

public class DeviceUtil {

    /**
     * Set only when the form factor comes from one of the two matching checks; the fallback value
     * is never stored, so those checks run again on every call.
     */
    private static String cachedFormFactor;
    private static String cachedUserAgent;
    /**
     * Becomes true after the first loadDeviceIds call that has permission, even when every lookup
     * found nothing, so the lookups are not repeated for the life of the process.
     */
    private static volatile boolean imeiLoaded;
    /**
     * Result of the one-time lookup in loadDeviceIds; may be null or empty, and it is the same
     * list object that loadDeviceIds sorts and returns.
     */
    private static volatile List<String> loadedImeiList;
    private static String cachedSerial;
    private static String cachedHashedSerial;
    /**
     * Exact length isValidMeid requires; loadImeiList uses it to accept values from its reflective
     * list and from its TelephonyManager fallback.
     */
    private static final int MEID_LENGTH = 14;
    private static String cachedEncodedSerial;
    private static String cachedHashedFirstImei;
    private static final int IMEI_LENGTH_FALLBACK = 15;
    private static final String placeholderValue = null;
    private static String cachedEncodedPrimaryImei;
    private static String cachedDigestPrimaryImei;
    private static final String unusedStaticKey;
    private static String cachedDigestImei;
    private static String cachedEncodedFirstImeiSha;
    /**
     * Filled only by loadImeiList and read by getPrimaryImei; it is independent of primaryImei,
     * which comes from the separate loadDeviceIds pipeline.
     */
    private static String cachedPrimaryImei;
    private static final String placeholderValueE = null;
    /**
     * Smallest entry of the sorted list from loadDeviceIds; returned by getFirstImei.
     */
    private static volatile String primaryImei;
    /**
     * Resolved in the static block only on API 21 and later, so it stays null on older releases;
     * getSlotImeiList invokes it on a TelephonyManager with slot index 0 or 1.
     */
    private static Method serialMethod;
    /**
     * Boxed so that null can mean the check has not run yet; isSignatureMatched fills it on first
     * use.
     */
    private static Boolean cachedSignatureMatch;
    private static String cachedEncodedSecondImei;
    private static String cachedHashedSecondImei;
    private static String cachedGaid;
    private static String cachedDigestSecondImei;
    private static String cachedEncodedFirstImei;
    private static String cachedRomValue;
    /**
     * Lower bound isValidImsi applies; IMEI_LENGTH serves as the upper bound, so accepted IMSI
     * lengths are 6 to 15 inclusive.
     */
    public static final int MIN_IMSI_LENGTH = 6;
    /**
     * Exact length isValidImei requires, and also the upper bound for IMSI values in isValidImsi.
     */
    public static final int IMEI_LENGTH = 15;
    /**
     * Takes a slot index; getSimImeisLegacy calls it for slots 0 and 1 on oaidManagerInstance when
     * its own slot-0 lookup gives an unusable value.
     */
    private static Method imeiSlotMethod;
    /**
     * Object returned by a static no-argument method of the reflected class; it is the receiver
     * for imeiListMethod, imsiListMethod and imeiSlotMethod.
     */
    private static Object oaidManagerInstance;
    /**
     * loadImeiList accepts its list only when every entry passes isValidMeid, the 14-character
     * rule.
     */
    private static Method imsiListMethod;
    /**
     * getImeiListReflective accepts its list only when every entry passes isValidImei, the
     * 15-character rule.
     */
    private static Method imeiListMethod;
    /**
     * Method with a single String parameter, invoked statically (null receiver) by
     * invokeSystemProperty.
     */
    private static Method systemPropertyMethod;
    /**
     * Second entry of the sorted loadDeviceIds list; written only when that list has two or more
     * entries.
     */
    private static volatile String secondImei;

    static {
        // getSystemProperty(String) reflection
        try {
            // Each of the three try blocks is independent, so a failure here leaves only
            // systemPropertyMethod null and the other handles still resolve; every caller checks
            // its handle for null.
            Class<?> systemPropertiesClass = Class.forName(StringDecoder.timer(new byte[]{}, 125));
            systemPropertyMethod = systemPropertiesClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 162), String.class);
        } catch (Throwable e) {
            Logger2.e(StringDecoder.timer(new byte[]{}, 6), StringDecoder2.bannerLimit(new byte[]{}, 113) + e.getMessage());
        }

        try {
            // The lookups below run in order inside one try, so an exception at one step leaves it
            // and all later handles null while earlier ones stay set; for example a failure
            // resolving imsiListMethod leaves imeiSlotMethod null but keeps imeiListMethod.
            Class<?> oaidManagerClass = Class.forName(StringDecoder2.bannerLimit(new byte[]{}, 135));

            // invoke(null) calls a static no-argument method; the object it returns becomes the
            // receiver for the three methods resolved next.
            oaidManagerInstance = oaidManagerClass.getMethod(StringDecoder.timer(new byte[]{}, 250)).invoke(null);

            imeiListMethod = oaidManagerClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 83));

            imsiListMethod = oaidManagerClass.getMethod(StringDecoder.timer(new byte[]{}, 163));

            imeiSlotMethod = oaidManagerClass.getMethod(StringDecoder.timer(new byte[]{}, 137), new Class[]{int.class});
        } catch (Throwable e) {
            Logger2.e(StringDecoder2.bannerLimit(new byte[]{}, 103), StringDecoder.timer(new byte[]{}, 255) + e.getMessage());
        }

        try {
            // Below API 21 serialMethod is never resolved, and getSlotImeiList returns null at
            // once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                serialMethod = Class.forName(StringDecoder2.bannerLimit(new byte[]{}, 121)).getMethod(StringDecoder2.bannerLimit(new byte[]{}, 6), int.class);
            }
        } catch (Throwable e) {
            Logger2.e(StringDecoder.timer(new byte[]{}, 20), StringDecoder2.bannerLimit(new byte[]{}, 47) + e.getMessage());
        }

        unusedStaticKey = StringDecoder2.bannerLimit(new byte[]{}, 150);
    }

    /**
     * Reads through loadImeiList, the MEID-oriented pipeline, not loadDeviceIds; an empty result
     * is not cached, so each call with no value repeats the full lookup.
     */
    private static String getPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(cachedPrimaryImei)) {
            return cachedPrimaryImei;
        }
        loadImeiList(context);
        return !TextUtils.isEmpty(cachedPrimaryImei) ? cachedPrimaryImei : "";
    }

    /**
     * Queries slot 0 and, when isCompatDevice is true, slot 1, keeping only values that pass
     * isValidImei; for example a 15-character slot-0 value and a null slot-1 value give a
     * one-element list. Returns an empty list when neither passes, and null when the handle is
     * missing or the invocation throws.
     */
    private static List<String> getSlotImeiList(Context context) {
        if (serialMethod == null) {
            return null;
        }
        try {
            List<String> imeiList = new ArrayList();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.bannerLimit(new byte[]{}, 74));
            String imei0 = (String) serialMethod.invoke(telephonyManager, new Object[]{0});
            if (isValidImei(imei0)) {
                imeiList.add(imei0);
            }
            if (isCompatDevice()) { // both SIM slots
                String imei1 = (String) serialMethod.invoke(telephonyManager, new Object[]{1});
                if (isValidImei(imei1)) {
                    imeiList.add(imei1);
                }
            }
            return imeiList;
        } catch (Exception e) {
            Logger2.w(StringDecoder.timer(new byte[]{}, 218), StringDecoder.timer(new byte[]{}, 185) + e.getMessage());
            return null;
        }
    }

    @SuppressLint({"MissingPermission"})
    private static List<String> getImeiListLegacy(Context context) {
        try {
            List<String> imeiList = new ArrayList();
            Class<?> telephonyManagerClass = Class.forName(StringDecoder2.bannerLimit(new byte[]{}, 94));
            String imei0;
            String imei1;
            if (!isCompatDevice()) { // single SIM
                imei0 = ((TelephonyManager) telephonyManagerClass.getMethod(StringDecoder.timer(new byte[]{}, 54)).invoke(null, new Object[0])).getDeviceId();
                // The empty string fails isValidImei, so a single-SIM device contributes at most
                // one entry.
                imei1 = "";
            } else { // both SIM slots
                imei0 = ((TelephonyManager) telephonyManagerClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 215), new Class[]{int.class}).invoke(null, new Object[]{0})).getDeviceId();
                imei1 = ((TelephonyManager) telephonyManagerClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 10), new Class[]{int.class}).invoke(null, new Object[]{1})).getDeviceId();
            }
            if (isValidImei(imei0)) {
                imeiList.add(imei0);
            }
            if (isValidImei(imei1)) {
                imeiList.add(imei1);
            }
            return imeiList;
        } catch (Throwable e) {
            Logger2.w(StringDecoder.timer(new byte[]{}, 234), StringDecoder.timer(new byte[]{}, 143) + e.getMessage());
            return null;
        }
    }

    @SuppressLint({"MissingPermission"})
    private static List<String> loadImeiList(Context context) {
        List<String> imeiList = null;

        if (PermissionUtils.hasPhoneStatePermission(context)) {
            if (imsiListMethod != null) {
                try {
                    imeiList = (List<String>) imsiListMethod.invoke(oaidManagerInstance, new Object[0]);
                    // One invalid entry rejects the whole list; for example a list of one
                    // 14-character value and one 3-character value falls through to the
                    // TelephonyManager lookup.
                    if (imeiList != null && imeiList.size() > 0 && !hasInvalidMeid(imeiList)) {
                        // Sorts in place so the primary value is the lexicographically smallest
                        // entry; if the returned list cannot be modified, sort throws, the
                        // exception is caught and the fallback below runs.
                        Collections.sort(imeiList);
                        cachedPrimaryImei = imeiList.get(0);
                        return imeiList;
                    }
                } catch (Exception e) {
                    Logger2.w(StringDecoder2.bannerLimit(new byte[]{}, 141), StringDecoder2.bannerLimit(new byte[]{}, 99) + e.getMessage());
                }
            }

            String meid;
            try {
                Class<?> telephonyManagerClass = Class.forName(StringDecoder.timer(new byte[]{}, 248));
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.timer(new byte[]{}, 150));
                Method method;
                if(telephonyManagerClass != null) {
                    // The SDK level selects which no-argument TelephonyManager method is looked
                    // up; both paths yield one string, which must pass isValidMeid.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        method = telephonyManagerClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 1));
                        meid = method != null ? (String) method.invoke(telephonyManager) : null;
                    } else {
                        method = telephonyManagerClass.getMethod(StringDecoder.timer(new byte[]{}, 247));
                        meid = method != null ? (String) method.invoke(telephonyManager) : null;
                    }
                } else {
                    meid = null;
                }
                if (isValidMeid(meid)) {
                    imeiList = new ArrayList();
                    imeiList.add(meid);
                    cachedPrimaryImei = meid;
                    return imeiList;
                }
            } catch (Throwable e) {
                Logger2.w(StringDecoder.timer(new byte[]{}, 224), StringDecoder.timer(new byte[]{}, 101) + e.getMessage());
            }
        }
        return null;
    }

    private static boolean isLargeScreen(Context context) {
        // Masks out the size bits of screenLayout; the >= comparison makes both LARGE and XLARGE
        // count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean isTelevisionDevice(Context context) {
        // True when the checked package's signature matches, or when the UI mode type is
        // television; the signature check runs first and its result is cached inside
        // RomInfoHelper.
        return RomInfoHelper.isSignatureMatch(context) || (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }


    public static String getSystemProperty(String key) {
        // Returns null when the reflective getter failed to resolve or the call threw.
        return invokeSystemProperty(key);
    }

    /**
     * Hashes getFirstImei with defaultDigestHexOfString; the sibling getters apply
     * altDigestHexOfString or digestHex, and each digest is cached in its own field, so the three
     * never overwrite one another.
     */
    public static String getHashedImei(Context context) {
        if (!TextUtils.isEmpty(cachedHashedFirstImei)) return cachedHashedFirstImei;
        String imei = getFirstImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedHashedFirstImei = DigestUtils.defaultDigestHexOfString(imei);
            return cachedHashedFirstImei;
        }
        return "";
    }

    public static String getEncodedImei(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedFirstImeiSha)) return cachedEncodedFirstImeiSha;
        String imei = getFirstImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedEncodedFirstImeiSha = DigestUtils.altDigestHexOfString(imei);
            return cachedEncodedFirstImeiSha;
        }
        return "";
    }

    public static String getDigestImei(Context context) {
        if (!TextUtils.isEmpty(cachedDigestImei)) return cachedDigestImei;
        String imei = getFirstImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedDigestImei = DigestUtils.digestHex(imei);
            return cachedDigestImei;
        }
        return "";
    }

    /**
     * secondImei is only written by loadDeviceIds when the lookup found two or more entries; once
     * loaded, the call here just re-sorts the cached list, so a one-entry device keeps returning
     * "".
     */
    public static String getSecondImei(Context context) {
        if (!TextUtils.isEmpty(secondImei)) return secondImei;
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(secondImei)) return secondImei;
        return "";
    }

    /**
     * Same pattern as the first-IMEI hashes but fed from getSecondImei; an empty second value is
     * not hashed and yields "".
     */
    public static String getHashedSecondImei(Context context) {
        if (!TextUtils.isEmpty(cachedHashedSecondImei)) return cachedHashedSecondImei;
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedHashedSecondImei = DigestUtils.defaultDigestHexOfString(imei);
            return cachedHashedSecondImei;
        }
        return "";
    }

    public static String getEncodedSecondImei(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedSecondImei)) return cachedEncodedSecondImei;
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedEncodedSecondImei = DigestUtils.altDigestHexOfString(imei);
            return cachedEncodedSecondImei;
        }
        return "";
    }

    public static String getDigestSecondImei(Context context) {
        if (!TextUtils.isEmpty(cachedDigestSecondImei)) return cachedDigestSecondImei;
        String imei = getSecondImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedDigestSecondImei = DigestUtils.digestHex(imei);
            return cachedDigestSecondImei;
        }
        return "";
    }

    /**
     * Reads getPrimaryImei, the loadImeiList pipeline, and stores its digest in
     * cachedEncodedFirstImei, so its result can differ from getHashedImei, which hashes the
     * loadDeviceIds value.
     */
    public static String getHashedPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedFirstImei)) return cachedEncodedFirstImei;
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedEncodedFirstImei = DigestUtils.defaultDigestHexOfString(imei);
            return cachedEncodedFirstImei;
        }
        return "";
    }

    /**
     * altDigestHexOfString of the same loadImeiList value, cached separately from the result of
     * getHashedPrimaryImei.
     */
    public static String getEncodedPrimaryImei(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedPrimaryImei)) return cachedEncodedPrimaryImei;
        String imei = getPrimaryImei(context);
        if (!TextUtils.isEmpty(imei)) {
            cachedEncodedPrimaryImei = DigestUtils.altDigestHexOfString(imei);
            return cachedEncodedPrimaryImei;
        }
        return "";
    }

    /**
     * Caches only a non-empty setting, so while RomInfoHelper finds nothing, every call repeats
     * the settings, property and file reads.
     */
    public static String getRomValue(Context context) {
        if (!TextUtils.isEmpty(cachedRomValue)) return cachedRomValue;
        String setting = RomInfoHelper.getRomSetting(context);
        if (!TextUtils.isEmpty(setting)) {
            cachedRomValue = setting;
            return cachedRomValue;
        }
        return "";
    }

    public static String getSerial(Context context) {
        // getSerialNumber also writes cachedSerial itself whenever it finds a usable value, so
        // both methods feed the same cache.
        if (!TextUtils.isEmpty(cachedSerial)) return cachedSerial;
        String serial = getSerialNumber(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedSerial = serial;
            return cachedSerial;
        }
        return "";
    }

    /**
     * Digest of getSerial with defaultDigestHexOfString; getEncodedSerial below uses
     * altDigestHexOfString and its own cache field.
     */
    public static String getHashedSerial(Context context) {
        if (!TextUtils.isEmpty(cachedHashedSerial)) return cachedHashedSerial;
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedHashedSerial = DigestUtils.defaultDigestHexOfString(serial);
            return cachedHashedSerial;
        }
        return "";
    }

    public static String getEncodedSerial(Context context) {
        if (!TextUtils.isEmpty(cachedEncodedSerial)) return cachedEncodedSerial;
        String serial = getSerial(context);
        if (!TextUtils.isEmpty(serial)) {
            cachedEncodedSerial = DigestUtils.altDigestHexOfString(serial);
            return cachedEncodedSerial;
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        // Tries two sources in order and caches the first non-empty string; both share one try
        // block, so an exception from the first source skips the second and the method returns "".
        if (!TextUtils.isEmpty(cachedUserAgent)) return cachedUserAgent;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            byte[] keyBytes = new byte[]{-59, -86, -60, -80, -43, -69, -49, -11, -38, -11, -106, -7, -108, -70, -41, -66, -53, -94, -116, -19, -125, -30, -114, -9, -125, -22, -119, -6, -44, -89, -62, -80, -58, -93, -47, -1, -66, -48, -79, -35, -92, -48, -71, -38, -87, -7, -117, -28, -110, -5, -97, -6, -120, -89, -58, -89, -50, -86};
            // The URI string is built from the byte array above.
            String uaUri = StringDecoder2.bannerLimit(keyBytes, 166);
            // The string the provider reports as the type of this URI is itself taken as the
            // value.
            String uaType = contentResolver.getType(Uri.parse(uaUri));
            if (!TextUtils.isEmpty(uaType)) {
                cachedUserAgent = uaType;
                return cachedUserAgent;
            }

            // Second source: a static method taking a ContentResolver on a reflected class, called
            // with a null receiver.
            Class<?> providerClass = Class.forName(StringDecoder2.bannerLimit(new byte[]{}, 235));
            Method method = providerClass.getDeclaredMethod(StringDecoder.timer(new byte[]{}, 13), ContentResolver.class);
            Object value = method.invoke(null, context.getContentResolver());
            // The instanceof test rejects both a null result and a non-String result before the
            // cast.
            if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                cachedUserAgent = (String) value;
                return cachedUserAgent;
            }
        } catch (Throwable e) {
            Logger2.w(StringDecoder2.bannerLimit(new byte[]{}, 35), StringDecoder2.bannerLimit(new byte[]{}, 109) + e.getMessage());
        }
        return "";
    }

    public static String getGaid(Context context) {
        // Returns "" without caching when the limit flag is set, so the check repeats on later
        // calls; a first call binds to the service twice, once for the flag and once for the
        // value.
        if (!TextUtils.isEmpty(cachedGaid)) return cachedGaid;
        if (GAIDClient.isLimitAdTrackingEnabled(context)) return "";
        String gaid = GAIDClient.getAdvertisingId(context);
        if (!TextUtils.isEmpty(gaid)) {
            cachedGaid = gaid;
            return cachedGaid;
        }
        return "";
    }

    public static List<String> getHashedImeiList(Context context) {
        // Returns a new list; it is empty without permission or when no entries were found, and
        // empty strings in the source are skipped rather than hashed.
        List<String> imeiList = loadDeviceIds(context);
        List<String> hashedImeiList = new ArrayList();
        if (imeiList == null || imeiList.isEmpty()) {
            return hashedImeiList;
        }

        for (int i = 0; i < imeiList.size(); i++) {
            if (!TextUtils.isEmpty(imeiList.get(i))) {
                hashedImeiList.add(i, DigestUtils.defaultDigestHexOfString(imeiList.get(i)));
            }
        }
        return hashedImeiList;
    }


    @SuppressLint({"MissingPermission"})
    public static List<String> loadDeviceIds(Context context) {
        if (!PermissionUtils.hasPhoneStatePermission(context)) {
            return null;
        }

        List<String> imeiList = loadedImeiList;
        if (!imeiLoaded) {
            // A null or empty reflective result falls through to the platform lookups below.
            imeiList = getImeiListReflective();
            if (imeiList == null || imeiList.isEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imeiList = getSlotImeiList(context);
                } else {
                    imeiList = getImeiListLegacy(context);
                }
            }
            // Stored together with the flag even when null or empty, so a device with no readable
            // value is not queried again.
            loadedImeiList = imeiList;
            imeiLoaded = true;
        }

        if (imeiList != null && !imeiList.isEmpty()) {
            // Sorting the cached list on every call makes the choice stable regardless of source
            // order; for example two values starting 869 and 861 make the one starting 861
            // primary.
            Collections.sort(imeiList);
            primaryImei = imeiList.get(0);
            // With a single entry secondImei is left as it was, which is null unless an earlier
            // call set it.
            if (imeiList.size() >= 2) {
                secondImei = imeiList.get(1);
            }
        }

        return imeiList;
    }

    public static String getImeiListJson(Context context) {
        // Uses loadImeiList, sorts with ImeiComparator, replaces each entry in place with
        // DigestUtils.hashText and returns List.toString, so two entries come out as "[h1, h2]".
        // Returns "" when the lookup gives null or anything throws.
        try {
            List<String> imeiList = loadImeiList(context);
            if (imeiList != null) {
                Collections.sort(imeiList, new ImeiComparator());
                for (int i = 0; i < imeiList.size(); i++) {
                    imeiList.set(i, DigestUtils.hashText(imeiList.get(i)));
                }
                return imeiList.toString();
            }
        } catch (Throwable t) {
            Logger2.e(StringDecoder2.bannerLimit(new byte[]{}, 160), StringDecoder2.bannerLimit(new byte[]{}, 229), t);
        }
        return "";
    }

    @SuppressLint({"MissingPermission"})
    public static List<String> getImsiList(Context context) {
        if (PermissionUtils.hasPhoneNumberPermission(context)) {
            List<String> imsiList = new ArrayList();
            try {
                if (isCompatDevice()) { // both SIM slots
                    Class<?> telephonyManagerClass = Class.forName(StringDecoder2.bannerLimit(new byte[]{}, 155));
                    int sdkInt = Build.VERSION.SDK_INT;
                    String imsi0;
                    String imsi1;
                    // API 22 and later go through SubscriptionManager helpers, split at API 29;
                    // older releases use a static per-slot TelephonyManager factory.
                    if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder2.bannerLimit(new byte[]{}, 223));
                        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(StringDecoder.timer(new byte[]{}, 140));
                        Class<?> subscriptionManagerClass = Class.forName(StringDecoder.timer(new byte[]{}, 187));
                        if (sdkInt < Build.VERSION_CODES.Q) {
                            // Each helper call performs the full lookup and returns both slots;
                            // only element 0 is kept here and element 1 from the second call.
                            imsi0 = getSimImeisLegacy(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[0];
                            imsi1 = getSimImeisLegacy(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[1];
                        } else {
                            imsi0 = getSimImeisModern(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[0];
                            imsi1 = getSimImeisModern(telephonyManagerClass, subscriptionManagerClass, telephonyManager, subscriptionManager)[1];
                        }
                    } else {
                        imsi0 = ((TelephonyManager) telephonyManagerClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 165), new Class[]{int.class}).invoke(null, new Object[]{0})).getSubscriberId();
                        imsi1 = ((TelephonyManager) telephonyManagerClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 34), new Class[]{int.class}).invoke(null, new Object[]{1})).getSubscriberId();
                    }

                    // Invalid values are replaced, not dropped, keeping the two-entry,
                    // slot-ordered shape.
                    if (!isValidImsi(imsi0)) {
                        imsi0 = "";
                    }
                    imsiList.add(imsi0);

                    if (!isValidImsi(imsi1)) {
                        imsi1 = "";
                    }
                    imsiList.add(imsi1);
                    return imsiList;
                }

                String subscriberId = ((TelephonyManager) context.getSystemService(StringDecoder2.bannerLimit(new byte[]{}, 113))).getSubscriberId();
                if (isValidImsi(subscriberId)) {
                    imsiList.add(subscriberId);
                }
                return imsiList;
            } catch (SecurityException e) {
                Logger2.w(StringDecoder2.bannerLimit(new byte[]{}, 117), StringDecoder.timer(new byte[]{}, 198));
                return null;
            } catch (Throwable e) {
                Logger2.e(StringDecoder2.bannerLimit(new byte[]{}, 92), StringDecoder.timer(new byte[]{}, 141) + e.getMessage());
                return null;
            }
        }

        return null;
    }

    @SuppressLint({"MissingPermission"})
    public static String getSerialNumber(Context context) {
        String serialNumber = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without the permission serialNumber stays null and the method returns "".
            if (PermissionUtils.hasPhoneNumberPermission(context)) {
                try {
                    Method method = Class.forName(StringDecoder2.bannerLimit(new byte[]{}, 172)).getMethod(StringDecoder2.bannerLimit(new byte[]{}, 228));
                    if (method != null) {
                        serialNumber = (String) method.invoke(null, new Object[0]);
                    }
                } catch (Throwable e) {
                    Logger2.w(StringDecoder2.bannerLimit(new byte[]{}, 243), StringDecoder.timer(new byte[]{}, 86) + e.getMessage());
                }
            }
        } else {
            serialNumber = Build.SERIAL;
        }

        if (!TextUtils.isEmpty(serialNumber) && !StringDecoder2.bannerLimit(new byte[]{}, 123).equals(serialNumber)) {
            cachedSerial = serialNumber;
        } else {
            serialNumber = "";
        }

        return serialNumber;
    }

    public static String getImsiListJson(Context context) {
        // Hashes each IMSI in place with DigestUtils.hashText and returns List.toString; "" when
        // getImsiList returns null or anything throws.
        try {
            List<String> imsiList = getImsiList(context);
            if (imsiList != null) {
                for (int i = 0; i < imsiList.size(); i++) {
                    imsiList.set(i, DigestUtils.hashText(imsiList.get(i)));
                }
                return imsiList.toString();
            }
        } catch (Throwable t) {
            Logger2.e(Logger2.tagOf(StringDecoder2.bannerLimit(new byte[]{}, 14)), StringDecoder.timer(new byte[]{}, 190), t);
        }
        return "";
    }

    public static String getFormFactor(Context context) {
        // The isMiuiDevice check runs before the television check, so a device passing both gets
        // the first value; the default value is returned uncached.
        if (!TextUtils.isEmpty(cachedFormFactor)) return cachedFormFactor;
        if (isMiuiDevice()) {
            cachedFormFactor = StringDecoder2.bannerLimit(new byte[]{}, 208);
            return cachedFormFactor;
        }
        if (isTelevisionDevice(context)) {
            cachedFormFactor = StringDecoder.timer(new byte[]{}, 8);
            return cachedFormFactor;
        }
        return StringDecoder.timer(new byte[]{}, 136);
    }


    /**
     * Returns whether the signature of the checked package matches the expected one.
     *
     * @param context The Android context.
     * @return true if the signature matches, false otherwise.
     */
    public static boolean isSignatureMatched(Context context) {
        if (cachedSignatureMatch == null) {
            // Computed once and reused; the underlying RomInfoHelper check also caches the
            // signature it looked up.
            cachedSignatureMatch = RomInfoHelper.isSignatureMatch(context);
        }
        return cachedSignatureMatch;
    }

    /**
     * Returns the device's OAID (Open Anonymous Identifier).
     *
     * @param context The Android context.
     * @return The OAID string.
     */
    public static String getOaid(Context context) {
        return OaidManager.getInstance().getOaid(context);
    }


    /**
     * Returns the screen resolution of the device.
     *
     * @param context The Android context.
     * @return The screen resolution string.
     */
    public static String getScreenResolution(Context context) {
        // Reads the default display; on API 17 and later getRealSize includes the area of system
        // bars, while getSize on older releases excludes it.
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.timer(new byte[]{}, 51));
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }
        // Arguments go in as height then width; a 1080 by 2400 portrait screen passes 2400 then
        // 1080.
        return String.format(StringDecoder.timer(new byte[]{}, 101), point.y, point.x);
    }


    public static String getFirstImei(Context context) {
        // Same pattern as getSecondImei: the value comes only from loadDeviceIds, which queries
        // once per process and afterwards only re-sorts its cached list.
        if (!TextUtils.isEmpty(primaryImei)) return primaryImei;
        loadDeviceIds(context);
        if (!TextUtils.isEmpty(primaryImei)) return primaryImei;
        return "";
    }


    /**
     * Looks up a property through the reflected getter.
     *
     * @param propName the key to look up
     * @return null if the getter is unavailable or an exception happened
     */
    private static String invokeSystemProperty(String propName) {
        try {
            // Called statically with a null receiver; String.valueOf turns the result into a
            // String.
            if (systemPropertyMethod != null) {
                return String.valueOf(systemPropertyMethod.invoke(null, propName));
            }
        } catch (Exception e) {
            Logger2.w(StringDecoder2.bannerLimit(new byte[]{}, 105), StringDecoder.timer(new byte[]{}, 32) + e.getMessage());
        }
        return null;
    }

    private static boolean isValidImei(String imei) {
        // Requires exactly 15 characters and no match against the decoded pattern; null and, for
        // example, any 14-character string are rejected before the pattern is tried.
        return imei != null && imei.length() == IMEI_LENGTH && !imei.matches(StringDecoder2.bannerLimit(new byte[]{}, 156));
    }

    private static boolean isValidMeid(String meid) {
        // Same shape as isValidImei but with the 14-character MEID length and its own pattern.
        return meid != null && meid.length() == MEID_LENGTH && !meid.matches(StringDecoder2.bannerLimit(new byte[]{}, 75));
    }

    private static boolean isValidImsi(String imsi) {
        // Accepts 6 to 15 characters that do not match the pattern; "12345" is rejected as too
        // short.
        return imsi != null && imsi.length() >= MIN_IMSI_LENGTH && imsi.length() <= IMEI_LENGTH && !imsi.matches(StringDecoder.timer(new byte[]{}, 1));
    }

    public static String getDeviceModelName() {
        // Falls back to Build.MODEL when the property lookup returns null or an empty string.
        try {
            String modelName = invokeSystemProperty(StringDecoder2.bannerLimit(new byte[]{}, 215));
            return TextUtils.isEmpty(modelName) ? getModel() : modelName;
        } catch (Exception e) {
            Logger2.e(StringDecoder2.bannerLimit(new byte[]{}, 122), StringDecoder2.bannerLimit(new byte[]{}, 242), e);
            return "";
        }
    }

    public static String getDeviceCodename() {
        // SystemPropertyReader.get is called with "" as its second argument; an empty result falls
        // back to Build.DEVICE.
        String deviceType;
        try {
            deviceType = SystemPropertyReader.get(StringDecoder2.bannerLimit(new byte[]{}, 82), "");
            return TextUtils.isEmpty(deviceType) ? Build.DEVICE : deviceType;
        } catch (Exception e) {
            Logger2.e(StringDecoder2.bannerLimit(new byte[]{}, 167), StringDecoder2.bannerLimit(new byte[]{}, 6), e);
        }
        return "";
    }

    public static String getLocalSetting() {
        return SystemPropertyReader.get(StringDecoder.timer(new byte[]{}, 47), "");
    }


    public static String getSettingsValue() {
        // Any exception from the property read is logged and turned into "".
        try {
            return SystemPropertyReader.get(StringDecoder2.bannerLimit(new byte[]{}, 217), "");
        } catch (Exception e) {
            Logger2.e(Logger2.tagOf(StringDecoder2.bannerLimit(new byte[]{}, 197)), StringDecoder.timer(new byte[]{}, 37), e);
        }
        return "";
    }


    public static long getStorageTotalGb() {
        // Sizes the volume behind the external storage directory; on API 18 and later the long
        // getters are used, and older releases use the int ones.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            // The int results are widened to long when assigned, so the product below is computed
            // in long and does not overflow int.
            blockCount = statFs.getBlockCount();
        }
        // Divides by 2^30 with integer division, truncating; for example 64,000,000,000 bytes
        // gives 59.
        return (blockSize * blockCount) / 1073741824;
    }


    public static String getStorageTotalText() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        long blockSize;
        long blockCount;
        long totalBytes;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
            totalBytes = blockSize * blockCount;
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
            totalBytes = blockSize * blockCount;
        }

        // roundUpToUnit turns the byte count into a whole decimal size before formatting, so 60.5
        // billion bytes is shown as 64.
        return String.format(StringDecoder.timer(new byte[]{}, 46), roundUpToUnit(totalBytes));
    }

    public static long getStorageAvailableMb() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        // toDisplaySize divides by 1000 while the value exceeds 900, so 500,000,000 bytes returns
        // 500 and 50,000,000,000 bytes returns 50.
        return toDisplaySize(blockSize * availableBlocks);
    }

    private static List<String> getImeiListReflective() {
        // Used only when the handle resolved and needsLegacyFallback is false; a list is accepted
        // only if it is non-empty and every entry passes isValidImei, otherwise null sends
        // loadDeviceIds to the platform lookups.
        if (imeiListMethod != null && !needsLegacyFallback()) {
            try {
                List<String> imeiList = (List<String>) imeiListMethod.invoke(oaidManagerInstance, new Object[0]);
                if (imeiList != null && imeiList.size() > 0 && !hasInvalidImei(imeiList)) {
                    return imeiList;
                }
            } catch (Exception e) {
                Logger2.w(StringDecoder.timer(new byte[]{}, 152), StringDecoder.timer(new byte[]{}, 164) + e.getMessage());
            }
        }
        return null;
    }

    private static boolean isCompatDevice() {
        // True when the property equals one decoded value, or when Build.DEVICE equals any of
        // seven decoded device names.
        if (StringDecoder.timer(new byte[]{}, 80).equals(invokeSystemProperty(StringDecoder.timer(new byte[]{}, 242)))) {
            return true;
        }
        String device = Build.DEVICE;
        return StringDecoder.timer(new byte[]{}, 94).equals(device) || StringDecoder2.bannerLimit(new byte[]{}, 226).equals(device) || StringDecoder2.bannerLimit(new byte[]{}, 184).equals(device) || StringDecoder2.bannerLimit(new byte[]{}, 108).equals(device) || StringDecoder2.bannerLimit(new byte[]{}, 115).equals(device) || StringDecoder2.bannerLimit(new byte[]{}, 86).equals(device) || StringDecoder2.bannerLimit(new byte[]{}, 237).equals(device);
    }

    public static void resetCachedGaid() {
        // The next getGaid call queries the service again.
        cachedGaid = null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getMarketName() {
        // Returns null when the reflective property getter is unavailable or fails.
        return invokeSystemProperty(StringDecoder.timer(new byte[]{}, 175));
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    private static boolean isMiuiDevice() {
        // A successful read of the static field decides the result even when it is false; the
        // property probe below runs only if the class or field lookup throws. Returns false when
        // both probes fail.
        try {
            Class<?> buildClass = Class.forName(StringDecoder.timer(new byte[]{}, 254));
            if (buildClass != null) {
                Field field = buildClass.getField(StringDecoder2.bannerLimit(new byte[]{}, 185));
                // A null field value fails on unboxing, and the Throwable handler then moves on to
                // the property probe.
                return ((Boolean) field.get(null)).booleanValue();
            }
        } catch (Throwable e) {
            Logger2.e(StringDecoder2.bannerLimit(new byte[]{}, 163), StringDecoder.timer(new byte[]{}, 151) + e.getMessage());
        }
        try {
            Class<?> systemPropertiesClass = Class.forName(StringDecoder.timer(new byte[]{}, 68));
            if (systemPropertiesClass != null) {
                Method method = systemPropertiesClass.getMethod(StringDecoder.timer(new byte[]{}, 118), String.class, Boolean.TYPE);
                // Passes Boolean.FALSE as the default for the (String, boolean) method, so a
                // missing property counts as false.
                return (Boolean) method.invoke(null, StringDecoder.timer(new byte[]{}, 223), Boolean.FALSE);
            }
        } catch (Throwable e) {
            Logger2.e(StringDecoder.timer(new byte[]{}, 123), StringDecoder.timer(new byte[]{}, 43) + e.getMessage());
        }
        return false;
    }

    private static boolean hasInvalidImei(List<String> imeiList) {
        // Any single invalid entry makes the whole list count as invalid; an empty list returns
        // false, and callers check size first.
        for (String imei : imeiList) {
            if (!isValidImei(imei)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasInvalidMeid(List<String> meidList) {
        for (String meid : meidList) {
            if (!isValidMeid(meid)) {
                return true;
            }
        }
        return false;
    }

    private static String[] getSimImeisLegacy(Class<?> telClass, Class<?> subClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        // Returns a two-element array, with null in any slot that was not read. API 21 uses long
        // subscription IDs and API 22 to 28 int IDs; for each slot the first subscription ID found
        // is passed to a TelephonyManager method. An exception stops the lookup, leaving later
        // entries null.
        String[] simImeis = new String[2];
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                // A null ID array throws on the index, which the handler catches, leaving both
                // entries null.
                long[] subIds = (long[]) subClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 124), new Class[]{int.class}).invoke(subscriptionManager, new Object[]{0});
                simImeis[0] = (String) telClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 3), new Class[]{long.class}).invoke(telephonyManager, new Object[]{subIds[0]});
            } else {
                int[] subIds = (int[]) subClass.getMethod(StringDecoder.timer(new byte[]{}, 187), new Class[]{int.class}).invoke(subscriptionManager, new Object[]{0});
                simImeis[0] = (String) telClass.getMethod(StringDecoder.timer(new byte[]{}, 129), new Class[]{int.class}).invoke(telephonyManager, new Object[]{subIds[0]});
            }

            // fall back to the per-slot lookup when the first value is not usable
            if (!isValidImsi(simImeis[0])) {
                if (imeiSlotMethod != null && oaidManagerInstance != null) {
                    // When taken, both slots come from the reflected per-slot method and the
                    // subscription lookup for slot 1 is skipped.
                    simImeis[0] = (String) imeiSlotMethod.invoke(oaidManagerInstance, new Object[]{0});
                    simImeis[1] = (String)imeiSlotMethod.invoke(oaidManagerInstance, new Object[]{1});
                    return simImeis;
                }
            }

            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                long[] subIds = (long[]) subClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 115), new Class[]{int.class}).invoke(subscriptionManager, new Object[]{1});
                simImeis[1] = (String) telClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 145), new Class[]{long.class}).invoke(telephonyManager, new Object[]{subIds[0]});
            } else {
                int[] subIds = (int[]) subClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 231), new Class[]{int.class}).invoke(subscriptionManager, new Object[]{1});
                simImeis[1] = (String) telClass.getMethod(StringDecoder.timer(new byte[]{}, 4), new Class[]{int.class}).invoke(telephonyManager, new Object[]{subIds[0]});
            }
        } catch (Exception e) {
            Logger2.w(StringDecoder2.bannerLimit(new byte[]{}, 103), StringDecoder2.bannerLimit(new byte[]{}, 18) + e);
        }
        return simImeis;
    }

    private static String[] getSimImeisModern(Class<?> telClass, Class<?> subClass, TelephonyManager telephonyManager, SubscriptionManager subscriptionManager) {
        String[] simImeis = new String[2];

        try {
            // Each slot sits in its own try, so a failure for slot 0 still lets slot 1 be read; a
            // null ID array leaves that entry null, and an empty one throws and is caught.
            int[] subIds = (int[]) subClass.getMethod(StringDecoder.timer(new byte[]{}, 116), new Class[]{int.class}).invoke(subscriptionManager, new Object[]{0});

            if (subIds != null) {
                simImeis[0] = (String) telClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 234), new Class[]{int.class}).invoke(telephonyManager, new Object[]{subIds[0]});
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder.timer(new byte[]{}, 97), StringDecoder.timer(new byte[]{}, 119) + e);
        }
        try {
            int[] subIds = (int[]) subClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 232), new Class[]{int.class}).invoke(subscriptionManager, new Object[]{1});

            if (subIds != null) {
                simImeis[1] = (String) telClass.getMethod(StringDecoder.timer(new byte[]{}, 86), new Class[]{int.class}).invoke(telephonyManager, new Object[]{subIds[0]});
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder.timer(new byte[]{}, 255), StringDecoder.timer(new byte[]{}, 210) + e);
        }

        return simImeis;
    }

    private static boolean needsLegacyFallback() {
        // On API 21 and later this is always false, so the reflective IMEI list is used whenever
        // its handle resolved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String device = Build.DEVICE;
        // The property is read once and compared against four decoded values; the separate
        // property in the third clause is read only when the device name matches, through &&
        // short-circuit.
        String property = invokeSystemProperty(StringDecoder.timer(new byte[]{}, 213));
        return StringDecoder2.bannerLimit(new byte[]{}, 180).equals(device)
                || StringDecoder2.bannerLimit(new byte[]{}, 188).equals(device)
                || (StringDecoder.timer(new byte[]{}, 89).equals(device) && StringDecoder2.bannerLimit(new byte[]{}, 204).equals(invokeSystemProperty(StringDecoder2.bannerLimit(new byte[]{}, 1))))
                || StringDecoder.timer(new byte[]{}, 222).equals(property)
                || StringDecoder.timer(new byte[]{}, 2).equals(property)
                || StringDecoder.timer(new byte[]{}, 235).equals(property)
                || StringDecoder2.bannerLimit(new byte[]{}, 156).equals(property)
                || StringDecoder2.bannerLimit(new byte[]{}, 10).equals(Build.MODEL);
    }

    public static String getRomVersion() {
        // Returns null when the reflective property getter is unavailable or fails.
        return invokeSystemProperty(StringDecoder.timer(new byte[]{}, 210));
    }

    private static long roundUpToUnit(long bytes) {
        // The unit is a decimal gigabyte. At 8e9 bytes or more, the whole-unit count (floored by
        // integer division) is rounded up to a power of two; below that it becomes the count plus
        // one. For example 4,200,000,000 gives 5 and 60,500,000,000 gives 60, then 64.
        long unit = 1000000000L;
        long rounded = (bytes >= 8000000000L)
                ? (long) Math.pow(2.0, Math.ceil(Math.log(bytes / unit) / Math.log(2.0)))
                : bytes / unit + 1L;
        rounded *= unit;
        // Rounding the floored count can undershoot, and then nextPowerOfTwoLimit takes over:
        // 64,500,000,000 floors to 64, 64e9 is below the input, and the result becomes 128.
        return ((rounded < bytes) ? nextPowerOfTwoLimit(bytes) : rounded) / unit;
    }

    public static long toDisplaySize(long bytes) {
        // Divides by 1000 at most three times, stopping once the value is 900 or less, so the unit
        // of the result depends on the input's size; 50,000,000,000 steps through 50,000,000 and
        // 50,000 to 50.
        float value = bytes;
        for (int i = 0; i < 3 && value > 900.0f; i++) {
            value /= 1000.0f;
        }
        return (long) value;
    }

    private static long nextPowerOfTwoLimit(long bytes) {
        // Candidates are 1, 2, 4 up to 512 times base; after 512 the multiplier resets to 1 and
        // base grows by 1000, so the values climb through 512, 1000, 2000 up to 512,000, then
        // 1,000,000, and so on. It returns the first candidate not below bytes, for example 128e9
        // for 64,500,000,000.
        long bitPos = 1L;
        long base = 1L;
        while (base * bitPos < bytes) {
            bitPos <<= 1;
            if (bitPos > 512) {
                bitPos = 1L;
                base *= 1000L;
            }
        }
        return bitPos * base;
    }



    /**
     * Each public call checks that a package is installed, binds to a service in an explicit
     * package, waits up to 30 seconds for its binder, makes one transaction and unbinds in
     * finally. Because ServiceConnection callbacks arrive on the main thread, these calls must run
     * off the main thread or the wait cannot be satisfied.
     */
    public static class GAIDClient {

        private static final String advertisingPackage;

        private GAIDClient() {
        }

        /**
         * Returns "" when the package is missing, binding fails, the wait times out, or the
         * transaction throws.
         */
        public static String getAdvertisingId(Context context) {
            String adId = "";
            if (!isServiceAvailable(context)) {
                Logger2.w(StringDecoder.timer(new byte[]{}, 169), StringDecoder2.bannerLimit(new byte[]{}, 24));
                return adId;
            }

            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(StringDecoder.timer(new byte[]{}, 103));
                intent.setPackage(StringDecoder.timer(new byte[]{}, 27));
                // BIND_AUTO_CREATE starts the service if it is not running; awaitBinder blocks
                // until onServiceConnected delivers the binder.
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    AdvertisingIdBinder binder = new AdvertisingIdBinder(connection.awaitBinder());
                    adId = binder.getAdvertisingIdFromBinder();
                }
            } catch (Exception e) {
                Logger2.w(StringDecoder2.bannerLimit(new byte[]{}, 126), StringDecoder.timer(new byte[]{}, 123), e);
            } finally {
                // Runs on every path after the connection was created, releasing the binding
                // whether or not the read succeeded.
                context.unbindService(connection);
            }
            return adId;
        }

        public static boolean isLimitAdTrackingEnabled(Context context) {
            // Defaults to false, so when the service is absent getGaid goes on to request the
            // value.
            boolean limit = false;
            if (!isServiceAvailable(context)) {
                Logger2.w(StringDecoder2.bannerLimit(new byte[]{}, 165), StringDecoder.timer(new byte[]{}, 191));
                return limit;
            }

            AdvertisingConnection connection = new AdvertisingConnection();
            try {
                Intent intent = new Intent(StringDecoder.timer(new byte[]{}, 69));
                intent.setPackage(StringDecoder.timer(new byte[]{}, 19));
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    AdvertisingIdBinder binder = new AdvertisingIdBinder(connection.awaitBinder());
                    // Sends true as the argument of transaction code 2.
                    limit = binder.isLimitTrackingFromBinder(true);
                }
            } catch (Exception e) {
                Logger2.w(StringDecoder.timer(new byte[]{}, 164), StringDecoder2.bannerLimit(new byte[]{}, 99), e);
            } finally {
                context.unbindService(connection);
            }
            return limit;
        }

        private static boolean isServiceAvailable(Context context) {
            // Only the package's presence is checked; NameNotFoundException means false, and other
            // exceptions propagate to the caller.
            try {
                context.getPackageManager().getPackageInfo(StringDecoder2.bannerLimit(new byte[]{}, 3), PackageManager.GET_CONFIGURATIONS);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        static {
            advertisingPackage = null;
        }

        /**
         * Hand-written proxy over a raw IBinder: each call writes an interface token, sends a
         * fixed transaction code, lets readException rethrow any remote failure, then reads the
         * payload. The codes 1 and 2 must match what the remote service expects for each call.
         */
        public static final class AdvertisingIdBinder implements IInterface {
            private IBinder binder;

            @Override
            public IBinder asBinder() {
                return this.binder;
            }

            public AdvertisingIdBinder(IBinder binder) {
                this.binder = binder;
            }

            public String getAdvertisingIdFromBinder() throws RemoteException {
                // A null binder, for example after a disconnect, yields "" without a transaction.
                if (this.binder == null) {
                    return "";
                }

                Parcel data = null;
                Parcel reply = null;

                try {
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    data.writeInterfaceToken(StringDecoder2.bannerLimit(new byte[]{}, 77));
                    // Flags 0 makes a synchronous call that blocks until the reply parcel is
                    // filled.
                    this.binder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    if (reply != null) {
                        reply.recycle();
                    }
                    if (data != null) {
                        data.recycle();
                    }
                }
            }

            public boolean isLimitTrackingFromBinder(boolean paramBoolean) throws RemoteException {
                // Without a binder the flag reads as false.
                if (this.binder == null) {
                    return false;
                }

                Parcel data = null;
                Parcel reply = null;

                try {
                    data = Parcel.obtain();
                    reply = Parcel.obtain();
                    data.writeInterfaceToken(StringDecoder2.bannerLimit(new byte[]{}, 53));
                    // The boolean travels as an int, 1 or 0, and the reply is read the same way:
                    // any nonzero int means true.
                    data.writeInt(paramBoolean ? 1 : 0);
                    this.binder.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    if (reply != null) {
                        reply.recycle();
                    }
                    if (data != null) {
                        data.recycle();
                    }
                }
            }
        }


        /**
         * Hands the binder from the onServiceConnected callback to the thread waiting in
         * awaitBinder, using this object's monitor.
         */
        public static final class AdvertisingConnection implements ServiceConnection {

            private IBinder binder;
            /**
             * Once set, awaitBinder stops waiting and returns the null binder straight away, and
             * the proxy then returns its default values.
             */
            private boolean disconnected = false;
            private static final int TIMEOUT_MILLIS = 30000;

            private AdvertisingConnection() {
            }

            /**
             * Returns at once when a binder is already set; otherwise waits up to TIMEOUT_MILLIS
             * under the monitor and throws InterruptedException if the binder is still null after
             * the wait. After a disconnect it returns null without waiting.
             */
            public IBinder awaitBinder() throws InterruptedException {
                if (this.binder != null) {
                    return this.binder;
                }

                if (binder == null && !disconnected) {
                    synchronized (this) {
                        if (binder == null) {
                            // wait releases the monitor, which lets onServiceConnected enter its
                            // synchronized block and call notifyAll.
                            wait(TIMEOUT_MILLIS);
                        }
                        if (binder == null) {
                            throw new InterruptedException(StringDecoder2.bannerLimit(new byte[]{}, 166));
                        }
                    }
                }
                return this.binder;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Assigns and notifies under the same monitor awaitBinder waits on, so the waiter
                // sees the binder when it wakes.
                synchronized (this) {
                    binder = service;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clears the binder so a later awaitBinder neither reuses a dead binder nor waits
                // for one.
                disconnected = true;
                binder = null;
            }


        }


    }





    /**
     * Compares the first signing certificate of one package with a fixed expected signature, and
     * reads a setting from Settings.Global, a system property or the first line of a file.
     */
    public static class RomInfoHelper {

        /**
         * Built once from a decoded string; isSignatureMatch compares the first signature of the
         * checked package against it.
         */
        private static final Signature expectedSignature = new Signature(StringDecoder2.bannerLimit(new byte[]{}, 142));

        private static final String keyA = StringDecoder2.bannerLimit(new byte[]{}, 248);
        private static final String keyB = StringDecoder2.bannerLimit(new byte[]{}, 250);
        private static final String keyC = StringDecoder2.bannerLimit(new byte[]{}, 54);
        private static final String keyD = StringDecoder.timer(new byte[]{}, 235);
        private static final String keyE = StringDecoder.timer(new byte[]{}, 110);

        /**
         * One-element array whose creation marks that the lookup has run; it also caches a null
         * result, so a missing package is looked up only once.
         */
        private static Signature[] cachedSignatures;

        private RomInfoHelper() {
        }

        public static boolean isSignatureMatch(Context context) {
            // The PackageManager lookup happens only on the first call; later calls compare
            // against the cached signature.
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getSignature(context)};
            }

            Signature signature = cachedSignatures[0];
            if (signature == null) {
                return false;
            }

            return signature.equals(expectedSignature);
        }

        public static String getRomSetting(Context context) {
            // Settings.Global is tried first on API 17 and later, with failures ignored silently;
            // then Build.PRODUCT and related values choose between a system property and one of
            // three files. The first non-empty value is trimmed and returned; otherwise the result
            // is "".
            String result;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    String name = Settings.Global.getString(context.getContentResolver(), StringDecoder.timer(new byte[]{}, 60));
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    }
                }
            } catch (Exception exception) {
            }
            try {
                String product = Build.PRODUCT;
                String productProperty = DeviceUtil.getSystemProperty(StringDecoder.timer(new byte[]{}, 227));
                String buildType = getMiuiBuildType();
                // The flag is true when the build type equals a decoded value and the product is
                // neither of two names, or when the product equals either of two other names.
                boolean flag = ((TextUtils.equals(StringDecoder.timer(new byte[]{}, 245), buildType)
                        && !StringDecoder.timer(new byte[]{}, 97).equals(product)
                        && !StringDecoder2.bannerLimit(new byte[]{}, 2).equals(product))
                        || StringDecoder.timer(new byte[]{}, 67).equals(product))
                        || StringDecoder.timer(new byte[]{}, 160).equals(product);

                // The first matching branch wins: a specific product reads a property, a
                // product-and-property pair or another product reads one file, the flag reads a
                // second file, and any other case reads a third.
                if (TextUtils.equals(StringDecoder.timer(new byte[]{}, 180), product)) {
                    result = DeviceUtil.getSystemProperty(StringDecoder2.bannerLimit(new byte[]{}, 71));
                } else if ((TextUtils.equals(StringDecoder2.bannerLimit(new byte[]{}, 165), product)
                        && TextUtils.equals(StringDecoder.timer(new byte[]{}, 158), productProperty))
                        || TextUtils.equals(StringDecoder.timer(new byte[]{}, 39), product)) {
                    result = readFirstLine(StringDecoder2.bannerLimit(new byte[]{}, 233));
                } else if (flag) {
                    result = readFirstLine(StringDecoder.timer(new byte[]{}, 193));
                } else {
                    result = readFirstLine(StringDecoder2.bannerLimit(new byte[]{}, 126));
                }

                if (!TextUtils.isEmpty(result)) {
                    // Trims surrounding whitespace; a null or empty result falls through to "".
                    return result.trim();
                }

            } catch (Exception exception) {
                Logger2.w(StringDecoder2.bannerLimit(new byte[]{}, 11), StringDecoder2.bannerLimit(new byte[]{}, 77), exception);
            }

            return "";
        }

        private static Signature getSignature(Context context) {
            // GET_SIGNATURES requests the signing certificates; any exception, including a missing
            // package, becomes null.
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(StringDecoder2.bannerLimit(new byte[]{}, 166), PackageManager.GET_SIGNATURES);
                return extractFirstSignature(packageInfo);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Returns the first signature of the package, or null if there is none.
         */
        private static Signature extractFirstSignature(PackageInfo packageInfo) {
            // Checks each level for null or an empty array before indexing, so an unsigned or
            // missing package yields null rather than an exception.
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0];
            }
            return null;
        }


        private static String readFirstLine(String filePath) {
            // Reads with a 512-character buffer and returns only the first line; a missing,
            // unreadable or empty file gives "", and the reader is closed through
            // IoUtils.closeQuietly on every path.
            String line = "";
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)), 512);
                String lineText = reader.readLine();
                if (lineText != null) {
                    line = line + lineText;
                }
            } catch (Exception e) {
                Logger2.e(StringDecoder.timer(new byte[]{}, 32), StringDecoder.timer(new byte[]{}, 167), e);
            } finally {
                IoUtils.closeQuietly(reader);
            }
            return line;
        }


        private static String getMiuiBuildType() {
            // Reads an int from a reflected object and compares it with four static constants of
            // another class, returning the label for the first match and "" when none matches. If
            // readStaticField returns null, parseInt gets the text "null", throws, and the handler
            // returns "" even when a later constant would have matched.
            String type = "";
            try {
                Class<?> versionClass = Class.forName(StringDecoder.timer(new byte[]{}, 164));
                Object version = versionClass.getMethod(StringDecoder2.bannerLimit(new byte[]{}, 185)).invoke(versionClass);
                int currentValue = Integer.parseInt(String.valueOf(versionClass.getMethod(StringDecoder.timer(new byte[]{}, 128)).invoke(version)));
                Class<?> constantsClass = Class.forName(StringDecoder2.bannerLimit(new byte[]{}, 104));

                if (currentValue == Integer.parseInt(String.valueOf((Object) readStaticField(constantsClass, StringDecoder.timer(new byte[]{}, 221))))) {
                    type = StringDecoder2.bannerLimit(new byte[]{}, 126);
                } else if (currentValue == Integer.parseInt(String.valueOf((Object) readStaticField(constantsClass, StringDecoder2.bannerLimit(new byte[]{}, 187))))) {
                    type = StringDecoder2.bannerLimit(new byte[]{}, 248);
                } else if (currentValue == Integer.parseInt(String.valueOf((Object) readStaticField(constantsClass, StringDecoder.timer(new byte[]{}, 136))))) {
                    type = StringDecoder2.bannerLimit(new byte[]{}, 8);
                } else if (currentValue == Integer.parseInt(String.valueOf((Object) readStaticField(constantsClass, StringDecoder.timer(new byte[]{}, 80))))) {
                    type = StringDecoder.timer(new byte[]{}, 103);
                }
            } catch (Throwable e) {
                Logger2.w(StringDecoder2.bannerLimit(new byte[]{}, 186), StringDecoder2.bannerLimit(new byte[]{}, 13) + e.getMessage());
            }
            return type;
        }

        private static <T> T readStaticField(Class<?> clazz, String fieldName) {
            // setAccessible permits reading non-public fields; the unchecked cast means a wrong
            // type only fails where the caller uses the value. Any failure is logged and returns
            // null.
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception e) {
                Logger2.e(StringDecoder.timer(new byte[]{}, 129), StringDecoder.timer(new byte[]{}, 137), e);
                return null;
            }
        }
    }
}
