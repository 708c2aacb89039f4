/*
 * The newest version sits at list.info, as an integer code that can be compared numerically and a
 * vname string for display.
 */
package com.norvomex.main.bean;

/**
 * 服务器上的最新版本
 */
public class VersionInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private VersionBean info;

        public VersionBean getInfo() {
            return info;
        }
    }

    public static class VersionBean {

        private int code;
        private String vname;

        public int getCode() {
            return code;
        }

        public String getVname() {
            return vname;
        }
    }
}
