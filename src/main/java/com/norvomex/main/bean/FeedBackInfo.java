/*
 * Holds a reply with two text fields, rc and tm, and a FeedBackList that carries msg, res and a
 * FeedBackBean with an int status. Calling toString on the outer object chains into the nested
 * toString methods, so one call prints the whole tree.
 */
package com.norvomex.main.bean;

public class FeedBackInfo {

	private String rc;
	private String tm;
	private FeedBackList list;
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
	public FeedBackList getList() {
		return list;
	}
	public void setList(FeedBackList list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "FeedBackInfo{rc='" + rc + "', tm='" + tm + "', list=" + list + "}";
	}
	/**
	 * This is a non-static inner class, so creating one needs an enclosing FeedBackInfo instance,
	 * as in outer.new FeedBackList().
	 */
	public class FeedBackList{
		
		private FeedBackBean info;
		private String msg;
		private String res;
		public FeedBackBean getInfo() {
			return info;
		}
		public void setInfo(FeedBackBean info) {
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
			return "FeedBackList{info=" + info + ", msg='" + msg + "', res='"
					+ res + "'}";
		}
		
	}
	
	public class FeedBackBean{
		/**
		 * status is a primitive, so it reads 0 until setStatus is called.
		 */
		private int status;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		@Override
		public String toString() {
			return "FeedBackBean{status=" + status + "}";
		}
	}

}
