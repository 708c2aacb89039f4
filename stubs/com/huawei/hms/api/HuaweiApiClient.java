// Stand-in for Huawei HMS's client (not served): there is no HMS to connect to, so connect() reports
// onConnectionFailed (SERVICE_MISSING) on the main thread and the client never becomes connected.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class HuaweiApiClient {
    private final List<OnConnectionFailedListener> failedListeners;

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private HuaweiApiClient(Builder b) {
        failedListeners = b.failedListeners;
    }

    public void connect(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnConnectionFailedListener l : failedListeners) {
                l.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
            }
        });
    }

    public boolean isConnecting() {
        return false;
    }

    public boolean isConnected() {
        return false;
    }

    public void disconnect() {
    }

    public static class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
        }

        /**
         * The API and its options are ignored here, while HMS registers the API with the client it
         * builds.
         */
        public Builder addApi(Object api, Object options) {
            return this;
        }

        /**
         * These callbacks are kept but never handed to the client, so onConnected is never called,
         * unlike HMS, which calls it once connected.
         */
        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(this);
        }
    }
}
