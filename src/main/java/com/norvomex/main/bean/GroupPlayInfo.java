/*
 * The episode list sits at the top level, with no wrapper object.
 */
package com.norvomex.main.bean;

import java.util.List;

/**
 * 组内播放列表（common/player）
 */
public class GroupPlayInfo {

    private List<GroupPlayBean> list;

    public List<GroupPlayBean> getList() {
        return list;
    }
}
