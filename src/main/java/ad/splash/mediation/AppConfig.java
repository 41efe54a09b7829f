/*
 * Starts the mediation ad SDK and records whether it started. getInstance creates the shared
 * object on first call. initialize either answers at once when ready is already set, or builds a
 * config, logs a tracking action's content and starts the SDK under the app's label. The SDK
 * callbacks set ready and post the caller's listener to the main thread, and pendingCount lets
 * only the first callback of each call through.
 */
package ad.splash.mediation;

import android.content.Context;
import android.content.pm.PackageManager;

import com.adid.util.DeviceInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.device.Logger2;
import app.device.ThreadUtils;
import app.ads.sdk.SdkManager;
import app.ads.util.StringDecoder;
import ad.util.text.codec.decoder.TextDecoder;

public class AppConfig {
    public static AppConfig instance;
    public String logPrefix = StringDecoder.decode(new byte[]{}, 113);
    /**
     * Counts callbacks handled for the latest initialize call, so a value of 1 means a result was
     * already delivered.
     */
    public int pendingCount;
    public boolean ready = false;

    public interface InitListener {
        void onSuccess();
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void initialize(String appId, InitListener listener) {
        // After an earlier success, the listener is called on the calling thread and the SDK is
        // not started again.
        if (ready) {
            if (listener != null) {
                listener.onSuccess();
            }
            String prefix = logPrefix + StringDecoder.decode(new byte[]{}, 42);
            Logger2.logInfo(TextDecoder.decode(new byte[]{}, 21), prefix);
            return;
        }
        String appName = getAppName();
        // Debug mode is on only when the device flag is exactly 1, and any other value builds a
        // non-debug config.
        boolean debug = DeviceInfo.getDebugFlag() == 1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder().setDebug(debug).build();
        // The tracking action only feeds a log line, so any exception while building or reading it
        // is swallowed and init continues.
        try {
            BaseAction action = new BaseAction.Builder(SdkManager.getInstance().getApplication())
                    .action(TextDecoder.decode(new byte[]{}, 143))
                    .tagId("")
                    .triggerId("")
                    .build();
            String content = action.mContent.optString(StringDecoder.decode(new byte[]{}, 76));
            String logTag = TextDecoder.decode(new byte[]{}, 197);
            Logger2.logInfo(logTag, logPrefix + TextDecoder.decode(new byte[]{}, 103) + content);
        } catch (Exception e) {
            // logging only; failures are ignored
        }
        // Reset before the SDK call, so the first callback of this call sees 0 and claims delivery
        // by raising it to 1.
        pendingCount = 0;
        MiMoNewSdk.init(SdkManager.getInstance().getApplication(), appId, appName, config, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                String msg = logPrefix + StringDecoder.decode(new byte[]{}, 85);
                Logger2.logInfo(StringDecoder.decode(new byte[]{}, 72), msg);
                // only the first result of each init is delivered
                if (pendingCount == 0) {
                    pendingCount++;
                    ready = true;
                    // The listener runs on the main thread rather than on the thread the SDK calls
                    // back on.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
                String msg = logPrefix + TextDecoder.decode(new byte[]{}, 241) + code;
                Logger2.logInfo(TextDecoder.decode(new byte[]{}, 212), msg);
                if (pendingCount == 0) {
                    pendingCount++;
                    // Clearing ready means a later initialize call starts the SDK again instead of
                    // taking the early return.
                    ready = false;
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reads the application label through PackageManager and falls back to an empty string if the
     * package lookup fails.
     */
    public String getAppName() {
        try {
            Context context = SdkManager.getInstance().getApplication();
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
