package com.qihoo.obfuscate;

import android.content.Context;

import com.qihoo.gamecenter.djsdk.common.QHSDKUtils;

public final class SmsChannelConfig {
    /** Whether the operator of the channel code is on in the stored operator config. */
    public static boolean hasChannel(Context context, String code) {
        int mask = PayStorageUtils.getOperatorMask(context);
        // The first operator whose code name equals code decides. A null or unknown code matches
        // none and gives false.
        for (QHSDKUtils.OPERATOR operator : QHSDKUtils.OPERATOR.values()) {
            if (operator.codeName().equals(code)) {
                return operator.available(mask);
            }
        }
        return false;
    }
}
