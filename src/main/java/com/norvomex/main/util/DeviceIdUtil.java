/*
 * Derives a device id by hashing the Android id joined with fixed build fields.
 */
package com.norvomex.main.util;

import android.content.Context;
import android.os.Build;

/**
 * 设备 id：ANDROID_ID 与硬件信息的 MD5，同一设备上保持不变
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String hardware = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // The parts are joined without separators, then MD5.md5 hashes them to 32 lowercase hex
        // characters.
        return MD5.md5(Utils.getAndroidId(context) + hardware);
    }
}
