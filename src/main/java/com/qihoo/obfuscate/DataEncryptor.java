package com.qihoo.obfuscate;

import android.util.Base64;

import java.net.URLDecoder;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request and response data: AES with the MD5 of the key as the cipher key, in Base64.
 */
public final class DataEncryptor {
    public static String encrypt(String text, String key) {
        try {
            // Failures, including null text, surface as IllegalStateException.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the data does not decrypt with this key. */
    public static String decrypt(String data, String key) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            // A wrong key or bad Base64 returns null rather than throwing, so callers must check
            // for null.
            return null;
        }
    }

    /** A parameter taken from a URL, with its escapes undone. */
    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // Malformed escapes, such as a lone "%", return the input unchanged.
            return text;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // MD5 gives 16 bytes, so the cipher key is always AES-128 whatever the key string's
        // length.
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"));
        return cipher;
    }
}
