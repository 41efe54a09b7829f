/*
 * Implements the crash SDK's client callback. Most hooks only log their arguments through Logger2,
 * hand back the log file unchanged or do nothing. onGetCallbackInfo loads a class by a decoded
 * name and reads three of its static fields by reflection: a list, a UMCrashCallback and a
 * Context. The category decides what it returns: text from one of that class's static methods, the
 * callback's text capped at 256 bytes, or a JSON listing of the list's entries. onLogGenerated
 * also sends the log type to Analytics.
 */
package app.ads.crash;

import android.content.Context;
import android.util.Log;

import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.device.Logger2;
import app.analytics.Analytics;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.StringDecoder2;

public class CrashClientCallback implements ICrashClient {
    @Override
    public void onAddCrashStats(String processName, int key, int count) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 70) + processName + StringDecoder2.decode(new byte[]{}, 30) + key + StringDecoder2.decode(new byte[]{}, 57) + count);
    }

    @Override
    public void onCrashRestarting(boolean flag) {
        Logger2.logInfo(StringDecoder2.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 85) + flag);
    }

    @Override
    public File onBeforeUploadLog(File file) {
        // The same File goes back, so the SDK uploads the log as it was generated.
        return file;
    }

    @Override
    public String onGetCallbackInfo(String category, boolean flag) {
        // Declared before the try so the JSON stage after the catch can still read the reflected
        // list.
        ArrayList logFiles;
        UMCrashCallback callback;
        Context context;

        try {
            // Read private static state of the crash class by reflection
            Class<?> crashUtilsClass = Class.forName(StringDecoder2.decode(new byte[]{}, 8));
            Field fLogFiles = crashUtilsClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 135));
            // setAccessible lifts the access check, and get(null) works because the field is
            // static, so no instance is needed.
            fLogFiles.setAccessible(true);
            logFiles = (ArrayList) fLogFiles.get(null);

            Field fCallback = crashUtilsClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 246));
            fCallback.setAccessible(true);
            callback = (UMCrashCallback) fCallback.get(null);

            Field fContext = crashUtilsClass.getDeclaredField(StringDecoder2.decode(new byte[]{}, 202));
            fContext.setAccessible(true);
            context = (Context) fContext.get(null);

            Logger2.logInfo(StringDecoder.decode(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 38) + logFiles.size() + StringDecoder.decode(new byte[]{}, 65) + callback + StringDecoder2.decode(new byte[]{}, 192) + context);
            // The first decoded category skips this block and goes on to the JSON stage below. A
            // category matching none of the three decoded values returns null.
            if (!StringDecoder.decode(new byte[]{}, 25).equals(category)) {
                if (StringDecoder.decode(new byte[]{}, 166).equals(category)) {
                    // Looks up a static method that takes a Context and invokes it with the
                    // Context read above.
                    Method m = crashUtilsClass.getDeclaredMethod(StringDecoder2.decode(new byte[]{}, 64), Context.class);
                    m.setAccessible(true);
                    String info = (String) m.invoke(null, context);
                    Logger2.logInfo(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 180) + info);
                    return info;
                } else if (StringDecoder2.decode(new byte[]{}, 255).equals(category)) {
                    if (callback != null) {
                        String callbackInfo = callback.onCallback();
                        if (callbackInfo == null) {
                            return null;
                        } else {
                            // The size check uses the trimmed string's bytes in the platform
                            // charset, but the untrimmed string is what gets split. For example,
                            // 200 two-byte characters make 400 bytes, which is more than 256, so
                            // splitByByte receives the string with a limit of 256.
                            int limit = 256;
                            if (callbackInfo.trim().getBytes().length > limit) {
                                return UMCrashUtils.splitByByte(callbackInfo, limit);
                            } else {
                                return callbackInfo;
                            }
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 80) + error);
            return null;
        }

        // Build a JSON description of the collected log files
        String ret;
        try {
            // With no collected files there is nothing to describe, so null is returned instead of
            // an empty JSON document.
            if (null == logFiles || logFiles.size() <= 0) {
                return null;
            }
            JSONObject json = new JSONObject();
            // These top-level entries are constants: the integer 0 and one decoded string.
            json.put(StringDecoder2.decode(new byte[]{}, 245), 0);
            json.put(StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 252));

            JSONArray jsonFiles = new JSONArray();
            for (int i = 0; i < logFiles.size(); i++) {
                // A list element that is not a String throws ClassCastException, which the catch
                // below turns into null. Null elements are skipped.
                String logFile = (String) logFiles.get(i);
                if (null != logFile) {
                    JSONObject jsonFile = new JSONObject();
                    jsonFile.put(StringDecoder.decode(new byte[]{}, 163), logFile);
                    jsonFiles.put(jsonFile);
                }
            }

            json.put(StringDecoder2.decode(new byte[]{}, 20), jsonFiles);
            ret = json.toString();
        } catch (Throwable ignored) {
            return null;
        }
        // Logging is wrapped so that a failure in Log.i cannot lose the JSON that was already
        // built.
        try {
            Log.i(StringDecoder.decode(new byte[]{}, 242), StringDecoder2.decode(new byte[]{}, 224) + ret);
            return ret;
        } catch (Throwable ignored) {
            return ret;
        }
    }

    /**
     * Logs generated by client processes are ignored.
     */
    @Override
    public void onClientProcessLogGenerated(String processName, File file, String logType) {

    }

    @Override
    public void onLogGenerated(File file, String s) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 230) + s + StringDecoder2.decode(new byte[]{}, 168) + file.toString());
        // Only the log type string is tracked, not the file.
        Analytics.trackDebug(s);
    }
}
