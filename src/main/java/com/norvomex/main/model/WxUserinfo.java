/*
 * Holds the WeChat nickname, avatar URL and unionid from a login reply; implementing Serializable
 * is what lets FileUtils.saveObject write it through an ObjectOutputStream.
 */
package com.norvomex.main.model;

import java.io.Serializable;

/**
 * 微信用户信息（登录返回的 list.wxinfo），以对象文件 "微信数据" 保存
 */
public class WxUserinfo implements Serializable {

    private String nickname;
    private String headimgurl;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
