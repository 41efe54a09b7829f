package com.xiaomi.gamecenter.channel.marker;

/** Two values kept together. */
public final class Pair2 {
    private final Object first;
    private final Object second;

    private Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static Pair2 create(Object first, Object second) {
        return new Pair2(first, second);
    }

    public Object first() {
        return first;
    }

    public Object second() {
        return second;
    }
}
