/*
 * Plain field holder: string attributes plus ProgramEntity objects in res_list, carried inside
 * SetRequesResp.list.
 */
package com.norvomex.main.model;

import com.norvomex.main.model.entity.ProgramEntity;

import java.util.List;

public class SetResp {
    public String tags;
    public String msg;
    public String resid;
    public String res;
    public String bgimg;
    public String type;
    public String title;
    public String image;
    public String desc;
    public List<ProgramEntity> res_list;
}
