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

    public InitAgent baseInitAgent;

    public SplashAgent baseSplashAgent;

    public InterstitialAgent baseIntersitialAgent;

    public BannerAgent baseBannerAgent;

    public RewardVideoAgent baseRewardVideoAgent;

    public MsgAgent baseMsgAgent;

    public String TAG = getLogTag();

    private int delayLoadAdTime = 0;

    //初始化
    public boolean init(Activity activity) {
        return true;
    }

    public abstract void checkAD(final AdRequest adHandler);

    public abstract String getName();

    public void applicationAttachBaseContext(Application application, Context context) {

    }

    public void applicationOnCreate(Application application) {

    }

    /**
     * 加载广告，sdk 尚未初始化时稍后重新加载，设置了延迟时延迟后加载
     */
    public void loadAD(final AdRequest adHandler) {
        Logger2.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 142) + adHandler.getType());
        String type = adHandler.getType();
        if ((baseInitAgent != null  && !baseInitAgent.initialized )|| delayLoadAdTime != 0) {
            Logger2.logInfo(TAG, adHandler.getDescription() + StringDecoder2.decode(new byte[]{}, 104) + adHandler.getType());
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (baseInitAgent != null && !baseInitAgent.initialized) {
                        AdAdapter.this.loadAD(adHandler);
                    } else {
                        dispatchToAgent(type, adHandler);
                    }
                }
            }, (baseInitAgent != null && !baseInitAgent.initialized) ? 2000 : delayLoadAdTime * 1000);
            return;
        }
        dispatchToAgent(type, adHandler);
    }

    /**
     * 加载并显示广告，默认空实现
     */
    public void loadAndShowAD(final AdRequest adHandler) {

    }

    public void openAD(AdRequest adHandler, ActivityProvider adEvent) {
        Logger2.logInfo(TAG, StringDecoder.decode(new byte[]{}, 63) + adHandler.getType());
        String type = adHandler.getType();
        if (type.equals(StringDecoder.decode(new byte[]{}, 234))) {
            // 此类型不做处理
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 90))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.show(adHandler, adEvent);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 43))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.showAd(adHandler);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 154))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.open(adHandler, adEvent);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 164))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.show(adHandler);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 172))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onOpen(adHandler);
            }
        } else {
            adHandler.reportError("", StringDecoder.decode(new byte[]{}, 12));
        }
    }

    /**
     * 显示开屏广告
     */
    public void openSplash(String orientation, String rotateOpen, String rotateClose, String direction) {
        if (baseSplashAgent != null) {
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.start(orientation, rotateOpen, rotateClose, direction);
        } else {
            Logger2.logWarning(TAG, StringDecoder.decode(new byte[]{}, 12));
        }
    }

    public void closeAD(AdRequest adHandler) {
        Logger2.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 191) + adHandler.getType());
        String type = adHandler.getType();

        if (type.equals(StringDecoder2.decode(new byte[]{}, 39))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.close(adHandler);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 150))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.close(adHandler);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 216))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.close();
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 30))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.close(adHandler);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 211))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.onDismiss(adHandler);
            }
        } else {
            adHandler.reportError("", StringDecoder2.decode(new byte[]{}, 76));
        }
    }

    public void clearTimeOutAd(AdRequest adHandler) {
        Logger2.logInfo(TAG, StringDecoder.decode(new byte[]{}, 108) + adHandler.getType());
        String type = adHandler.getType();
        BaseAgent msgAgent;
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
            adHandler.reportError("", StringDecoder2.decode(new byte[]{}, 178));
            return;
        }
        msgAgent.clearTimeout(adHandler.getParams());
    }

    private void dispatchToAgent(String type, AdRequest adHandler) {
        if (type.equals(StringDecoder.decode(new byte[]{}, 234))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.handleEvent(adHandler);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 39))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.handleEvent(adHandler);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 149))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.prepare(adHandler);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 208))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.prepare(adHandler);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 63))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.show(adHandler);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 6))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.close(adHandler);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 89))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onClick(adHandler);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 175))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.onClick(adHandler);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 251))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onReward(adHandler);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 31))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.handleEvent(adHandler);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 204))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.onClick(adHandler);
            }
        } else {
            adHandler.reportError("", StringDecoder2.decode(new byte[]{}, 175));
        }
    }

    public NativeAd getNativeAd(AdRequest adHandler) {
        return null;
    }

    /**
     * sdk 尚未初始化时，通过初始化代理加载广告源
     */
    public void loadAdSource(AdSource source) {
        if (baseInitAgent != null && !baseInitAgent.initialized) {
            baseInitAgent.loadSource(source, new InitAgent.InitCallback() {
            });
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public String getLogTag() {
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

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }
}
