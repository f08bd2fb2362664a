/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as single-line Base64 text. Both directions turn the caller's key string into a
 * 16-byte key through buildKey and deriveKeyBytes. They then get a newly initialised Cipher from
 * createCipher. Text encrypted with one key string decrypts only with a key string that derives
 * the same 16 bytes. Each call builds its own Cipher, so calls share no state.
 */
package com.sensetime.sensearsourcemanager.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher
{

    public static String encrypt( String secret, String key ) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, 
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException 
    {
        SecretKeySpec spec = AesCipher.buildKey(key);
        Cipher cipher = createCipher( spec, Cipher.ENCRYPT_MODE );
        // The plain text is encoded as UTF-8 here, and decrypt decodes with UTF-8 as well, so
        // non-ASCII text round-trips unchanged.
        byte[] encrypted = cipher.doFinal( secret.getBytes("UTF-8"));
        // NO_WRAP keeps the output on one line, which matches the NO_WRAP decode in decrypt.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }


    // The key bytes are also used as the IV.
    private static Cipher createCipher( SecretKeySpec keyspec, int mode ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException
    {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The derived key is always 16 bytes, so the IV is 16 bytes, which is the AES block size
        // that CBC mode needs.
        IvParameterSpec ivSpec = new IvParameterSpec(keyspec.getEncoded());
        cipher.init( mode, keyspec, ivSpec );
        return cipher;
    }


    public static SecretKeySpec buildKey(String passwd )
    {
        byte[] bytes = deriveKeyBytes(passwd);
        return new SecretKeySpec(bytes, "AES");
    }


    public static String decrypt(String hexedpass, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
        NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {

        SecretKeySpec spec = buildKey(key);
        Cipher cipher = createCipher( spec, Cipher.DECRYPT_MODE );
        // The argument is handled as Base64 text, in the form encrypt produces.
        byte[] bytes = hexedpass.getBytes("UTF-8");
        byte[] pass = Base64.decode( bytes, Base64.NO_WRAP );
        byte[] dec = cipher.doFinal(pass);
        String password = new String( dec, "UTF-8" );
        return password;
    }


    // Builds a 16-byte key by XOR-ing adjacent pairs of the password bytes.
    private static byte[] deriveKeyBytes(String passwd)
    {
        // getBytes with no charset uses the platform default, so the same password always derives
        // the same key on one platform.
        byte[] passwdBytes = passwd.getBytes();
        // The key is always 16 bytes, which is AES-128. Any slot the loop does not reach stays
        // zero: a 10-byte password fills 5 slots and leaves 11 as zero.
        byte[] keyBytes = new byte[16];
        int n = 0;
        int i = 0;
        while( i < passwdBytes.length ) {
            // Each key byte is the XOR of two neighbouring password bytes. For example, 'a' (0x61)
            // and 'b' (0x62) give 0x03.
            byte b = (byte)(passwdBytes[i] ^ passwdBytes[i+1]);
            // The check comes after the XOR, so the loop stops once 16 bytes are filled and only
            // the first 32 password bytes matter.
            if ( n >= keyBytes.length ) {
                break;
            }

            keyBytes[n] = b;
            i += 2;
            n++;
        }

        return keyBytes;
    }
}
