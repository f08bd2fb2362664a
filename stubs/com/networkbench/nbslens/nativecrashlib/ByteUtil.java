// Stand-in for the native-crash reader of the Tingyun APM agent (com.networkbench.nbslens), not served by the registry.
// Working replacement: reads and formats bytes as named.
package com.networkbench.nbslens.nativecrashlib;

public class ByteUtil {
    /** Lower-case hex, two digits per byte. */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
