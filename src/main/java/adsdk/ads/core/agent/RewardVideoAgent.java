package adsdk.ads.core.agent;

import ads.core.AdRequest;
import app.ads.mediation.RewardVideoAdManager;

/** Reward videos: the reward goes to the request only when the network reports it (RewardVideoAdManager). */
public class RewardVideoAgent extends BaseAgent {

    public final RewardVideoAdManager video = new RewardVideoAdManager();

    /** The adapter's load call for reward videos. */
    public void onClick(AdRequest request) {
        track(request);
        video.loadAd(request);
    }

    public void show(AdRequest request) {
        video.showAd(request, topActivity());
    }

    public void close(AdRequest request) {
        video.release(request);
    }
}
