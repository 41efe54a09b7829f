// Stand-in for the animation library's layer model: the values a layer is built from.
package com.bytedance.adsdk.lottie.d.d;

import com.xiaomi.ad.mediation.sdk.Composition;
import com.xiaomi.ad.mediation.sdk.FloatAnimationSource;

public class tg {
    public enum Matte { NONE, ADD, INVERT }

    public String name;
    public long id;
    public long parentId = -1;
    public Matte matte = Matte.NONE;
    public float width;
    public float height;
    public float startProgress;
    public float timeStretch = 1f;
    public int color;
    public FloatAnimationSource timeRemap;
    public Composition composition;

    public tg(String name, long id, float width, float height, Composition composition) {
        this.name = name;
        this.id = id;
        this.width = width;
        this.height = height;
        this.composition = composition;
    }

    public FloatAnimationSource m() {
        return timeRemap;
    }

    public long h() {
        return id;
    }

    public long b() {
        return parentId;
    }

    public Matte v() {
        return matte;
    }

    public float q() {
        return width;
    }

    public float x() {
        return height;
    }

    public float d() {
        return startProgress;
    }

    public float a() {
        return timeStretch;
    }

    public String r() {
        return name;
    }

    public Composition f() {
        return composition;
    }
}
