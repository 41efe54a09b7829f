// Stand-in for the ad network SDK's reward report.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {

    public final boolean isValid;

    public MMAdReward(boolean isValid) {
        this.isValid = isValid;
    }
}
