/*
 * Carries a version-check reply as four string fields exposed through getters only, with no
 * setters, so the values are filled by deserialization and only read afterward.
 */
package com.norvomex.main.model;

/**
 * 版本提示数据：haveversion "0" 无新版本；flag "0" 可选、"1" 提示、"2" 强制升级
 */
public class VersionData {

    private String haveversion;
    private String flag;
    private String link;
    private String mDesc;

    public String getHaveversion() {
        return haveversion;
    }

    public String getFlag() {
        return flag;
    }

    public String getLink() {
        return link;
    }

    public String getmDesc() {
        return mDesc;
    }
}
