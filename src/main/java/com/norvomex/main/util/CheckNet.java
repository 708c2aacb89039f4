/*
 * Classifies the current connection from the active NetworkInfo: checkNet returns a numeric code
 * and GetNetworkType a label, and both start from the same lookup.
 */
package com.norvomex.main.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态：checkNet 返回 0 无网络，1 移动网络，2 WiFi（含有线）
 */
public class CheckNet {

    /**
     * Returns the active network only if it is connected; a missing service, no active network or
     * any exception all give null, which callers read as no network.
     */
    private static NetworkInfo activeInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static int checkNet(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null) return 0;
        int type = info.getType();
        // Ethernet is grouped with WiFi, so a wired device reports 2.
        return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET ? 2 : 1;
    }

    /** "" 无网络，"WIFI"，"2G"/"3G"/"4G"/"5G"，其余移动网络为 "MOBILE" */
    public static String GetNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null) return "";
        // checkNet repeats the lookup; WiFi and Ethernet both answer "WIFI" before the subtype is
        // read.
        if (checkNet(context) == 2) return "WIFI";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "MOBILE";
            // Every subtype not named above lands here, so HSPA and other unlisted types are
            // reported as "3G".
            default:
                return "3G";
        }
    }
}
