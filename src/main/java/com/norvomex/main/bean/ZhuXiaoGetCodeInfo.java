/*
 * Pairs the int result code rc with a text message, msg.
 */
package com.norvomex.main.bean;

/**
 * 注销验证码请求结果，rc 为 0 表示成功
 */
public class ZhuXiaoGetCodeInfo {

    private int rc;
    private String msg;

    public int getRc() {
        return rc;
    }

    public String getMsg() {
        return msg;
    }
}
