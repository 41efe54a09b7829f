/*
 * Defines the base for an ad network adapter, which routes each AdRequest to one of several
 * per-format agents by comparing the request's type string against decoded constants. loadAD holds
 * requests back while the init agent exists but is not yet initialized, and also when a load delay
 * is set; it then hands them to dispatchToAgent. openAD, closeAD and clearTimeOutAd match types
 * the same way for showing, closing and timeout cleanup. Any type that matches no branch is passed
 * to request.reportError. Lifecycle and application hooks default to no-ops for subclasses to
 * override.
 */
package adsdk.ads.core.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.device.Logger2;
import app.device.TaskScheduler;
import adsdk.ads.core.agent.BannerAgent;
import adsdk.ads.core.agent.BaseAgent;
import adsdk.ads.core.agent.InitAgent;
import adsdk.ads.core.agent.InterstitialAgent;
import adsdk.ads.core.agent.MsgAgent;
import adsdk.ads.core.agent.RewardVideoAgent;
import adsdk.ads.core.agent.SplashAgent;
import app.ads.feed.view.NativeAd;
import adsdk.guard.strings.codec.decoder.StringDecoder;
import app.ads.util.StringDecoder2;
import ads.core.ActivityProvider;
import ads.core.AdRequest;
import app.ads.sdk.core.AdSource;

public abstract class AdAdapter {

    /**
     * Agents per ad format. Any of them may be null; every routing method checks for null first
     * and quietly skips that agent rather than reporting an error.
     */
    public InitAgent baseInitAgent;

    public SplashAgent baseSplashAgent;

    public InterstitialAgent baseIntersitialAgent;

    public BannerAgent baseBannerAgent;

    public RewardVideoAgent baseRewardVideoAgent;

    public MsgAgent baseMsgAgent;

    /**
     * Runs during AdAdapter construction, before subclass field initializers, so an overriding
     * getLogTag that reads subclass fields sees their default values here.
     */
    public String TAG = getLogTag();

    /**
     * Extra wait before loading. loadAD multiplies it by 1000 for TaskScheduler.postDelayed, so 3
     * gives a delay of 3000; 0 means load without delay once init is done.
     */
    private int delayLoadAdTime = 0;

    //初始化
    public boolean init(Activity activity) {
        // Default reports success without doing anything; adapters with real setup override it.
        return true;
    }

    public abstract void checkAD(final AdRequest request);

    public abstract String getName();

    public void applicationAttachBaseContext(Application application, Context context) {

    }

    public void applicationOnCreate(Application application) {

    }

    /**
     * 加载广告，sdk 尚未初始化时稍后重新加载，设置了延迟时延迟后加载
     */
    public void loadAD(final AdRequest request) {
        Logger2.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 142) + request.getType());
        String type = request.getType();
        // Defers when the init agent is present but not initialized, or when a load delay is set.
        // A null init agent counts as ready, so only the delay can defer in that case.
        if ((baseInitAgent != null  && !baseInitAgent.initialized )|| delayLoadAdTime != 0) {
            Logger2.logInfo(TAG, request.getDescription() + StringDecoder2.decode(new byte[]{}, 104) + request.getType());
            // Uninitialized takes priority: the wait is 2000 even if a delay is set; otherwise it
            // is delayLoadAdTime * 1000. The runnable re-enters loadAD while init is still
            // pending, which polls every 2000 until the agent reports initialized.
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (baseInitAgent != null && !baseInitAgent.initialized) {
                        AdAdapter.this.loadAD(request);
                    } else {
                        // Reached when init is done by the time the runnable fires. It dispatches
                        // directly, so a request first held for init is not delayed again by
                        // delayLoadAdTime.
                        dispatchToAgent(type, request);
                    }
                }
            }, (baseInitAgent != null && !baseInitAgent.initialized) ? 2000 : delayLoadAdTime * 1000);
            // Prevents the immediate dispatch below from also running, which would load the ad
            // twice.
            return;
        }
        dispatchToAgent(type, request);
    }

    /**
     * 加载并显示广告，默认空实现
     */
    public void loadAndShowAD(final AdRequest request) {

    }

    public void openAD(AdRequest request, ActivityProvider provider) {
        Logger2.logInfo(TAG, StringDecoder.decode(new byte[]{}, 63) + request.getType());
        String type = request.getType();
        // A matching type is accepted but deliberately causes no agent call and no error report.
        if (type.equals(StringDecoder.decode(new byte[]{}, 234))) {
            // 此类型不做处理
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 90))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.show(request, provider);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 43))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.showAd(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 154))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.open(request, provider);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 164))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.show(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 172))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onOpen(request);
            }
        } else {
            // Unknown types are reported on the request with an empty first argument and are not
            // logged as failures here.
            request.reportError("", StringDecoder.decode(new byte[]{}, 12));
        }
    }

    /**
     * 显示开屏广告
     */
    public void openSplash(String key, String placementId, String type, String time) {
        if (baseSplashAgent != null) {
            // Hands the current init agent to the splash agent just before start, so it refers to
            // the same instance the adapter holds.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.start(key, placementId, type, time);
        } else {
            // Without a splash agent the call only logs a warning; no request exists here to
            // report an error on.
            Logger2.logWarning(TAG, StringDecoder.decode(new byte[]{}, 12));
        }
    }

    public void closeAD(AdRequest request) {
        Logger2.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 191) + request.getType());
        String type = request.getType();

        // Mirrors openAD's routing, but each branch calls the agent's close path; an unmatched
        // type reports an error.
        if (type.equals(StringDecoder2.decode(new byte[]{}, 39))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.close(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 150))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.close(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 216))) {
            if (baseSplashAgent != null) {
                // Splash close takes no request, unlike the other agents.
                baseSplashAgent.close();
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 30))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 211))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onDismiss(request);
            }
        } else {
            request.reportError("", StringDecoder2.decode(new byte[]{}, 76));
        }
    }

    public void clearTimeOutAd(AdRequest request) {
        Logger2.logInfo(TAG, StringDecoder.decode(new byte[]{}, 108) + request.getType());
        String type = request.getType();
        // Typed as BaseAgent so one clearTimeout call at the end serves every branch. Many types
        // resolve to baseMsgAgent, and the others resolve to the banner, interstitial, splash or
        // reward video agent.
        BaseAgent msgAgent;
        // A matched type whose agent is null returns early, without the error report that
        // unmatched types get.
        if (type.equals(StringDecoder2.decode(new byte[]{}, 45))) {
            if (baseMsgAgent == null) {
                return;
            }
            msgAgent = baseMsgAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 58))) {
            if (baseMsgAgent == null) {
                return;
            }
            msgAgent = baseMsgAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 153))) {
            if (baseBannerAgent == null) {
                return;
            }
            msgAgent = baseBannerAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 42))) {
            if (baseIntersitialAgent == null) {
                return;
            }
            msgAgent = baseIntersitialAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 131))) {
            if (baseSplashAgent == null) {
                return;
            }
            msgAgent = baseSplashAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 41))) {
            if (baseMsgAgent == null) {
                return;
            }
            msgAgent = baseMsgAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 149))) {
            if (baseMsgAgent == null) {
                return;
            }
            msgAgent = baseMsgAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 101))) {
            if (baseMsgAgent == null) {
                return;
            }
            msgAgent = baseMsgAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 199))) {
            if (baseRewardVideoAgent == null) {
                return;
            }
            msgAgent = baseRewardVideoAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 254))) {
            if (baseMsgAgent == null) {
                return;
            }
            msgAgent = baseMsgAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 68))) {
            if (baseIntersitialAgent == null) {
                return;
            }
            msgAgent = baseIntersitialAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 140))) {
            if (baseMsgAgent == null) {
                return;
            }
            msgAgent = baseMsgAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 114))) {
            if (baseMsgAgent == null) {
                return;
            }
            msgAgent = baseMsgAgent;
        } else {
            // The return is needed because msgAgent is unassigned on this path, and the
            // clearTimeout call below requires it to be set.
            request.reportError("", StringDecoder2.decode(new byte[]{}, 178));
            return;
        }
        // Only the request params are passed, so the agent must identify the pending timeout from
        // them alone.
        msgAgent.clearTimeout(request.getParams());
    }

    /**
     * Called from loadAD only once init and any delay allow it. Several types map to different
     * methods on the same agent, for example show, close, onClick and onReward on baseMsgAgent.
     */
    private void dispatchToAgent(String type, AdRequest request) {
        if (type.equals(StringDecoder.decode(new byte[]{}, 234))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.handleEvent(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 39))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.handleEvent(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 149))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.prepare(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 208))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.prepare(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 63))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.show(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 6))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.close(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 89))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onClick(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 175))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.onClick(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 251))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onReward(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 31))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.handleEvent(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 204))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onClick(request);
            }
        } else {
            // Unmatched load types end here, after any init wait or delay has already passed.
            request.reportError("", StringDecoder2.decode(new byte[]{}, 175));
        }
    }

    public NativeAd getNativeAd(AdRequest request) {
        // Default has no native ad; callers must handle null unless a subclass overrides this.
        return null;
    }

    /**
     * sdk 尚未初始化时，通过初始化代理加载广告源
     */
    public void loadAdSource(AdSource source) {
        // Only forwards the source while init is pending. Once initialized, or with no init agent,
        // the call does nothing.
        if (baseInitAgent != null && !baseInitAgent.initialized) {
            baseInitAgent.loadSource(source, new InitAgent.InitCallback() {
            });
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public String getLogTag() {
        // Uses the base class name, not the runtime subclass name, unless overridden.
        return AdAdapter.class.getSimpleName();
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Takes effect for later loadAD calls; a runnable already posted keeps the wait it was given.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }
}
