package com.norvomex.main.bean;

/**
 * OPPO 支付信息（PreparePayActivity 只声明了它的 PayBean 字段）
 */
public class OppoPayInfo {

    public static class PayBean {
    }
}
