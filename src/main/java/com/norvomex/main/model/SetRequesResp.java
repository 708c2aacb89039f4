/*
 * Plain holder for a response: rc and tm strings with a SetResp payload in list.
 */
package com.norvomex.main.model;

public class SetRequesResp {
    public String rc;
    public String tm;
    public SetResp list;
}
