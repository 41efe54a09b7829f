package app.monitor.sign.pay;

/** A finished payment as the minors' payment limit counts it: its result code (0 paid) and price in fen. */
public class AdAdapter {
    private final int resultCode;
    private final int price;

    public AdAdapter(int resultCode, int price) {
        this.resultCode = resultCode;
        this.price = price;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getPrice() {
        return price;
    }
}
