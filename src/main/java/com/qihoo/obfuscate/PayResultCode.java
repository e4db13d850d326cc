package com.qihoo.obfuscate;

/**
 * Results of one pay attempt: FAILURE ends the pay, FAILED lets the player try again.
 */
public final class PayResultCode {
    /**
     * These values reach the listeners as plain ints, so changing one changes what callers
     * receive.
     */
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    public static final int FAILED = 2;
    public static final int PROCESSING = -2;
}
