// Stand-in for the MGTV SDK's application holder (SDK not served): keeps the context the SDK stand-ins read from.
package com.hunantv.imgo;

import android.content.Context;

public class BaseApplication {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
