/*
 * Produces MD5 digests as hex strings in several forms, turns lowercase hex back into bytes, and
 * signs request parameters. signRequest adds a timestamp and a random number to the caller's map
 * and builds a sorted, encoded query with buildQueryString. It then encodes that query again and
 * Base64-encodes it, takes md5Padded of the result, RSA-encrypts the hex with the embedded public
 * key, and returns it as Base64. Every hex digest is 32 characters long, because MD5 always yields
 * 16 bytes.
 */
package com.calrovel.live.utils;

import com.galmeto.base.encrypt.Base64Utils;
import com.galmeto.base.encrypt.RSAEncrypt;
import com.galmeto.base.encrypt.RSAUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class Md5 {
    // 32位md5加密
    public static String md5(String content) {
        String HMAC_SHA1_ALGORITHM = "MD5";

        char hexDigits[] = { // 用来将字节转换成 16 进制表示的字符
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] btInput = content.getBytes(StandardCharsets.UTF_8);
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance(HMAC_SHA1_ALGORITHM);
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // The mask keeps only the high nibble after sign extension: byte 0xA3 is -93, -93
                // >> 4 is -6, and -6 & 0xf is 10, which gives "a"; the low nibble 0x3 then gives
                // "3".
                str[k++] = hexDigits[byte0 >> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            // Any failure, including a null content, returns null.
            return null;
        }
    }

    /**
     * Gives the same lowercase hex as md5(String), but a failed algorithm lookup is thrown to the
     * caller instead of becoming null.
     */
    public static String md5Hex(String value) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.reset();
        md.update(value.getBytes(StandardCharsets.UTF_8));

        byte[] result = md.digest();
        // 将字节数组转换成16进制
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < result.length; i++) {
            // Integer.toHexString drops leading zeros, so byte 0x05 yields "5" and is padded to
            // "05" to keep two characters per byte.
            if (Integer.toHexString(0xFF & result[i]).length() == 1) {
                hexString.append("0").append(Integer.toHexString(0xFF & result[i]));
            } else {
                hexString.append(Integer.toHexString(0xFF & result[i]));
            }
        }
        return hexString.toString();
    }

    private static byte hexCharToInt(char c) {
        // Maps only lowercase digits; any other character, uppercase included, gives -1.
        return (byte) "0123456789abcdef".indexOf(c);
    }

    /**
     * Expects an even-length lowercase hex string: "a3" gives (10 << 4) | 3 = 163, stored as byte
     * -93. A final odd character is ignored, because the length is halved with integer division.
     */
    public static byte[] hexToBytes(String hexStr) {
        byte[] result = new byte[hexStr.length() / 2];
        char[] hexChar = hexStr.toCharArray();
        for (int i = 0; i < result.length; i++)
            result[i] = (byte) ((hexCharToInt(hexChar[2 * i]) << 4) | hexCharToInt(hexChar[2 * i + 1]));
        return result;

    }

    /**
     * md5加密
     *
     * @param input
     * @param upperCase true 大写，false 小写
     * @return
     */
    public static String md5(byte[] input, boolean upperCase) {
        char[] lowerDigits = {'a', 'b', 'c', 'd', 'e', 'f'};
        char[] upperDigits = {'A', 'B', 'C', 'D', 'E', 'F'};
        // Positions 10 to 15 are filled just below with upper- or lowercase letters before any
        // digit is looked up.
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '0', '0', '0', '0', '0'};
        int i = 10;
        if (upperCase) {
            for (; i < 16; i++) {
                hexDigits[i] = upperDigits[i - 10];
            }
        } else {
            for (; i < 16; i++) {
                hexDigits[i] = lowerDigits[i - 10];
            }
        }
        String result;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input);
            byte[] digest = md.digest();
            char[] chr = new char[32];
            int k = 0;
            for (int j = 0; j < 16; j++) {
                byte byte0 = digest[j];
                // >>> with the 0xf mask yields the high nibble for negative bytes too; with
                // upperCase true, 0xA3 becomes "A3".
                chr[k++] = hexDigits[byte0 >>> 4 & 0xf];
                chr[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(chr);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public static String md5Padded(String src) {
        String value = null;
        try {
            StringBuffer tmp = new StringBuffer();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(src.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = md.digest();

            for (int i = 0; i < bytes.length; i++) {
                // Adding 256 turns a signed byte into 0..255, so -93 becomes 163 and is written as
                // "a3"; values under 16 get a leading zero.
                int nums = bytes[i] < 0 ? bytes[i] + 256 : bytes[i];
                if (nums < 16)
                    tmp.append("0");
                tmp.append(Integer.toHexString(nums));
            }

            value = tmp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }


    // 请求签名
    public static String signRequest(Map<String, String> params) {
        @SuppressWarnings("deprecation")
        Date now = new Date();
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // The formatted local time is passed through TCUtils.toTimestamp and stored under
        // "timestamp" in the caller's map, which this call changes.
        params.put("timestamp", TCUtils.toTimestamp(bartDateFormat.format(now)));
        // nextInt(999999) gives 0 to 999998, the modulo leaves that unchanged, and +1 shifts the
        // range to 1 to 999999.
        params.put("randstr", String.valueOf(new SecureRandom().nextInt(999999) % 999999 + 1));

        String content = buildQueryString(params, true, false);
        // Values were already URL-encoded in buildQueryString and the whole string is encoded
        // again here, so a pair b=a+b becomes b%3Da%2Bb.
        String value = URLEncoder.encode(content);
        byte[] urlBys = value.getBytes(StandardCharsets.UTF_8);
        try {
            String encodeBase64Web = Base64Utils.encode(urlBys);
            String md5Str = Md5.md5Padded(encodeBase64Web);
            byte[] bys = md5Str.getBytes();
            // The key is parsed from PUBLIC_KEY on every call; any failure in loading, encrypting
            // or encoding returns null.
            PublicKey publicKey = RSAEncrypt.loadPublicKey(PUBLIC_KEY);
            byte[] pubEncryptBys = RSAUtils.encryptData(bys, publicKey);
            String encodeBase64 = Base64Utils.encode(pubEncryptBys);
            return encodeBase64;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Base64 key text with embedded line breaks, read only by RSAEncrypt.loadPublicKey in
     * signRequest.
     */
    private static String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxW8b5gXl1RdJ4CrV5vpO\n" +
            "Iszj3sxvPQQWIkfHCRmoXXC+TELIm9W7hlJY+dRDEehcklDf8S0OqCOEPEsw4pvn\n" +
            "7sLZ19CDofHzvRG1UVdxu+4BYk7toBJFByOTFON5d88XYwpfS5AEW+jJiDMLSPYx\n" +
            "IcWjXBTklNVDKVHYHfpTCZq43rlJC5byU37z9688/rPuxU5S8nEGZY4CfNDGIsL6\n" +
            "fN0WO5vKppIDouyvc7fx8KrimfBIzfP1nK6d92tj1W1KYeW5xu1Ijo5S4iuLq0ts\n" +
            "ZwzYf4T/4EH8lxkYy9N+fOgXPbgwIKc1jUUCC5kOK+z+j1cKhJ8lBR9P3G5quKZ8\n" +
            "0QIDAQAB";


    /**
     * Keys are sorted with String.compareTo, so uppercase keys come before lowercase ones, and
     * keyLowerCase changes keys only after sorting. For example, {b=x*y, a=1} with urlEncode gives
     * "a=1&b=x%2Ay". Any exception, such as a null value during encoding, returns null; an empty
     * map gives "".
     */
    public static String buildQueryString(Map<String, String> params, boolean urlEncode, boolean keyLowerCase) {
        try {
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(params.entrySet());

            // 对所有传入参数按照字段名的 ASCII 码从小到大排序（字典序）
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return (o1.getKey()).compareTo(o2.getKey());
                }
            });

            // 构造URL 键值对的格式
            StringBuilder buf = new StringBuilder();
            for (Map.Entry<String, String> item : infoIds) {
                if (item.getKey() != null) {
                    String key = item.getKey();
                    String val = item.getValue();

                    if (urlEncode) {
                        // URLEncoder leaves '*' unchanged, so it is replaced by hand to get %2A.
                        val = URLEncoder.encode(val, "utf-8").replace("*", "%2A").replace(":", "%3A");
                    }

                    if (keyLowerCase) {
                        buf.append(key.toLowerCase() + "=" + val);
                    } else {
                        buf.append(key + "=" + val);
                    }

                    buf.append("&");
                }

            }
            String buildStr = buf.toString();
            if (!buildStr.isEmpty()) {
                // Removes the '&' left after the last pair.
                buildStr = buildStr.substring(0, buildStr.length() - 1);
            }

            return buildStr;
        } catch (Exception e) {
            return null;
        }
    }
}
