/*
 * Wraps the app-local LocalBroadcastManager in a lazily created shared instance bound to the
 * application context. Senders and receivers use it to exchange in-process broadcasts such as
 * ACTION_AD_SHOW_END. Register calls build an IntentFilter from one or more action strings, and
 * the send and unregister calls pass straight through to the manager.
 */
package com.norvomex.main.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvomex.main.BaseApplication;

public class LocalBroadcast {
    private LocalBroadcastManager localBroadcastManager = null;

    private static LocalBroadcast localBroadcast = null;

    /**
     * Builds the shared instance from BaseApplication.getContext() on the first call. The public
     * constructor can still create separate wrappers, and those wrappers all use the same manager.
     */
    public static LocalBroadcast getLocalBroadcast() {
        if (localBroadcast == null) {
            localBroadcast = new LocalBroadcast(BaseApplication.getContext());
        }
        return localBroadcast;
    }

    public LocalBroadcast(Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public void sendBroadcast(Intent intent) {
        if (localBroadcastManager != null) {
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    public void registerReceiver(String action, BroadcastReceiver receiver) {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(action);
        localBroadcastManager.registerReceiver(receiver, localIntentFilter);
    }

    /**
     * All actions go into one filter, so the receiver is called for any of them.
     */
    public void registerReceivers(String[] actions, BroadcastReceiver receiver) {
        IntentFilter localIntentFilter = new IntentFilter();
        for (String action : actions) {
            localIntentFilter.addAction(action);
        }
        localBroadcastManager.registerReceiver(receiver, localIntentFilter);
    }

    /**
     * Removes the receiver from every filter it was registered with.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

}
