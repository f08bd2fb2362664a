/*
 * Turns Base64 X.509 key text into an RSA PublicKey for RSAUtils.
 */
package com.galmeto.base.encrypt;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

/**
 * 读取 RSA 公钥
 */
public final class RSAEncrypt {

    private RSAEncrypt() {
    }

    /**
     * @param publicKeyStr Base64 编码的 X.509 公钥，可含换行
     */
    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        // The MIME decoder skips line breaks and other non-Base64 characters, so wrapped key text
        // decodes as one block.
        byte[] keyBytes = Base64.getMimeDecoder().decode(publicKeyStr);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }
}
