package com.qihoo.obfuscate;

/**
 * dialog自定义回调类
 */
public interface DialogCallback {
}
