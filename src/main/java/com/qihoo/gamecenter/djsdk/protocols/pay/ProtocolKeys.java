package com.qihoo.gamecenter.djsdk.protocols.pay;

public final class ProtocolKeys {
    /**
     * The pay channels; a code that names none of them is UNKNOWN, never null.
     */
    public enum Chanel {
        YDYBK(1), LTYBK(2), DXYBK(3), LTWSD(4), DXLT(5), YDMM(6), UNKNOWN(0);

        private final int action;

        Chanel(int action) {
            this.action = action;
        }

        /** The channel's number in the pay statistics. */
        public int getAction() {
            return action;
        }

        /**
         * The match is exact and case-sensitive, so null, "" and "ydybk" all give UNKNOWN, whose
         * action is 0.
         */
        public static Chanel getChanel(String code) {
            for (Chanel chanel : values()) {
                if (chanel.name().equals(code)) {
                    return chanel;
                }
            }
            return UNKNOWN;
        }
    }
}
