package com.qihoo.obfuscate;

/**
 * Ids of the pay screens' hidden strings, resolved at run time by StringResolver.
 */
public final class StringIds {
    /**
     * StringResolver shows an id as '#' plus its lowercase hex, so pay_fail appears as
     * "#7f0c0005".
     */
    public static final int unknown_error = 0x7f0c0001;
    public static final int pay_proceeding = 0x7f0c0002;
    public static final int pay_cancel = 0x7f0c0003;
    public static final int pay_succeed = 0x7f0c0004;
    public static final int pay_fail = 0x7f0c0005;
    public static final int pay_on_going = 0x7f0c0006;
}
