/*
 * Stand-in for the channel id converter: a working replacement written from its callers. It
 * derives the pay channels' ids from the app's channel: "ss" (mini SMS pay) gives channelid and
 * cpDefine, "lt" channelid, "wo" orderid.
 */
package com.qihoo.convert;

import java.util.HashMap;
import java.util.Map;

public final class CIDConverter {
    public static Map genID2map(String type, String channel) {
        String digits = channel == null ? "" : channel.replaceAll("\\D", "");
        String channelId = digits.length() >= 6 ? digits.substring(digits.length() - 6) : String.format("%6s", digits).replace(' ', '0');
        String serial = channelId + String.format("%010d", System.currentTimeMillis() % 10000000000L);
        Map map = new HashMap();
        if ("ss".equals(type)) {
            map.put("channelid", channelId);
            map.put("cpDefine", serial);
        } else if ("lt".equals(type)) {
            map.put("channelid", channelId);
        } else if ("wo".equals(type)) {
            map.put("orderid", serial);
        }
        return map;
    }
}
