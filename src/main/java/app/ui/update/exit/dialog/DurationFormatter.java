/*
 * Turns a count of seconds into text that joins hours, minutes and seconds with decoded
 * separators.
 */
package app.ui.update.exit.dialog;

import app.text.codec.decoder.impl.StringDecoder2;
import app.text.codec.decoder.impl.StringDecoder;

public class DurationFormatter {
    // Splits a number of seconds into hours, minutes and seconds
    public static String format(int duration) {
        int h = 0;
        int m = 0;
        int s = 0;
        // ah is the part below a full hour; for 3725 it is 125, so h is 1, m is 2 and s is 5.
        int ah = duration % 3600;
        if (duration >= 3600) {
            h = duration / 3600;
            if (ah == 0) {
                s = 0;
                m = 0;
            } else if (ah >= 60) {
                m = ah / 60;
                s = ah % 60 == 0 ? 0 : ah % 60;
            } else {
                m = 0;
                s = ah;
            }
        } else {
            // Under one hour h stays 0, so 90 gives m 1 and s 30.
            m = duration / 60;
            s = duration % 60 == 0 ? 0 : duration % 60;
        }
        return h + StringDecoder2.decode(new byte[]{}, 29) + m + StringDecoder2.decode(new byte[]{}, 162) + s + StringDecoder.decode(new byte[]{}, 12);
    }
}
