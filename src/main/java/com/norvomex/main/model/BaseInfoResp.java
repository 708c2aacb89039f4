/*
 * Response shape with fields rc and tm and a list of SetRequesResp entries.
 */
package com.norvomex.main.model;

import java.util.List;

public class BaseInfoResp {
    public int rc;
    public String tm;
    public List<SetRequesResp> list;
}
