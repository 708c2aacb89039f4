// Stand-in for the MGTV SDK's P2P module (SDK not served): records its settings; streams are fetched directly.
package com.cyvenor.thirdsdk.playcore.p2p;

import android.content.Context;

public class P2pManager {
    private static final P2pManager INSTANCE = new P2pManager();
    private P2pDetails details;

    public static P2pManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, P2pDetails details) {
        this.details = details;
    }
}
