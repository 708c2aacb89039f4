/*
 * Same shape as the code-request result: an int rc plus a text msg.
 */
package com.norvomex.main.bean;

/**
 * 注销结果，rc 为 0 表示成功
 */
public class ZhuXiaoInfo {

    private int rc;
    private String msg;

    public int getRc() {
        return rc;
    }

    public String getMsg() {
        return msg;
    }
}
