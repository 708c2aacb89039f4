// Stand-in for the Lelink cast SDK (not served): no TV can be reached, so every browse reports an empty list
// on the main thread.
package com.hpplay.sdk.source.browse.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LelinkServiceManager implements ILelinkServiceManager {
    private static final int BROWSE_FINISHED = 1;
    private static LelinkServiceManager sInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IBrowseListener listener;

    private LelinkServiceManager() {
    }

    public static synchronized ILelinkServiceManager getInstance(Context context) {
        if (sInstance == null) sInstance = new LelinkServiceManager();
        return sInstance;
    }

    @Override
    public void setOnBrowseListener(IBrowseListener listener) {
        this.listener = listener;
    }

    @Override
    public void browse(int type) {
        handler.post(() -> {
            if (listener != null) listener.onBrowse(BROWSE_FINISHED, new ArrayList<>());
        });
    }

    /** Drops a browse result that has not been reported yet. */
    @Override
    public void stopBrowse() {
        handler.removeCallbacksAndMessages(null);
    }
}
