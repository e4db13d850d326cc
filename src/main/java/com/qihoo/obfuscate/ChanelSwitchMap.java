/*
 * Builds a lookup table that turns a ProtocolKeys.Chanel constant into a small int case number
 * from 1 to 6. The array is indexed by the constant's ordinal and is filled once, when the class
 * is initialized.
 */
package com.qihoo.obfuscate;

import com.qihoo.gamecenter.djsdk.protocols.pay.ProtocolKeys;

public final class ChanelSwitchMap {
    /**
     * Sized to the enum's value count; any constant not assigned below keeps the default 0 instead
     * of a case number.
     */
    public static final int[] $SwitchMap$com$qihoo$gamecenter$djsdk$protocols$pay$ProtocolKeys$Chanel = new int[ProtocolKeys.Chanel.values().length];

    static {
        // Each entry sits in its own try, so a constant absent from the enum at run time throws
        // NoSuchFieldError for that entry only and the other entries are still filled.
        try {
            $SwitchMap$com$qihoo$gamecenter$djsdk$protocols$pay$ProtocolKeys$Chanel[ProtocolKeys.Chanel.YDYBK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qihoo$gamecenter$djsdk$protocols$pay$ProtocolKeys$Chanel[ProtocolKeys.Chanel.LTYBK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qihoo$gamecenter$djsdk$protocols$pay$ProtocolKeys$Chanel[ProtocolKeys.Chanel.DXYBK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qihoo$gamecenter$djsdk$protocols$pay$ProtocolKeys$Chanel[ProtocolKeys.Chanel.LTWSD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qihoo$gamecenter$djsdk$protocols$pay$ProtocolKeys$Chanel[ProtocolKeys.Chanel.DXLT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$qihoo$gamecenter$djsdk$protocols$pay$ProtocolKeys$Chanel[ProtocolKeys.Chanel.YDMM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}
