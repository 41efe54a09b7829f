// Stand-in for the pay-channel layer's order (that layer is not part of this code): the two values PayConfig copies.
package com.pay.core;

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
