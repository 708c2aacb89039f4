/*
 * One playable episode: the same group, set and resource ids as GroupBean, plus a title and a
 * video address. pay is a string flag, so it is compared as text, not as a number.
 */
package com.norvomex.main.bean;

/**
 * 组内可直接播放的一节（common/player）
 */
public class GroupPlayBean {

    private int groupid;
    private int setid;
    private int resid;
    private int playtype;
    private String title;
    private String videourl;
    /** "1" 为 VIP 节目 */
    private String pay;

    public int getGroupid() {
        return groupid;
    }

    public int getSetid() {
        return setid;
    }

    public int getResid() {
        return resid;
    }

    public int getPlaytype() {
        return playtype;
    }

    public String getTitle() {
        return title;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getPay() {
        return pay;
    }
}
