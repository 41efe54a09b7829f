package com.xiaomi.gamecenter.channel.st.zip;

/** A zip the channel cannot be written into. */
public class ChannelException extends Exception {
    public ChannelException(String message) {
        super(message);
    }
}
