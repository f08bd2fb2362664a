/*
 * Encrypts one block with an RSA public key such as RSAEncrypt returns.
 */
package com.galmeto.base.encrypt;

import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public final class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS#1 padding caps the input at the key size in bytes minus 11, for example 245 bytes
        // for a 2048-bit key; longer input throws.
        return cipher.doFinal(data);
    }
}
