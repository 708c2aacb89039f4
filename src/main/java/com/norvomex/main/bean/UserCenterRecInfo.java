/*
 * Nests image-and-link pairs at list.list. The inner list is declared as ArrayList rather than
 * List, so callers get that concrete, mutable type directly.
 */
package com.norvomex.main.bean;

import java.util.ArrayList;

/**
 * 用户中心推荐位（common/webview）
 */
public class UserCenterRecInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private ArrayList<RecBean> list;

        public ArrayList<RecBean> getList() {
            return list;
        }
    }

    public static class RecBean {

        private String img;
        private String link;

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }
    }
}
