/*
 * Decides at startup whether to send the user straight to a real-name login screen or to run a
 * background real-name check, and later shows an ad adapter only for verified adult users. init
 * reads two config flags. The enabled flag launches RealnameLoginActivity and stops there.
 * Otherwise, on a non-rooted device with the active flag set, init registers an SDK result
 * listener and schedules InitManager to start after one second. That listener calls
 * queryDeviceRealNameInfo, which posts device identifiers on a worker thread, stores the parsed
 * fields through processBody and then moves to the TaskScheduler handler in tryShowAuthDialog.
 */
package com.melvodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.adid.util.DeviceInfo;
import com.melvodor.login.RealnameLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.common.base.base.StringCodec;
import app.common.common.base.base.StringDecoder;
import app.device.TaskScheduler;
import app.registry.classmap.ClassMapRegistry;
import app.core.app.base.core.ext.AdAdapter;
import app.net.http.client.core.HttpClient;
import app.net.http.client.core.HttpResponse;
import app.core.app.base.task.AbstractRunnable;
import app.device.TaskExecutor;
import app.device.KeyValueStore;
import app.device.Logger2;
import app.core.app.base.util.ParamCodec;
import app.ads.sdk.SdkManager;
import app.config.ui.ConfigManager;
import app.identity.validator.ApiClient;
import app.identity.validator.InitManager;
import app.process.SettingsStore;

public class RealNameAuthManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 174);

    /**
     * Runs at most once per process, because the static inited flag is set before any work. A
     * second call only logs and returns, even if the first call left early on the enabled branch
     * or on a rooted device.
     */
    public void init(final Context context) {
        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 221), StringCodec.decode(new byte[]{}, 36) + inited);

        if (inited) return;

        inited = true;
        boolean isEnable = ConfigManager.getInstance().isEnabled();
        boolean isSwitchOn = ConfigManager.getInstance().isActive();

        Logger2.logInfo(StringDecoder.decode(new byte[]{}, 226), StringCodec.decode(new byte[]{}, 100) + isSwitchOn + StringDecoder.decode(new byte[]{}, 237) + isEnable);
        // 本地配置是否强制登录
        if (isEnable) {
            try {
                Intent intent = new Intent();
                intent.setClassName(context, RealnameLoginActivity.class.getName());
                // An Activity context can start the login screen in its own task and turn off the
                // transition animation. Any other context needs FLAG_ACTIVITY_NEW_TASK, because
                // Android rejects startActivity from a non-Activity context without it; such
                // failures end in the Throwable catch.
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(0, 0);
                }
                else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

            }
            catch (Throwable e) {
                e.printStackTrace();
            }
            // Returning here means the enabled branch never reaches the root check, the listener
            // or the delayed start.
            return;
        }
        boolean isRoot = ApiClient.isDeviceRooted();
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 174), StringCodec.decode(new byte[]{}, 120) + isRoot);

        // A rooted device skips both the listener and the delayed start, so no query or dialog
        // ever happens on it.
        if (isRoot) return;

        if (isSwitchOn) {

            // 回调后查询设备的实名认证信息
            SdkManager.getInstance().addListener(new SdkManager.ResultListener() {
                @Override
                public void onResult(int loginCode) {
                    Logger2.logWarning(StringCodec.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 149));
                    queryDeviceRealNameInfo();
                }
            });

            TaskScheduler.schedule(new Runnable() {

                @Override
                public void run() {
                    try {
                        InitManager.getInstance().start(context);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }, 1000);
        }
    }

    /**
     * The flag is public and static, so all instances share it and other code can read or reset
     * it. It is set before the checks in init, so every outcome counts as initialised.
     */
    public static boolean inited = false;

    /**
     * A non-empty stored value under the first key counts as an earlier result and ends the method
     * without a request. Only an empty or missing value leads to the network query.
     */
    private void queryDeviceRealNameInfo() {
        String sdkInfoString = KeyValueStore.getString(StringCodec.decode(new byte[]{}, 217), "");
        Logger2.logWarning(StringCodec.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 47) + sdkInfoString);

        if (sdkInfoString != null && !sdkInfoString.isEmpty()) {
            return;
        }

        // 本地没有信息，网络查询
        final String url = DeviceInfo.buildUrl(StringCodec.decode(new byte[]{}, 0), StringCodec.decode(new byte[]{}, 4)) + getDeviceQueryParams();

        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 214) + url);


        // The request runs on the shared executor, so processBody and tryShowAuthDialog run off
        // the caller's thread. Only a non-null response with HTTP 200 is processed; any other
        // result is logged and dropped.
        TaskExecutor.getExecutor().execute(new AbstractRunnable() {
            @Override
            public void run() {

                HttpClient httpClient = new HttpClient();
                HttpResponse response = httpClient.postForm(url, "");

                if (response != null && response.getCode() == 200) {
                    String body = response.getMessage();

                    processBody(body);
                    // 查询出结果后尝试是否显示弹窗
                    tryShowAuthDialog();
                }
                else {
                    Logger2.logWarning(StringCodec.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 20));
                }

            }

        });
    }


    /**
     * Expects a JSON object body. If the status field equals the expected value, it stores the tip
     * when non-empty, then the age as an int, then a true flag. getString and getInt throw
     * JSONException when a field is absent, and the catch only logs it. Fields stored before the
     * failing read stay stored: for example, a missing age keeps the tip but never sets the flag.
     */
    private void processBody(String body) {

        if (body == null || body.isEmpty()) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 152));
            return;
        }

        try {
            JSONObject realNameInfo = new JSONObject(body);
            String msg = realNameInfo.getString(StringCodec.decode(new byte[]{}, 7));

            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 153), StringCodec.decode(new byte[]{}, 135) + realNameInfo);

            if (msg != null && !msg.isEmpty() && msg.equals(StringDecoder.decode(new byte[]{}, 237))) {
                String tip = realNameInfo.getString(StringDecoder.decode(new byte[]{}, 32));
                if (tip != null && !tip.isEmpty()) {
                    KeyValueStore.putString(StringCodec.decode(new byte[]{}, 190), tip);
                }
                int age = realNameInfo.getInt(StringDecoder.decode(new byte[]{}, 7));
                KeyValueStore.putInt(StringCodec.decode(new byte[]{}, 203), age);
                KeyValueStore.putBoolean(StringCodec.decode(new byte[]{-21, -114, -8, -111, -14, -105, -28, -69, -46, -68,
                        -38, -75, -22, -104, -3, -116, -7, -100, -17, -101, -60, -94, -53, -91, -52, -65, -41, -78, -42}, 143), true);
            }
            else {
                Logger2.logWarning(StringCodec.decode(new byte[]{}, 50), StringCodec.decode(new byte[]{}, 45) + msg);
            }

        }
        catch (JSONException e) {
            Logger2.logWarning(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 56) + e.toString());
        }
    }

    /**
     * Returns true only when the stored string equals one specific value. An empty string, the
     * other recognised value, or any other text all give false.
     */
    private boolean alreadyDeviceRealName() {
        String realNameInfo = KeyValueStore.getString(StringCodec.decode(new byte[]{}, 167), "");
        // 没有查询结果
        if (realNameInfo.isEmpty()) {
            return false;
        }
        if (realNameInfo.equals(StringDecoder.decode(new byte[]{}, 186))) {
            return false;
        }
        return realNameInfo.equals(StringDecoder.decode(new byte[]{}, 44));
    }

    /**
     * Builds a JSON object of app and device identifiers plus one empty field, then encodes it
     * with ParamCodec. queryDeviceRealNameInfo appends the result to the URL. If a JSONException
     * interrupts the puts, the fields added so far are still encoded and returned.
     */
    private String getDeviceQueryParams() {
        JSONObject params = new JSONObject();

        try {
            params.put(StringCodec.decode(new byte[]{}, 132), DeviceInfo.getAppIdentifier());
            params.put(StringCodec.decode(new byte[]{}, 96), DeviceInfo.getPackageKey());
            params.put(StringDecoder.decode(new byte[]{}, 171), DeviceInfo.getCachedId());
            params.put(StringDecoder.decode(new byte[]{}, 101), DeviceInfo.getStoredUuid());
            params.put(StringCodec.decode(new byte[]{}, 139), DeviceInfo.getCachedDeviceKey());
            params.put(StringDecoder.decode(new byte[]{}, 8), DeviceInfo.getStoredDeviceId());
            params.put(StringDecoder.decode(new byte[]{}, 173), DeviceInfo.getUniqueId());
            params.put(StringDecoder.decode(new byte[]{}, 93), "");

        } catch (JSONException e) {

        }
        Logger2.logWarning(StringDecoder.decode(new byte[]{}, 49), StringCodec.decode(new byte[]{}, 200) + params.toString());
        return ParamCodec.encode(params.toString());
    }


    /**
     * Posts to the TaskScheduler handler, so the settings read and the show call run on that
     * handler's thread, not the worker. The dialog shows only when settings require it, the device
     * counts as real-name verified, and the stored age is at least 18. A missing age reads as 0,
     * so it never shows then. For example, 17 is skipped, while 18 shows it if uriResolver is
     * non-null.
     */
    private void tryShowAuthDialog() {

        TaskScheduler.getHandler().post(new Runnable() {
            @Override
            public void run() {

                boolean show = SettingsStore.isAuthRequired();

                Logger2.logWarning(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 154) + alreadyDeviceRealName()
                        + StringDecoder.decode(new byte[]{}, 30) + show);

                if (show && alreadyDeviceRealName()) {
                    int age = KeyValueStore.getInt(StringCodec.decode(new byte[]{}, 110), 0);
                    if (age >= 18) {
                        AdAdapter dialog = ClassMapRegistry.uriResolver;

                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }

            }
        });

    }
}
