/*
 * Holds two string fields and a nested VideoInfo, which carries a message, a result string and a
 * ProgramEntity, all read and written through plain accessors.
 */
package com.norvomex.main.bean;

import com.norvomex.main.model.entity.ProgramEntity;

import java.io.Serializable;

public class VideoRequestInfo implements Serializable{
	private String rc;
	private String tm;
	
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
	private VideoInfo list;
	
	public VideoInfo getList() {
		return list;
	}
	public void setList(VideoInfo list) {
		this.list = list;
	}

	/**
	 * VideoInfo is a non-static inner class, so each instance keeps a reference to a
	 * VideoRequestInfo and can only be created through one; msg and res start as empty strings,
	 * not null.
	 */
	public class VideoInfo implements Serializable{
		private String msg = "";
		private String res = "";
		private ProgramEntity info;
		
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
		public ProgramEntity getInfo() {
			return info;
		}
		public void setInfo(ProgramEntity info) {
			this.info = info;
		}
	}
}
