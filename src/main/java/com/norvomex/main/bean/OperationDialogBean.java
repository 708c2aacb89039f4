/*
 * Data holder for an operations pop-up. It records what to show (title, image, click target), how
 * to open it, whether and when it is live, and how often it may pop. The class holds only getters
 * and setters with no checks. unPopupNum is the only field with an explicit initializer, 0; every
 * other field starts at the Java default.
 */
package com.norvomex.main.bean;

/**
 * 运营弹窗信息
 */
public class OperationDialogBean {
    /**
     * Every field here is plain state; nothing in the class ties one field's value to another.
     */
    private int id;
    private int app; // 0:校本课1：最美中国a、最美中国b
    //打开方式，1:小程序；2：链接；3：视频；4：课程模式
    private int opentype;
    private String title; // 消息显示的标题
    private String imgUrl;
    private String clickUrl;
    private String appname;
    //操作参数sId表示一级分类，sPath:模块地址(二级分类)，sParam小程序带的参数
    private String sId;
    private String sPath;
    private String sParam;
    //1：首页弹窗，2：定制分享内容
    private int nType;
    // 单日最大弹出次数
    private int popupNum;
    // 标示是否上线若值为‘1’表示数据已上线，否则表示未上线
    private int pubstatus;
    // 开始时间，时分秒
    private int statime;
    // 结束时间，时分秒
    private int endtime;
    // 修改时间-年月日时分秒
    private int mtime;
    // 创建时间-年月日时分秒
    private int ctime;

    /**
     * These accessors sit above their field's declaration, which Java allows in any order.
     */
    public int getUnPopupNum() {
        return unPopupNum;
    }

    public void setUnPopupNum(int unPopupNum) {
        this.unPopupNum = unPopupNum;
    }

    /**
     * channel has no initializer, so it is null until setChannel is called.
     */
    private String channel; // 渠道
    /**
     * Starts at 0, and only setUnPopupNum changes it; nothing here ties it to popupNum.
     */
    private int unPopupNum = 0; // 仍需不弹框次数

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getOpentype() {
        return opentype;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getSPath() {
        return sPath;
    }

    public void setSPath(String sPath) {
        this.sPath = sPath;
    }

    public String getSParam() {
        return sParam;
    }

    public void setSParam(String sParam) {
        this.sParam = sParam;
    }

    public int getNType() {
        return nType;
    }

    public void setNType(int nType) {
        this.nType = nType;
    }

    public int getPopupNum() {
        return popupNum;
    }

    public void setPopupNum(int popupNum) {
        this.popupNum = popupNum;
    }

    public int getPubstatus() {
        return pubstatus;
    }

    public void setPubstatus(int pubstatus) {
        this.pubstatus = pubstatus;
    }

    public int getStatime() {
        return statime;
    }

    public void setStatime(int statime) {
        this.statime = statime;
    }

    public int getEndtime() {
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public int getMtime() {
        return mtime;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public int getCtime() {
        return ctime;
    }

    public void setCtime(int ctime) {
        this.ctime = ctime;
    }
}
