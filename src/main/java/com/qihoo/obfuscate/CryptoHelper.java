package com.qihoo.obfuscate;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a request's key for the server with the server's RSA public key.
 */
public final class CryptoHelper {
    /**
     * X.509 SubjectPublicKeyInfo in Base64, parsed once when the singleton is built.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+Wxs772g9TdcGueZ2HQVxeb9nK6ztxic0wGClbdTU+/vXk2P8vihRCzX/mktjrWjf143UQmpbCXOT/16RETBqe/rQkRZZPix12VqCHOrn0SCbB9B6HZIreFeY0igFwRUChwyPtOw7SRxyvFteEjTLcnX4zOWS5JWOqZLjbfpMDwIDAQAB";
    private static CryptoHelper instance;
    private final PublicKey publicKey;

    private CryptoHelper() {
        try {
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        } catch (Exception e) {
            // A key that fails to parse leaves instance null, so every later getInstance call
            // tries again and throws again.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    public final String encrypt(String text) {
        try {
            // A new Cipher per call, because Cipher objects keep state and are not thread-safe.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 padding takes 11 bytes, so UTF-8 text longer than the key's byte length minus
            // 11 fails as IllegalStateException.
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
