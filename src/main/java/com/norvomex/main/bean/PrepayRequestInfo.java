/*
 * Holds a prepay response: rc and tm strings and a list object with msg and res strings and an
 * info object. The info object pairs a background image string with an ArrayList of ProductBean.
 * Only accessors are defined.
 */
package com.norvomex.main.bean;

import java.util.ArrayList;

/**
 * 试播节目请求
 */
public class PrepayRequestInfo {

    private String rc;
    private String tm;
    private PrepayInfoList list;

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public PrepayInfoList getList() {
        return list;
    }

    public void setList(PrepayInfoList list) {
        this.list = list;
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing instance, as in outer.new
     * PrepayInfoList().
     */
    public class PrepayInfoList {
        private String  msg = "";
        private String  res = "";
        private PrepayInfo info;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getRes() {
            return res;
        }

        public void setRes(String res) {
            this.res = res;
        }

        public PrepayInfo getInfo() {
            return info;
        }

        public void setInfo(PrepayInfo info) {
            this.info = info;
        }
    }

    /**
     * Also inner, so each PrepayInfo holds a reference to a PrepayRequestInfo.
     */
    public class PrepayInfo {
        private String bkimg = "";
        private ArrayList<ProductBean> list;

        public String getBkimg() {
            return bkimg;
        }

        public void setBkimg(String bkimg) {
            this.bkimg = bkimg;
        }

        public ArrayList<ProductBean> getList() {
            return list;
        }

        /**
         * The parameter is named info, but the method stores it in the list field.
         */
        public void setList(ArrayList<ProductBean> info) {
            this.list = info;
        }
    }
}
