// Stand-in for the MGTV player SDK wrapper video info (SDK not served): what PlayerCore reports of the current video.
package com.cyvenor.sdkwrapper.lib;

import java.util.List;

public class SdkVideoInfo {
    public boolean isPreview;
    public int previewDuration;
    public int videoHeight;
    public int videoWidth;
    public List<Integer> allDefinition;
}
