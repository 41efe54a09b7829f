// Stand-in for the animation engine's key path: layer names from the outside in.
package com.xiaomi.ad.mediation.sdk;

import java.util.Arrays;
import java.util.List;

public class KeyPath {
    public final List<String> keys;

    public KeyPath(String... keys) {
        this.keys = Arrays.asList(keys);
    }

    public boolean matches(String name, int depth) {
        return depth < keys.size() && ("*".equals(keys.get(depth)) || keys.get(depth).equals(name));
    }
}
