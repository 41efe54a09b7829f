/*
 * Answers on/off questions from the app config JSON kept in the settings, and reports app and
 * system facts for requests: app version, SDK level, region, language, and OS and ROM versions.
 * isBlocked, isDisabled and isFeatureEnabled all read the same named boolean, so one config key
 * answers all three.
 */
package com.xiaomi.onetrack.util;

import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;

import java.util.Locale;

import org.json.JSONObject;

/** Switches from the fetched app config, and the app and system facts sent with requests. */
public class FeatureUtils {
    /**
     * The stored config is parsed on every call. An empty config, malformed JSON or a missing key
     * gives false instead of an error.
     */
    private static boolean configFlag(String name) {
        try {
            String json = Prefs.getConfigJson();
            return !TextUtils.isEmpty(json) && new JSONObject(json).optBoolean(name);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isBlocked(String name) {
        return configFlag(name);
    }

    public static boolean isDisabled(String name) {
        return configFlag(name);
    }

    public static boolean isFeatureEnabled(String name) {
        return configFlag(name);
    }

    /** Outside the home region the system's own id stands in for the vendor id services. */
    public static boolean isEnabled() {
        return isInternational();
    }

    public static boolean isInternational() {
        // Fails if AppContext.init has not run, because the configuration is still null then.
        return AppContext.getConfiguration().isInternational();
    }

    public static boolean hasRegionOverride() {
        return false;
    }

    public static boolean isOverseasOverride() {
        return false;
    }

    public static String getAppVersion() {
        return AppContext.getAppVersion();
    }

    public static String getSdkVersion() {
        // The API level as text, for example 33 becomes "33".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getRegion() {
        // Country and language are read from the default locale on each call. The country is empty
        // when that locale names only a language.
        return Locale.getDefault().getCountry();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersion() {
        return DeviceUtil.getRomVersion();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSlotK() {
        return "";
    }

    public static String getSlotL() {
        return "";
    }

    public static String getSlotM() {
        return "";
    }

    public static String getSlotS() {
        return "";
    }

    public static String getSlotU() {
        return "";
    }

    public static String getSlotZ() {
        return "";
    }
}
