package com.qihoo.gamecenter.djsdk.common;

public final class QHSDKUtils {
    /**
     * The SMS pay operators; each has the channel code named in the server's operator config
     * and one bit of the operator mask.
     */
    public enum OPERATOR {
        CMCC_YBK("YDYBK", 1),
        CUCC_YBK("LTYBK", 2),
        CTCC_LT("DXLT", 4),
        CUCC_WSD("LTWSD", 8),
        CTCC_YBK("DXYBK", 16);

        private final String codeName;
        private final int code;

        OPERATOR(String codeName, int code) {
            this.codeName = codeName;
            this.code = code;
        }

        public String codeName() {
            return codeName;
        }

        public int code() {
            return code;
        }

        /**
         * Each code is a distinct power of two, so one mask can enable several operators. For
         * example, mask 10 (2|8) enables CUCC_YBK and CUCC_WSD.
         */
        public boolean available(int mask) {
            return (mask & code) != 0;
        }
    }
}
