package com.qihoo.obfuscate;

/**
 * Per-channel day and month consume limits. They are kept as strings, not numbers.
 */
public final class LimitConfig {
    public String channelName;
    public String dayConsume;
    public String monthConsume;
}
