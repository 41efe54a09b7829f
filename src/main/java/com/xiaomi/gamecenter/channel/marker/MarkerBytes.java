package com.xiaomi.gamecenter.channel.marker;

/** The six bytes that close a channel block at the end of the zip comment. */
final class MarkerBytes {
    static final byte[] MAGIC = {'C', 'H', 'N', 'L', 'M', 'K'};
}
