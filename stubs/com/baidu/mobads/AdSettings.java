// Stand-in for the Baidu ad SDK's settings (not served).
package com.baidu.mobads;

public class AdSettings {
    private static boolean sSupportHttps;

    public static void setSupportHttps(boolean supportHttps) {
        sSupportHttps = supportHttps;
    }
}
