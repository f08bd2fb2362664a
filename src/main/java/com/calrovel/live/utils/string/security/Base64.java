/*
 * Encodes bytes to Base64 text with the platform encoder and returns the whole result on a single
 * line.
 */
package com.calrovel.live.utils.string.security;

/**
 * Base64 text of raw bytes, as HttpAction.uploadTraceLog posts the trace log.
 */
public class Base64 {

    /**
     * Standard Base64 (RFC 4648 alphabet, with padding, no line breaks).
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
