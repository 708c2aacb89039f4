/*
 * Package-private holder with mutable fields, so a cached frame's bitmap can be swapped in place.
 */
package com.norvomex.main.common.animation;

import android.graphics.Bitmap;

/**
 * 一帧的图片名和解码后的图片，作帧缓存用。
 */
class McData {
    String picName;
    Bitmap bmd;

    McData(String picName, Bitmap bmd) {
        this.picName = picName;
        this.bmd = bmd;
    }
}
