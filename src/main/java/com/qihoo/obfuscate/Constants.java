package com.qihoo.obfuscate;

public final class Constants {
    /**
     * Fixed view ids for the SMS verify views; each must stay distinct from the others.
     */
    public static final int SMS_VERIFY_BOX_ID = 0x10001;
    public static final int SMS_VERIFY_INPUT_ID = 0x10002;
    public static final int SMS_VERIFY_BUTTON_ID = 0x10003;
    public static final int SMS_VERIFY_TIPS_ID = 0x10004;
}
