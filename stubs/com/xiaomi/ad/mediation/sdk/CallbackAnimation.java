// Stand-in for the animation engine's animation whose value comes only from a callback.
package com.xiaomi.ad.mediation.sdk;

public class CallbackAnimation<K, A> extends KeyframeAnimation<K, A> {
    public CallbackAnimation(ValueCallback<A> callback) {
        super(null, null);
        setValueCallback(callback);
    }
}
