package com.qihoo.obfuscate;

/**
 * Has no methods; it only tags holder types so they can be passed around under one type.
 */
public interface PayBoxHolder {
    //marker interface
}
