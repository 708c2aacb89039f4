/*
 * Holds a list of activity entries under list.info. Each entry pairs an image with a link, and
 * type decides which screen the link opens. The list or either wrapper may be null when nothing
 * was filled in, and an unset type reads 0.
 */
package com.norvomex.main.bean;

import java.util.List;

/**
 * 缤纷小屋活动列表（推荐位 group 11）
 */
public class BinFenHouseInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {

            private String image;
            /** 1、2 打开 ADDescripeActivity，3 打开 BinfenPicActivity */
            private int type;
            private String link;

            public String getImage() {
                return image;
            }

            public int getType() {
                return type;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
