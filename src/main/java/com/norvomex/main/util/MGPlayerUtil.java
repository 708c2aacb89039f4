/*
 * Provides a lazily created singleton with one private aspect constant set to 3.
 */
package com.norvomex.main.util;

public class MGPlayerUtil {
    private static final int ASPECT_KEEP_WITHOUT_CUTOUT = 3;
    public static MGPlayerUtil INSTANCE = null;
    public static MGPlayerUtil getInstance() {
        if (INSTANCE == null) INSTANCE = new MGPlayerUtil();
        return INSTANCE;
    }

}
