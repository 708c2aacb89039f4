/*
 * Exposes one activity id at list.info.activity_id; both wrappers are static nested classes, so
 * they can be created without an outer instance.
 */
package com.norvomex.main.bean;

/**
 * 兑换活动预加载信息
 */
public class DuiHuanPreInfo {

    private DuiHuanList list;

    public DuiHuanList getList() {
        return list;
    }

    public static class DuiHuanList {

        private DuiHuanBean info;

        public DuiHuanBean getInfo() {
            return info;
        }
    }

    public static class DuiHuanBean {

        private String activity_id;

        public String getActivity_id() {
            return activity_id;
        }
    }
}
