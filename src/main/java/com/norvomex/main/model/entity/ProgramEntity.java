/*
 * A greenDAO entity for one program in a collection, and also Serializable, so a whole object can
 * go through Java serialization. Its fields mirror the server JSON keys. The unique composite
 * index on resid, set_id and group_id keeps one row per program per collection, whatever the local
 * id is.
 */
package com.norvomex.main.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

import java.io.Serializable;

/**
 * 合集里的一节节目。字段名即服务器 res_list 的 JSON 键；id 只是本地自增主键，
 * 同一合集里的同一节目（resid, set_id, group_id）只存一行，insertOrReplace 会覆盖它。
 */
@Entity(indexes = {@Index(value = "resid, set_id, group_id", unique = true)})
public class ProgramEntity implements Serializable {

    // Left null on a new object so the database assigns the next row id on insert; this id has no
    // meaning on the server.
    @Id(autoincrement = true)
    private Long id;
    // A boxed Long, so it may be null when the server omits it; MonitorRecorder reports 0 in that
    // case.
    private Long resid;
    private String title;
    private String videourl;
    private String image;
    /** 1 为 VIP 节目 */
    private int pay;
    /** 1 为最新 */
    private int upnew;
    private int playtype;
    // With resid, set_id and group_id form the unique key, so the same resid in two different sets
    // or groups is stored as two rows.
    private int set_id;
    private int group_id;
    private long ctime;

    // Arguments follow field order; pay, upnew, playtype, set_id and group_id are adjacent ints,
    // so swapping them compiles silently but scrambles the columns.
    public ProgramEntity(Long id, Long resid, String title, String videourl, String image, int pay, int upnew,
                         int playtype, int set_id, int group_id, long ctime) {
        this.id = id;
        this.resid = resid;
        this.title = title;
        this.videourl = videourl;
        this.image = image;
        this.pay = pay;
        this.upnew = upnew;
        this.playtype = playtype;
        this.set_id = set_id;
        this.group_id = group_id;
        this.ctime = ctime;
    }

    public ProgramEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getResid() {
        return this.resid;
    }

    public void setResid(Long resid) {
        this.resid = resid;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideourl() {
        return this.videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPay() {
        return this.pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getUpnew() {
        return this.upnew;
    }

    public void setUpnew(int upnew) {
        this.upnew = upnew;
    }

    public int getPlaytype() {
        return this.playtype;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public int getSet_id() {
        return this.set_id;
    }

    public void setSet_id(int set_id) {
        this.set_id = set_id;
    }

    public int getGroup_id() {
        return this.group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public long getCtime() {
        return this.ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
