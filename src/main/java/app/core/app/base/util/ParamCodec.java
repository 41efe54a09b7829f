/*
 * Form-encodes a value as UTF-8, so a space becomes "+".
 */
package app.core.app.base.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Encodes a request parameter for a URL. */
public class ParamCodec {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
