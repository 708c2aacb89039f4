/*
 * Both values are plain strings, and code_url has to be URL-decoded before it is turned into a
 * code.
 */
package com.norvomex.main.bean;

/**
 * 微信扫码支付预下单结果：账单号和二维码地址（URL 编码）
 */
public class RequestScanBean {

    private String bid;
    private String code_url;

    public String getBid() {
        return bid;
    }

    public String getCode_url() {
        return code_url;
    }
}
