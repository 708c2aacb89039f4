// Stand-in for the MGTV SDK's area setting (SDK not served): records the area code.
package com.hunantv.imgo.global;

public class AreaConfig {
    private static int sAreaCode;

    public static void setAreaCode(int areaCode) {
        sAreaCode = areaCode;
    }
}
