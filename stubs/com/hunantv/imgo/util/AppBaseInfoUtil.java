// Stand-in for the MGTV SDK's app info (SDK not served): channel, salt, a GUID kept per install, the User-Agent.
package com.hunantv.imgo.util;

import java.util.UUID;

public class AppBaseInfoUtil {
    private static String sChannel = "";
    private static String sSaltId = "";
    private static String sGuid;

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static void setSaltId(String saltId) {
        sSaltId = saltId;
    }

    /** Made once and stored, so it stays the same across starts. */
    public static synchronized String getGUID() {
        if (sGuid == null) {
            sGuid = PreferencesUtil.getString("PREF_GUID", "");
            if (sGuid.isEmpty()) {
                sGuid = UUID.randomUUID().toString().replace("-", "");
                PreferencesUtil.putString("PREF_GUID", sGuid);
            }
        }
        return sGuid;
    }

    public static String getUA() {
        return System.getProperty("http.agent", "");
    }
}
