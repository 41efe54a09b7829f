// Stand-in for the animation engine's value override.
package com.xiaomi.ad.mediation.sdk;

public interface ValueCallback<T> {
    T getValue(float progress);
}
