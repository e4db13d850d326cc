/*
 * Holds one parsed channel-config reply. errorCode stays -1 and the three typeNCodes fields stay
 * null unless parsing fills them.
 */
package com.qihoo.obfuscate;

import java.util.HashMap;

public final class ChannelConfigResult {
    public String type2Codes;
    public String type1Codes;
    public String type3Codes;
    public int errorCode = -1;
    String errorMessage = "";
    public String spCodes = "";
    public HashMap hotlines = new HashMap();
    public HashMap dayLimits = new HashMap();
    public HashMap monthLimits = new HashMap();
    public String time = "";
}
