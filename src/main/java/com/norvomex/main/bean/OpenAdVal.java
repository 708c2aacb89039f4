/*
 * Pairs a provider id with the app id and slot code that provider needs; an unset providerId reads
 * 0 and matches no provider.
 */
package com.norvomex.main.bean;

/**
 * 开屏广告的一个提供方（providerId 1 百度，6 快手）
 */
public class OpenAdVal {

    private int providerId;
    private String appid;
    private String codeid;

    public int getProviderId() {
        return providerId;
    }

    public String getAppid() {
        return appid;
    }

    public String getCodeid() {
        return codeid;
    }
}
