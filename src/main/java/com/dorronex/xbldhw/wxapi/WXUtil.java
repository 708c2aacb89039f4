/*
 * Opens a WeChat mini program: builds a WXLaunchMiniProgram request from the id, path, optional
 * query and type, and sends it through the shared IWXAPI from Utils.
 */
package com.dorronex.xbldhw.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.norvomex.main.util.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * 微信小程序跳转
 */
public class WXUtil {

    /**
     * @param id   小程序原始 id
     * @param path 页面路径，param 非空时作为查询参数附在其后
     * @param type 0 正式版，1 开发版，2 体验版
     */
    public static void startMiniProgram(Context context, String id, String path, String param, int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id;
        // A null path becomes an empty string so the append below cannot fail.
        String p = path == null ? "" : path;
        if (!TextUtils.isEmpty(param)) {
            // Example: path "pages/a?x=1" with param "y=2" gives "pages/a?x=1&y=2"; path "pages/a"
            // gives "pages/a?y=2"; a null path gives "?y=2".
            p = p + (p.contains("?") ? "&" : "?") + param;
        }
        req.path = p;
        req.miniprogramType = type;
        // Sends the request and ignores the boolean that sendReq returns.
        Utils.getWXApi().sendReq(req);
    }
}
