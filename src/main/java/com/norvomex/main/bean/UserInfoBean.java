/*
 * Holds the account fields uid, phone, unionid and vip_end as strings. vip is an int that reads 0
 * when unset, so a missing value counts as not a member.
 */
package com.norvomex.main.bean;

/**
 * 会员信息（list.uinfo），vip 为 1 表示会员
 */
public class UserInfoBean {

    private String uid;
    private String phone;
    private String unionid;
    private int vip;
    private String vip_end;

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getVip() {
        return vip;
    }

    public String getVip_end() {
        return vip_end;
    }
}
