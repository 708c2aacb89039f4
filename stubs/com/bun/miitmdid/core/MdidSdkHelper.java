// Stand-in for the MSA OAID SDK (not served): the device has no OAID support, so InitSdk fails and says so.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    private static final int ERROR_DEVICE_NOT_SUPPORTED = 1;

    /** Tells the listener that no id is supported, with no supplier, and returns the error code. */
    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        if (listener != null) listener.OnSupport(false, null);
        return ERROR_DEVICE_NOT_SUPPORTED;
    }
}
