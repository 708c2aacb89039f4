// Stand-in for the MGTV SDK's play statistics (SDK not served): records its setup; sends nothing.
package com.cyvenor.data.aphone.api;

import android.content.Context;

public class PlayerStatisticReporter {
    private static final PlayerStatisticReporter INSTANCE = new PlayerStatisticReporter();
    private Context context;
    private String[] commonParams;

    public static PlayerStatisticReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void initCommonParams(String guid, String sid, String channel, boolean flag, String uid, String gps, String area) {
        commonParams = new String[]{guid, sid, channel, String.valueOf(flag), uid, gps, area};
    }
}
