/*
 * Holds two untyped values, so callers must cast what first() and second() return.
 */
package com.xiaomi.gamecenter.channel.marker;

/** Two values kept together. */
public final class Pair {
    private final Object first;
    private final Object second;

    /**
     * The constructor is private, so instances come only from create.
     */
    private Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static Pair create(Object first, Object second) {
        return new Pair(first, second);
    }

    public Object first() {
        return first;
    }

    public Object second() {
        return second;
    }
}
