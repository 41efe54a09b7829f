/*
 * Mutable holder for a name and a value string; toString quotes both between decoded labels.
 */
package app.model.holder;

import app.security.strings.codec.decoder.StringDecoder;

public class StringPair {
    public String value;
    public String name;

    @Override
    public String toString() {
        // A null field prints as the text "null".
        return StringDecoder.decode(new byte[]{}, 150) + name + "'"
                + StringDecoder.decode(new byte[]{}, 234) + value + "'}";
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
