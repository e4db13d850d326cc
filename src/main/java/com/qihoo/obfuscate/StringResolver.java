package com.qihoo.obfuscate;

/**
 * Resolves a hidden string id. The texts are not shipped: the placeholder names the id.
 */
public final class StringResolver {
    public static String getString(int id) {
        // For example, 0x7f0c0001 gives "#7f0c0001".
        return "#" + Integer.toHexString(id);
    }
}
