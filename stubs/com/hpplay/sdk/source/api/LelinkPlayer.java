// Stand-in for the Lelink cast SDK's player (not served): no TV can be reached, so connect() reports onDisconnect
// and start() reports onError, both on the main thread; the list of connected TVs stays empty.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkPlayer {
    private static final int CONNECT_FAILED = 1, NOT_CONNECTED = 2;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private LelinkPlayerInfo dataSource;
    private int volume;

    public LelinkPlayer(Context context) {
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void setPlayerListener(ILelinkPlayerListener listener) {
        playerListener = listener;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void connect(LelinkServiceInfo info) {
        handler.post(() -> {
            if (connectListener != null) connectListener.onDisconnect(info, CONNECT_FAILED, 0);
        });
    }

    public boolean disConnect(LelinkServiceInfo info) {
        return false;
    }

    public List<LelinkServiceInfo> getConnectLelinkServiceInfos() {
        return new ArrayList<>();
    }

    public void setDataSource(LelinkPlayerInfo info) {
        dataSource = info;
    }

    public void start() {
        handler.post(() -> {
            if (playerListener != null) playerListener.onError(NOT_CONNECTED, 0);
        });
    }
}
