/*
 * Holds one set of user and device values as plain mutable fields, each read and written through
 * its own getter and setter with no checks or conversion. Accessor names follow the field names
 * exactly, underscores included, as in getRed_dot and getVip_end, so any code that maps properties
 * by accessor name sees those spellings.
 */
package com.norvomex.main.bean;

public class UnInfo {
	
	private String babygender;
	private String babyname;
	private String bindapp;
	private String birthday;
	private String colorid;
	private String deviceid;
	private String headimg;
	private String namemp3;
	private String phone;
	private String pinyin;
	/**
	 * Unlike the String fields, which start as null, this int starts at 0, so a value that was
	 * never set looks the same as an explicit 0.
	 */
	private int red_dot;
	private String regchannel;
	private String restspan;
	private String resttime;
	private String sleeptime;
	private String udid;
	private String uid;
	private String unionid;
	private String usertype;
	private String uuid;
	/**
	 * Also an int that is 0 until set; setVip stores any value it is given, with no range check.
	 */
	private int vip;
	/**
	 * Stored as a String; this class does no parsing or format check on it.
	 */
	private String vip_end;
	private String weekup;
	
	
	/**
	 * Returns null until setBabygender is called, as does every String getter here.
	 */
	public String getBabygender() {
		return babygender;
	}
	public void setBabygender(String babygender) {
		this.babygender = babygender;
	}
	public String getBabyname() {
		return babyname;
	}
	public void setBabyname(String babyname) {
		this.babyname = babyname;
	}
	public String getBindapp() {
		return bindapp;
	}
	public void setBindapp(String bindapp) {
		this.bindapp = bindapp;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getColorid() {
		return colorid;
	}
	public void setColorid(String colorid) {
		this.colorid = colorid;
	}
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	public String getNamemp3() {
		return namemp3;
	}
	public void setNamemp3(String namemp3) {
		this.namemp3 = namemp3;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	public int getRed_dot() {
		return red_dot;
	}
	public void setRed_dot(int red_dot) {
		this.red_dot = red_dot;
	}
	public String getRegchannel() {
		return regchannel;
	}
	public void setRegchannel(String regchannel) {
		this.regchannel = regchannel;
	}
	public String getRestspan() {
		return restspan;
	}
	public void setRestspan(String restspan) {
		this.restspan = restspan;
	}
	public String getResttime() {
		return resttime;
	}
	public void setResttime(String resttime) {
		this.resttime = resttime;
	}
	public String getSleeptime() {
		return sleeptime;
	}
	public void setSleeptime(String sleeptime) {
		this.sleeptime = sleeptime;
	}
	public String getUdid() {
		return udid;
	}
	public void setUdid(String udid) {
		this.udid = udid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUnionid() {
		return unionid;
	}
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
	public String getUsertype() {
		return usertype;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public int getVip() {
		return vip;
	}
	public void setVip(int vip) {
		this.vip = vip;
	}
	public String getVip_end() {
		return vip_end;
	}
	public void setVip_end(String vip_end) {
		this.vip_end = vip_end;
	}
	public String getWeekup() {
		return weekup;
	}
	public void setWeekup(String weekup) {
		this.weekup = weekup;
	}
	
	
}
