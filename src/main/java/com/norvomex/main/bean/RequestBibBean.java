package com.norvomex.main.bean;

/**
 * 支付账单（PreparePayActivity 只声明了该字段）
 */
public class RequestBibBean {
}
