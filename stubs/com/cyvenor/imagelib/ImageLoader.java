// Stand-in for the MGTV SDK's image library (SDK not served): records the context; the app loads images with Glide.
package com.cyvenor.imagelib;

import android.content.Context;

public class ImageLoader {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }
}
