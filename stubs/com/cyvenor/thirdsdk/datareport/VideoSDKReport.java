// Stand-in for the MGTV SDK's data report (SDK not served): reports nothing.
package com.cyvenor.thirdsdk.datareport;

public class VideoSDKReport {
    private static final VideoSDKReport INSTANCE = new VideoSDKReport();

    public static VideoSDKReport getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
