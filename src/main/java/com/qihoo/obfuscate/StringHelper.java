package com.qihoo.obfuscate;

import java.security.MessageDigest;

public final class StringHelper {
    /** The MD5 digest of the text's UTF-8 bytes, as 32 lowercase hex digits. */
    public static String transform(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps each byte in 0 to 255, so each byte gives exactly two
                // digits, e.g. -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, including a null text, surfaces as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
