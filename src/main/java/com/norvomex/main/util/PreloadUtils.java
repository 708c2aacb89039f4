/*
 * Looks up a system property by key.
 */
package com.norvomex.main.util;

/**
 * 预装渠道：读取系统属性（android.os.SystemProperties），没有时为 ""
 */
public class PreloadUtils {

    public static String getHuaweiChannel(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            // Reaches the hidden SystemProperties.get(key, default) by reflection with "" as the
            // default; a missing class, a missing method or any other failure also returns "".
            Object v = c.getMethod("get", String.class, String.class).invoke(null, key, "");
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
