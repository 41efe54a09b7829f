/*
 * Builds a display settings holder from a string map. Five text fields are copied as-is, and three
 * numeric fields are parsed with Integer.parseInt. Each value is looked up under a decoded key and
 * falls back to a default when absent. A null map leaves every field at its Java default: null
 * strings, 0 ints and false flags. The enabled and active flags are set only through their
 * setters, and onTick has an empty body.
 */
package app.download.dialog;

import java.util.HashMap;

import app.common.text.codec.strings.StringDecoder;
import app.common.text.codec.strings.StringDecoder2;

public class AppConfig {
    public int count;
    public boolean enabled;
    public boolean active;
    public String title;
    public String subtitle;
    public String footer;
    public String summary;
    public String message;
    public int limit;
    public int level;

    /**
     * Missing text keys become "", but a key present with a null value stores null, because
     * getValue checks containsKey rather than the fetched value.
     */
    public AppConfig(HashMap<String, String> params) {
        if (params != null) {
            this.title = getValue(
                    params,
                    StringDecoder.decode(new byte[]{}, 215),
                    ""
            );

            this.subtitle = getValue(
                    params,
                    StringDecoder2.decode(new byte[]{}, 9),
                    ""
            );

            this.footer = getValue(
                    params,
                    StringDecoder.decode(new byte[]{}, 243),
                    ""
            );

            this.summary = getValue(
                    params,
                    StringDecoder2.decode(new byte[]{}, 242),
                    ""
            );

            this.message = getValue(
                    params,
                    StringDecoder.decode(new byte[]{}, 203),
                    ""
            );

            // The numeric fields are parsed after all text fields, in the order count, limit,
            // level; a non-numeric or null value throws NumberFormatException out of the
            // constructor, so a failure in count also skips limit and level.
            this.count = Integer.parseInt(
                    getValue(
                            params,
                            StringDecoder.decode(new byte[]{}, 129),
                            StringDecoder2.decode(
                                    new byte[]{}, 206
                            )
                    )
            );

            this.limit = Integer.parseInt(
                    getValue(
                            params,
                            StringDecoder2.decode(new byte[]{}, 165),
                            StringDecoder2.decode(
                                    new byte[]{}, 228
                            )
                    )
            );

            this.level = Integer.parseInt(
                    getValue(
                            params,
                            StringDecoder2.decode(new byte[]{}, 58),
                            StringDecoder.decode(new byte[]{}, 22)
                    )
            );
        }
    }

    public void onTick(long value) {

    }

    /**
     * The method decides by key presence, not by value: for params {k=null}, getValue(params, k,
     * "") returns null, not "". A null params throws here, which is why the constructor checks for
     * null first.
     */
    public final String getValue(HashMap<String, String> params, String key, String def) {
        return params.containsKey(key) ? params.get(key) : def;
    }

    /**
     * enabled and active start false and change only through these setters, never from the map.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getCount() {
        return count;
    }

    public int getLevel() {
        return level;
    }

    public int getLimit() {
        return limit;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public String getSummary() {
        return summary;
    }

    public String getMessage() {
        return message;
    }
}
