package com.qihoo.obfuscate;

public final class ResourceText {
    public static String get(int id) {
        // Pass an id from StringIds. The result is whatever StringResolver gives for it.
        return StringResolver.getString(id);
    }
}
