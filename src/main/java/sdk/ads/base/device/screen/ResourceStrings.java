package sdk.ads.base.device.screen;

/** The ad layouts' display settings. */
public class ResourceStrings {

    public static final Palette palette = new Palette();

    public static Palette colorPalette() {
        return palette;
    }

    public static class Palette {
        /** non-zero: on a narrow screen the banner spans the whole width */
        public int banner = 1;

        public int getBanner() {
            return banner;
        }
    }
}
