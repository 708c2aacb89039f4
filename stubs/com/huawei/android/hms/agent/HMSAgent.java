// Stand-in for Huawei's HMS agent (not served): there is no HMS on this device to set up.
package com.huawei.android.hms.agent;

import android.app.Activity;

public final class HMSAgent {
    /** Returns whether HMS could be set up: never here. */
    public static boolean init(Activity activity) {
        return false;
    }
}
