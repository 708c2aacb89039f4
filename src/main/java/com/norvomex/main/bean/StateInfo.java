/*
 * The status is one string, so the paid check is a text comparison.
 */
package com.norvomex.main.bean;

/**
 * 扫码支付状态，"1" 为已支付
 */
public class StateInfo {

    private String status;

    public String getStatus() {
        return status;
    }
}
