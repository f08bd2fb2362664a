/*
 * Builds and checks SHA-1 signatures. A payload is turned into a string, the salt is appended, and
 * toHex renders the digest as lowercase hex. signQuery signs a parameter map through
 * buildQueryString, whose pair order follows the map's iteration, so callers pass sortByKey output
 * to get a stable result. verifyBody and verifySignature compare a received sign with the hex
 * computed locally.
 */
package com.sensetime.sensearsourcemanager.c;

import com.sensetime.sensearsourcemanager.constants.ApiKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    private static String signField = "sign";
    private static String charset = "UTF-8";


    public static String sha1Hex(String data) {
        byte[] sign = null;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            // Hashes the UTF-8 bytes, so the same text gives the same digest whatever the device's
            // default charset.
            sha1.update(data.getBytes(charset));
            sign = sha1.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return toHex(sign);
    }

    public static String signQuery(Map<String, Object> paramMap, String salt, boolean urlEncoded) throws UnsupportedEncodingException {
        String sign = buildQueryString(paramMap, urlEncoded) + salt;
        return sha1Hex(sign);
    }


    /**
     * The sign entry is left out of the string. When urlEncoded is true only values are encoded
     * and keys stay as given. Null values become empty strings, e.g. {a=1, b=null} gives "a=1&b=".
     */
    public static String buildQueryString(Map<String, Object> paramMap, boolean urlEncoded) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (paramMap != null && !paramMap.isEmpty()) {
            for (Iterator<Map.Entry<String, Object>> it = paramMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> pair = it.next();
                String key = pair.getKey();
                String value = pair.getValue() == null ? "" : pair.getValue().toString();
                if (urlEncoded) {
                    value = URLEncoder.encode(value, charset);
                }

                if (!key.equals(signField)) {
                    sb.append(key).append('=').append(value);

                    if (it.hasNext()) {
                        sb.append('&');
                    }
                }
            }
        }
        return sb.toString();
    }

    public static String toHex(byte[] bytes) {
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 stops negative bytes from sign-extending: byte -1 gives "ff", and
            // 10 gives "a", padded to "0a", so every byte yields exactly two characters.
            String stmp = (Integer.toHexString(bytes[i] & 255));
            hex += (stmp.length() == 1 ? "0" : "") + stmp;
        }
        return hex;
    }

    /**
     * TreeMap orders keys in natural String order, e.g. {b=2, a=1} iterates as a then b, so
     * buildQueryString gives "a=1&b=2".
     */
    public static Map<String, Object> sortByKey(Map<String, Object> paramMap) {
        Map<String, Object> sortedMap = new TreeMap<>();
        for (String key : paramMap.keySet()) {
            sortedMap.put(key, paramMap.get(key));
        }
        return sortedMap;
    }

    public static boolean verifyBody(String sign, String data, String salt) {
        if (sign == null || sign.isEmpty() || sign.equals("")) {
            // if there is no sign in json, we treat it as failure
            return false;
        }
        String md5 = sha1Hex(data + salt);
        // The comparison is exact and case-sensitive, so a sign in uppercase hex never matches the
        // lowercase output of toHex.
        return md5.equals(sign);
    }

    public static boolean verifySignature(Map<String, Object> paramMap, String salt) {
        String sign = (String) paramMap.get(signField);
        if (sign == null || sign.isEmpty() || sign.equals("")) {
            // if there is no sign in json, we treat it as success
            return true;
        }
        // The data value's string form is hashed with the salt appended, the same scheme
        // verifyBody uses.
        String localSign = sha1Hex(paramMap.get(ApiKeys.dataKey) + salt);
        return localSign.equals(sign);
    }
}
