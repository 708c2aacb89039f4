/*
 * Holds a reply made of rc and tm strings plus a JiHuoList, which wraps msg, res and one JiHuoBean
 * with six string fields and an int status. Values enter only through the setters and leave
 * through the getters, and nothing is checked or converted on the way. Printing the outer object
 * prints the list and its bean through nested toString calls.
 */
package com.norvomex.main.bean;

public class JiHuoInfo {

	private String rc;
	
	private String tm;
	private JiHuoList list;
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
	public JiHuoList getList() {
		return list;
	}
	public void setList(JiHuoList list) {
		this.list = list;
	}
	@Override
	public String toString() {
		// list is concatenated, so a null list prints as "null".
		return "JiHuoInfo{rc='" + rc + "', tm='" + tm + "', list="
				+ list + "}";
	}
	/**
	 * This is an inner class rather than a static nested one, so each JiHuoList is tied to an
	 * enclosing JiHuoInfo and cannot be built without one.
	 */
	public class JiHuoList{
		private JiHuoBean info;
		private String msg;
		private String res;
		public JiHuoBean getInfo() {
			return info;
		}
		public void setInfo(JiHuoBean info) {
			this.info = info;
		}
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
		@Override
		public String toString() {
			return "JiHuoList{info=" + info + ", msg='" + msg + "', res='" + res
					+ "'}";
		}
		
	}
	
	/**
	 * JiHuoBean is also an inner class and needs an enclosing JiHuoInfo instance. Its fields keep
	 * their underscore names, and each getter and setter repeats them, as in getEnd_time and
	 * setPrize_class.
	 */
	public class JiHuoBean{
		
		private String activity_id;
		private String cdkey;
		/**
		 * end_time is stored as a plain String, and no date parsing happens here.
		 */
		private String end_time;
		private String prize_class;
		private String prize_id;
		private String prize_name;
		/**
		 * status is the only primitive field, so an unset status reads 0 rather than null.
		 */
		private int status;
		public String getActivity_id() {
			return activity_id;
		}
		public void setActivity_id(String activity_id) {
			this.activity_id = activity_id;
		}
		public String getCdkey() {
			return cdkey;
		}
		public void setCdkey(String cdkey) {
			this.cdkey = cdkey;
		}
		public String getEnd_time() {
			return end_time;
		}
		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}
		public String getPrize_class() {
			return prize_class;
		}
		public void setPrize_class(String prize_class) {
			this.prize_class = prize_class;
		}
		public String getPrize_id() {
			return prize_id;
		}
		public void setPrize_id(String prize_id) {
			this.prize_id = prize_id;
		}
		public String getPrize_name() {
			return prize_name;
		}
		public void setPrize_name(String prize_name) {
			this.prize_name = prize_name;
		}
		public int getStatus() {
			return status;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		@Override
		public String toString() {
			return "JiHuoBean{activity_id='" + activity_id + "', cdkey='" + cdkey
					+ "', end_time='" + end_time + "', prize_class='" + prize_class
					+ "', prize_id='" + prize_id + "', prize_name='" + prize_name
					+ "', status=" + status + "}";
		}
		
	}

}
