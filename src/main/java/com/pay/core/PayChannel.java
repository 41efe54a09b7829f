package com.pay.core;

/** A pay channel's order: the two values PayConfig copies. */
public class PayChannel {
    public int payType;
    public int payAttribute;

    public int getPayType() {
        return payType;
    }

    public int getPayAttribute() {
        return payAttribute;
    }
}
