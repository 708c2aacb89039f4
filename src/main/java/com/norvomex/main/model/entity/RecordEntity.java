/*
 * A greenDAO entity for one watch-history row. It holds what is needed to reopen a program: its
 * name, cover image, video URL, player type, set and group. It also records whether the program
 * was watched and how far.
 */
package com.norvomex.main.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 观看历史记录，主键为节目 id（resid）
 */
@Entity
public class RecordEntity {

    /**
     * Assigned from the program's resid rather than generated, so writing history for the same
     * program again targets the same row.
     */
    @Id
    private Long recordId;
    /**
     * The getter is named getIsWatch rather than isWatch, so callers must use that name.
     */
    private boolean isWatch;
    /**
     * Stored as a double, so fractional positions survive; this class does not fix the unit.
     */
    private double watchTime;
    private String image;
    private String videoname;
    /** 0 PlayVodActivity，1 YouKuPlayVodActivity，2 MangGuoPlayVodActivity */
    private int playtype;
    /**
     * Named setID and groupID here but set_id and group_id on ProgramEntity, so copying between
     * the two classes must map the names by hand.
     */
    private int setID;
    private int groupID;
    private String videourl;

    /**
     * Nine arguments in field order; playtype, setID and groupID are adjacent ints that compile in
     * any order, so check the order at each call.
     */
    public RecordEntity(Long recordId, boolean isWatch, double watchTime, String image, String videoname,
                        int playtype, int setID, int groupID, String videourl) {
        this.recordId = recordId;
        this.isWatch = isWatch;
        this.watchTime = watchTime;
        this.image = image;
        this.videoname = videoname;
        this.playtype = playtype;
        this.setID = setID;
        this.groupID = groupID;
        this.videourl = videourl;
    }

    public RecordEntity() {
    }

    public Long getRecordId() {
        return this.recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public boolean getIsWatch() {
        return this.isWatch;
    }

    public void setIsWatch(boolean isWatch) {
        this.isWatch = isWatch;
    }

    public double getWatchTime() {
        return this.watchTime;
    }

    public void setWatchTime(double watchTime) {
        this.watchTime = watchTime;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoname() {
        return this.videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public int getPlaytype() {
        return this.playtype;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public int getSetID() {
        return this.setID;
    }

    public void setSetID(int setID) {
        this.setID = setID;
    }

    public int getGroupID() {
        return this.groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public String getVideourl() {
        return this.videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
