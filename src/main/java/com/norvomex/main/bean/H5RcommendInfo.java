/*
 * The switch is the int at list.ison; an unfilled field reads as 0.
 */
package com.norvomex.main.bean;

/**
 * 是否打开推荐 app 入口
 */
public class H5RcommendInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private int ison;

        public int getIson() {
            return ison;
        }
    }
}
