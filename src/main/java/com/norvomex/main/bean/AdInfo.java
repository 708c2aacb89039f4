/*
 * Carries one image ad nested as list, then info, then its fields. Only InfoBean is Serializable,
 * so only that inner object can travel as an Intent extra; the outer wrappers cannot. Any level is
 * null until filled, and an unset type reads 0.
 */
package com.norvomex.main.bean;

import java.io.Serializable;

/**
 * 图片广告页（ADActivity）的广告数据
 */
public class AdInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        /** 通过 Intent 的 "bean" 传给 ADActivity */
        public static class InfoBean implements Serializable {

            private String ADimage;
            /** 1、2 打开 ADDescripeActivity，3 用浏览器打开 link */
            private int type;
            private String link;

            public String getADimage() {
                return ADimage;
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
