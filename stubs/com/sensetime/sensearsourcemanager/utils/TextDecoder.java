// Stand-in for classes missing from the SenseTime SenseAR material SDK part in the tree (com.sensetime.sensearsourcemanager).
// Working replacement, written from the callers in the tree.
package com.sensetime.sensearsourcemanager.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Server texts (a group's extend_info) come Base64-encoded, as extend_info2 of a material does. */
public class TextDecoder {
    /** The decoded UTF-8 text, or null for null or text that is not Base64. */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
