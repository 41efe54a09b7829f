// Stand-in for the vendor billing SDK's order: its amount (in fen).
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    private final int amount;

    public MiBuyInfo(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
