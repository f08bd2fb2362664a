/*
 * Decodes Base64 text with Android's default flags; malformed input throws
 * IllegalArgumentException.
 */
package com.galmeto.im.utils;

import android.util.Base64;

/**
 * Base64 for IM payloads (group system messages carry their user data Base64-encoded).
 */
public class Base64Utils {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
