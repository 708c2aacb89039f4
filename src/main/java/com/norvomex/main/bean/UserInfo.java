/*
 * Holds a user reply: rc and tm strings plus a UserList that carries msg, res and one UserInfoBean
 * of profile fields. UserInfoBean starts every String field as "" and vip as 0, so a fresh object
 * reads and prints empty values instead of null until a setter replaces them. The setters store
 * whatever they receive, including null. Both nested types are inner classes, so each instance is
 * bound to an enclosing UserInfo.
 */
package com.norvomex.main.bean;

import java.io.Serializable;

public class UserInfo {
	private String rc;
	private String tm;
	private UserList list;
	public String getRc() {
		return rc;
	}
	public void setRc(String rc) {
		this.rc = rc;
	}
	public String getTm() {
		return tm;
	}
	public void setTm(String tm) {
		this.tm = tm;
	}
	public UserList getList() {
		return list;
	}
	public void setList(UserList list) {
		this.list = list;
	}
	
	@Override
	public String toString() {
		// list and its uinfo may be null; string concatenation prints them as "null".
		return "UserInfo{rc='" + rc + "', tm='" + tm + "', list="
				+  list + "}";
	}
	/**
	 * msg and res start as "" rather than null, unlike the outer rc and tm, which stay null until
	 * they are set.
	 */
	public class UserList{
		private String msg="";
		private String res="";
		/**
		 * The field is named uinfo but is reached through getBean and setBean, while toString
		 * labels it uinfo.
		 */
		private UserInfoBean uinfo;
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public String getRes() {
			return res;
		}
		public void setRes(String res) {
			this.res = res;
		}
		/**
		 * This returns null when no bean has been set, because uinfo has no initial value, unlike
		 * msg and res.
		 */
		public UserInfoBean getBean() {
			return uinfo;
		}
		public void setBean(UserInfoBean uinfo) {
			this.uinfo = uinfo;
		}
		/**
		 * A fresh UserList prints as UserList{msg='', res='', uinfo=null}.
		 */
		@Override
		public String toString() {
			return "UserList{msg='" + msg + "', res='" + res + "', uinfo="
					+ uinfo  + "}";
		}
		
	}
	/**
	 * UserInfoBean is declared Serializable, but as an inner class each instance also holds a
	 * hidden reference to its enclosing UserInfo.
	 */
	public class UserInfoBean implements Serializable
	{
		private String babygender = "";
		private String babyname ="";
		private String bindapp = "";
		private String birthday = "";
		private String colorid = "";
		private String deviceid = "";
		private String headimg ="";
		private String namemp3 = "";
		private String phone = "";
		private String pinyin = "";
		/**
		 * red_dot and vip_end keep underscore names, so their accessors are getRed_dot and
		 * setRed_dot, and getVip_end and setVip_end.
		 */
		private String red_dot = "";
		private String regchannel = "";
		private String restspan = "";
		private String resttime = "";
		private String sleeptime = "";
		private String udid = "";
		private String uid = "";
		private String unionid = "";
		private String usertype = "";
		/**
		 * vip is the only non-String field; as an int it reads 0 when unset and cannot hold null.
		 */
		private int vip = 0;
		/**
		 * vip_end is kept as text, and no date handling is done on it here.
		 */
		private String vip_end = "";
		private String weekup = "";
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
		public String getRed_dot() {
			return red_dot;
		}
		public void setRed_dot(String red_dot) {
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
		/**
		 * Lists all twenty-two fields in declaration order and quotes each String value; vip is
		 * the one value printed without quotes.
		 */
		@Override
		public String toString() {
			return "UserInfoBean{babygender='" + babygender + "', babyname='"
					+ babyname + "', bindapp='" + bindapp + "', birthday='"
					+ birthday + "', colorid='" + colorid + "', deviceid='"
					+ deviceid + "', headimg='" + headimg + "', namemp3='"
					+ namemp3 + "', phone='" + phone + "', pinyin='" + pinyin
					+ "', red_dot='" + red_dot + "', regchannel='" + regchannel
					+ "', restspan='" + restspan + "', resttime='" + resttime
					+ "', sleeptime='" + sleeptime + "', udid='" + udid + "', uid='"
					+ uid + "', unionid='" + unionid + "', usertype='" + usertype
					+ "', vip=" + vip + ", vip_end='" + vip_end + "', weekup='"
					+ weekup + "'}";
		}
		
	}
}
