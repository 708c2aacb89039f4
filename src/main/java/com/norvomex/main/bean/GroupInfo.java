/*
 * Wraps the GroupBean list at list.info; either level may be null if it was not filled in.
 */
package com.norvomex.main.bean;

import java.util.List;

/**
 * 推荐位列表（common/recommend）
 */
public class GroupInfo {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {

        private List<GroupBean> info;

        public List<GroupBean> getInfo() {
            return info;
        }
    }
}
