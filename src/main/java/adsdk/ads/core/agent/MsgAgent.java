package adsdk.ads.core.agent;

import ads.core.AdRequest;
import sdk.channel.mi.ResultCallback;

/** Message ads: every message ad type loads the network's template ad, shown once the host registers its view. */
public class MsgAgent extends BaseAgent {

    public final ResultCallback template = new ResultCallback();

    public void handleEvent(AdRequest request) {
        track(request);
        template.hideAd(request);
    }

    public void show(AdRequest request) {
        handleEvent(request);
    }

    public void onClick(AdRequest request) {
        handleEvent(request);
    }

    public void onReward(AdRequest request) {
        handleEvent(request);
    }

    public void close(AdRequest request) {
        template.onDestroy(request);
        request.release();
    }
}
