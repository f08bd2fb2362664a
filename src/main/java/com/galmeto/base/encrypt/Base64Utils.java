/*
 * Turns bytes into standard padded Base64 text with no line breaks, using the JDK's basic encoder.
 */
package com.galmeto.base.encrypt;

import java.util.Base64;

/**
 * Base64 编码
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
