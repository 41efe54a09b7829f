/*
 * Interstitial agent that tracks each request by ad id. It passes load, show, destroy and dismiss
 * to one InterstitialAdManager, and shows through the top-Activity provider from BaseAgent.
 */
package adsdk.ads.core.agent;

import ad.splash.mediation.InterstitialAdManager;
import ads.core.AdRequest;

/** Interstitial ads through the network's full-screen interstitial. */
public class InterstitialAgent extends BaseAgent {

    public final InterstitialAdManager manager = new InterstitialAdManager();

    public void prepare(AdRequest request) {
        // The request is tracked before loading so that clearTimeout can find it and fail it if it
        // is still loading.
        track(request);
        manager.load(request);
    }

    public void handleEvent(AdRequest request) {
        prepare(request);
    }

    public void showAd(AdRequest request) {
        manager.show(request, topActivity());
    }

    public void onOpen(AdRequest request) {
        showAd(request);
    }

    public void close(AdRequest request) {
        manager.destroy(request);
    }

    public void onDismiss(AdRequest request) {
        manager.dismiss(request);
    }
}
