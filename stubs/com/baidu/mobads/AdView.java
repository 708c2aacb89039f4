// Stand-in for the Baidu ad SDK's banner (not served): an empty view that reports to its listener that no ad loaded.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    private static String sAppSid;
    private final String adPlaceId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public static void setAppSid(Context context, String appSid) {
        sAppSid = appSid;
    }

    /** The failure comes on the main thread, after the caller returns, as a network answer would. */
    public void setListener(AdViewListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener == listener) listener.onAdFailed("no ad for place " + adPlaceId);
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
