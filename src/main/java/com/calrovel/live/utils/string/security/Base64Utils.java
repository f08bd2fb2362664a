/*
 * Checks whether text is Base64 and decodes it with the platform decoder. The two calls are
 * independent, so callers choose whether to check before decoding.
 */
package com.calrovel.live.utils.string.security;

import android.util.Base64;

import java.util.regex.Pattern;

/**
 * Base64 of the IM commands: the check whether a text is Base64 and its decoding.
 */
public class Base64Utils {

    /**
     * Matches groups of four characters with optional final padding: YWJj and YWI= match, YW= does
     * not.
     */
    private static final Pattern BASE64 = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");

    public static boolean isBase64(String text) {
        if (text == null) {
            return false;
        }
        // Whitespace is dropped first so wrapped text passes; an empty or all-blank text does not
        // count as Base64.
        String compact = text.replaceAll("\\s", "");
        return !compact.isEmpty() && BASE64.matcher(compact).matches();
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
