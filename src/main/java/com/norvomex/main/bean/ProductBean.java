/*
 * Every amount stays a string, so callers parse it before doing any arithmetic; for example "1990"
 * is 19.90 yuan after dividing by 100. couponlabel is free display text.
 */
package com.norvomex.main.bean;

/**
 * 会员商品，价格均为以分计的字符串
 */
public class ProductBean {

    private String id;
    private String name;
    private String price;
    private String goodsprice;
    private String firstprice;
    private String couponlabel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public String getFirstprice() {
        return firstprice;
    }

    public String getCouponlabel() {
        return couponlabel;
    }
}
