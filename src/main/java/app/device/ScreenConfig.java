/*
 * Holds two public ints set in the constructor; the fields stay directly writable, and the getters
 * return them unchanged.
 */
package app.device;

@SuppressWarnings("unused")
public class ScreenConfig {

    public int first;
    public int second;

    public ScreenConfig(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }


public int getFirst() {
        return first;
    }
}
