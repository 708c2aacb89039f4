/*
 * Describes one collection in a recommendation slot by its group, set and resource ids, plus a
 * description, an image and two int kinds, type and playtype. Every field except showType is
 * read-only here.
 */
package com.norvomex.main.bean;

import java.io.Serializable;

/**
 * 推荐位中的一个合集（放进 Bundle 的 "set_list" 传给播放页）
 */
public class GroupBean implements Serializable {

    private int groupid;
    private int setid;
    private int resid;
    private int type;
    private int playtype;
    private String desc;
    private String image;
    /** 列表样式，由页面在本地设置（GroupAdapter 的 viewType） */
    private int showType;

    public int getGroupid() {
        return groupid;
    }

    public int getSetid() {
        return setid;
    }

    public int getResid() {
        return resid;
    }

    public int getType() {
        return type;
    }

    public int getPlaytype() {
        return playtype;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * The only setter, so showType is the one value a page can change after the bean is filled.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }
}
